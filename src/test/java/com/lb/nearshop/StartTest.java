/*
 * The tests start the app from its launcher against the stub shop server held by AppTestCase, then
 * wait for the text that the following screens show. One test instead checks that no further
 * activity starts.
 */
package com.lb.nearshop;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lb.nearshop.config.AppConfigManager;
import com.lb.nearshop.ui.activity.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The app starts from the launcher into the main screen. */
public class StartTest extends AppTestCase {

    @Test
    public void launcherReachesPointMallWithServerGoodsAndOffersTheNewerVersion() {
        launch();
        waitForText("保温杯");
        waitForText("300积分/￥29.00");
        // the server's version 2.3.0 is newer than this app's 2.2
        waitForText("发现新版本");
    }

    @Test
    public void withNoVersionPublishedTheLauncherStillReachesTheMainScreen() {
        // With no version published, no update prompt is awaited; the goods line alone must still
        // appear.
        server.withdrawVersion();
        launch();
        waitForText("300积分/￥29.00");
    }

    @Test
    public void leavingTheLauncherDuringItsDelayOpensNothing() {
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup();
        // The test waits until the config manager holds the version answer before tearing the
        // activity down. Then idling the main looper for two seconds shows that nothing starts
        // afterwards.
        waitFor("the version answer", () -> AppConfigManager.getAppconfigManager(guide.get()).getVersionName());
        guide.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(guide.get()).getNextStartedActivity());
    }

    @Test
    public void loggedOutTheCartTabOpensLogin() {
        launch();
        waitForText("积分商城");
        // The cart tab is clicked while no user is logged in.
        click("购物车");
        waitForText("手机号登录/注册");
    }
}
