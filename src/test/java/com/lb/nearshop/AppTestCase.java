package com.lb.nearshop;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.ui.activity.GuideActivity;
import com.lb.nearshop.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;

import stubs.server.ShopServer;

/**
 * Runs the app as Android would, against the shop server's replacement started in this JVM, and
 * reads the screen as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static ShopServer server;

    /** RxJava's tasks running now: the app's requests on its I/O threads, which read the login (UserConfigManager). */
    private static final AtomicInteger running = new AtomicInteger();

    protected Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ShopServer.start(0);
        System.setProperty("nearshop.server", server.baseUrl());
        RxJavaPlugins.setScheduleHandler(task -> () -> {
            running.incrementAndGet();
            try {
                task.run();
            } finally {
                running.decrementAndGet();
            }
        });
        resetStatics();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetServer() {
        server.reset();
    }

    @After
    public void tearDown() throws Exception {
        // a request still on its way would rebuild the statics with this test's login
        for (long end = System.currentTimeMillis() + 15000; running.get() > 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
        }
        resetStatics();
    }

    /** Singletons of the app and its libraries outlive a test in Robolectric's class loader. */
    private static void resetStatics() throws Exception {
        setStatic("com.lb.nearshop.config.UserConfigManager", "mUserConfigManager", null);
        setStatic("com.lb.nearshop.config.AppConfigManager", "mAppConfigManager", null);
        setStatic("org.greenrobot.eventbus.EventBus", "defaultInstance", null);
        setStatic("com.lb.nearshop.util.lb.ClickUtil", "lastClickTime", 0L);
        setStatic("com.lb.nearshop.ImCache", "account", null);
        // one install per process: a phone starts the app once, Robolectric once a test
        setStatic("com.squareup.leakcanary.internal.LeakCanaryInternals", "installedRefWatcher", null);
    }

    private static void setStatic(String className, String field, Object value) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    // ---- starting ----

    /** The launcher, as the phone starts it; follows it into MainActivity. */
    protected MainActivity launch() {
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup();
        activity = guide.get();
        Intent next = waitFor("the guide to open MainActivity", () -> shadowOf(guide.get()).getNextStartedActivity());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        activity = main.get();
        idle();
        return main.get();
    }

    /** A user who has registered and holds a login password, logged in through the login screen. */
    protected MainActivity launchLoggedIn(String phone) {
        server.createUser(phone, "abc12345", "123456");
        return launchAndLogIn(phone);
    }

    /** The app started, and a user whom the server knows (login password abc12345) logged in through the login screen. */
    protected MainActivity launchAndLogIn(String phone) {
        MainActivity main = launch();
        click("我的");
        type("et_phone", phone);
        click("chk_protocol");
        click("btn_submit");
        waitForText("密码登录");
        click("tv_change_login_type");
        type("et_enter_password", "abc12345");
        click("btn_submit");
        waitFor("the main screen after login", () -> textShown("积分商城") && !textShown("密码登录") ? true : null);
        return main;
    }

    // ---- time ----

    /** Lets the main thread run what is due, and a little time pass. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Waits (running the main thread, letting the server answer) until the value is not null/false. */
    protected <T> T waitFor(String what, Callable<T> value) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            try {
                T v = value.call();
                if (v != null && !Boolean.FALSE.equals(v)) {
                    return v;
                }
            } catch (Exception ignored) {
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "; screen: " + screenText());
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the requests on their way have been answered, and lets the answers be handled. */
    protected void awaitAnswers() {
        waitFor("the answers on their way", () -> running.get() == 0);
        idle();
    }

    protected void waitForText(String text) {
        waitFor("\"" + text + "\" on screen", () -> textShown(text));
    }

    // ---- the screen ----

    /** The root views of every window on screen, the newest last (activities, dialogs). */
    @SuppressWarnings("unchecked")
    protected static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static void collect(View v, List<View> out) {
        if (!v.isShown()) {
            return;
        }
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The views that a user sees, the top window's first. */
    protected static List<View> shownViews() {
        List<View> all = new ArrayList<>();
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            collect(roots.get(i), all);
        }
        return all;
    }

    protected static String screenText() {
        StringBuilder sb = new StringBuilder();
        for (View v : shownViews()) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                sb.append('[').append(((TextView) v).getText()).append("] ");
            }
        }
        return sb.toString();
    }

    protected static boolean textShown(String text) {
        return screenText().contains(text);
    }

    /** A shown view whose text is this, or whose id has this name; waits for it to show. */
    protected View view(String textOrId) {
        return waitFor("\"" + textOrId + "\" on screen", () -> shownView(textOrId));
    }

    private View shownView(String textOrId) {
        for (View v : shownViews()) {
            if (v instanceof TextView && textOrId.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        for (View v : shownViews()) {
            if (v.getId() != View.NO_ID && v.getId() == idOf(textOrId)) {
                return v;
            }
        }
        return null;
    }

    protected int idOf(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** Taps a view as a finger would: the view itself or the nearest clickable parent. */
    protected void click(String textOrId) {
        View v = view(textOrId);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** The new address form, opened by the view named, filled in (the zone picker's first choice). */
    protected void fillAddress(String open, String name, String tel, String detail) {
        // the zones come from the server after login (FragmentSelectShops keeps them); the form parses them as it opens
        waitFor("the zone list", () -> !UserConfigManager.getInstance(activity).getDistrictInfo().isEmpty());
        click(open);
        waitForText("添加收货地址");
        type("et_receiver_name", name);
        type("et_receiver_phone", tel);
        type("et_address_detail", detail);
        // the page parses them on its own thread; until then a tap only says so
        waitFor("the zone picker", () -> {
            click("layout_district");
            return textShown("确定");
        });
        click("确定");
    }

    protected void type(String id, String text) {
        ((EditText) view(id)).setText(text);
        idle();
    }

    /** The text of the newest toast: a plain one, or the first text of a toast with its own view (ToastUtils). */
    protected String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<View> views = new ArrayList<>();
        views.add(toast.getView());
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                return ((TextView) v).getText().toString();
            }
            for (int j = 0; v instanceof ViewGroup && j < ((ViewGroup) v).getChildCount(); j++) {
                views.add(((ViewGroup) v).getChildAt(j));
            }
        }
        return null;
    }

    protected void back() {
        activity.onBackPressed();
        idle();
    }
}
