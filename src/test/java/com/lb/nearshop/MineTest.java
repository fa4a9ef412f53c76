package com.lb.nearshop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.lb.nearshop.config.AppConfigManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

/** The Mine tab's jobs: balance and charge, coupons, my shops, addresses, profile, feedback, about us and update. */
public class MineTest extends AppTestCase {

    private static final String PHONE = "13800138000";

    /**
     * A member of the store S001 whose card a clerk topped up at the counter, before she logs in.
     */
    private void launchMember(int topUp) {
        server.createUser(PHONE, "abc12345", "123456");
        server.addMember(PHONE, "S001");
        server.topUp(PHONE, "S001", topUp);
        launchAndLogIn(PHONE);
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The view with this id in the list row that shows this text. */
    private View inRow(String rowText, String id) {
        View v = view(rowText);
        while (v.findViewById(idOf(id)) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(idOf(id));
    }

    /** Taps an item of a dialog's list, as a finger on the row would. */
    private void clickListItem(String text) {
        View v = view(text);
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        idle();
    }

    // ---- a member card's balance and its charge ----

    /** The shop card's balance row opens the balance with its records under month headers. */
    @Test
    public void balanceShowsTheCardsMoneyAndRecords() {
        launchMember(200);
        click("店铺");
        waitForText("余额：200");
        click("layout_balance");
        waitForText("+200.00");
        waitForText("[200.00]");
        assertTrue(textShown("[" + new SimpleDateFormat("yyyy年MM月").format(new Date()) + "]"));
        assertTrue(textShown("[今天]"));
        assertEquals("200.00", server.memberBalance(PHONE, "S001"));
    }

    /** A charge whose Alipay payment does not complete says so, and the balance stays. */
    @Test
    public void chargeThatIsNotPaidLeavesTheBalance() {
        launchMember(200);
        click("店铺");
        waitForText("余额：200");
        click("layout_balance");
        waitForText("200.00");
        click("tv_charge");
        waitForText("商户：和美百货");
        click("立即充值");
        assertEquals("请选择面额", lastToast());
        click("500");
        click("rl_ali_pay");
        pause(1000); // the double-click guard takes another tap after a second
        click("立即充值");
        waitFor("the payment's answer", () -> "支付失败".equals(lastToast()));
        assertTrue(textShown("余额充值"));
        assertEquals("200.00", server.memberBalance(PHONE, "S001"));
    }

    // ---- coupons and my shops ----

    /** Mine → 优惠券 lists the coupons the server gave her at registration. */
    @Test
    public void couponsListTheUsersCoupons() {
        launchLoggedIn(PHONE);
        click("我的");
        click("优惠券");
        waitForText("满200减30");
        assertTrue(screenText(), textShown("[全场8.8折] [和美湖滨店]") && textShown("[现金券] [和美湖滨店]"));
        assertTrue(textShown("[满200减30] [和美西溪店]"));
    }

    /** Mine → 我的店铺 lists her card; deleting it after the confirmation ends the membership. */
    @Test
    public void myShopsDeletesAMembership() {
        launchMember(200);
        click("我的");
        click("我的店铺");
        waitForText("和美湖滨店");
        click("删除");
        waitForText("确定删除店铺吗?");
        click("确定");
        waitFor("the list without the shop", () -> "删除商店成功".equals(lastToast()) && !textShown("和美湖滨店"));
        assertNull(server.memberBalance(PHONE, "S001"));
    }

    // ---- addresses ----

    /** 完成, and back on the list. */
    private void finishForm() {
        click("完成");
        waitFor("the list", () -> textShown("收货地址") && !textShown("完成"));
    }

    /** A new address, refused first for a wrong phone number, then edited. */
    @Test
    public void addressIsAddedAndEdited() {
        launchLoggedIn(PHONE);
        click("我的");
        click("收货地址");
        waitForText("收货地址");
        fillAddress("image_right", "张三", "1390000111", "湖滨路1号");
        click("完成");
        assertEquals("请输入正确的手机号码", lastToast());
        type("et_receiver_phone", "13900001111");
        finishForm();
        assertEquals("新增地址成功", lastToast());
        waitForText("浙江省,杭州市,上城区湖滨路1号");
        assertEquals(Collections.singletonList("张三 13900001111 浙江省,杭州市,上城区 湖滨路1号 默认"), server.addressesOf(PHONE));

        click("编辑");
        waitForText("修改收货地址");
        type("et_address_detail", "湖滨路2号");
        finishForm();
        waitForText("浙江省,杭州市,上城区湖滨路2号");
        assertEquals(Collections.singletonList("张三 13900001111 浙江省,杭州市,上城区 湖滨路2号 默认"), server.addressesOf(PHONE));
    }

    /** The address page in result mode: the order with no address yet gets the one added from it. */
    @Test
    public void addressAddedFromTheOrderReturnsToIt() {
        launchMember(200);
        click("店铺");
        waitForText("真丝印花连衣裙");
        click("真丝印花连衣裙");
        waitForText("库存：16件");
        click("立即购买");
        waitForText("米白/S");
        click("确定");
        waitForText("确认订单");
        click("layout_delivery_mode");
        click("快递配送");
        fillAddress("请添加收货地址 >", "王五", "13900003333", "钱江路3号");
        click("完成");
        waitForText("收货地址：浙江省,杭州市,上城区钱江路3号");
        assertTrue(textShown("收货人：王五"));
        assertEquals(Collections.singletonList("王五 13900003333 浙江省,杭州市,上城区 钱江路3号 默认"), server.addressesOf(PHONE));
    }

    /** Of two addresses, the second is made the default and the first deleted. */
    @Test
    public void addressListSetsTheDefaultAndDeletes() {
        launchLoggedIn(PHONE);
        click("我的");
        click("收货地址");
        fillAddress("image_right", "张三", "13900001111", "湖滨路1号");
        finishForm();
        fillAddress("image_right", "李四", "13900002222", "西溪路2号");
        finishForm();
        waitForText("李四");

        inRow("李四", "checkbox").performClick();
        // the list, reloaded, shows the old default unchecked
        waitFor("the new default", () -> ((CheckBox) inRow("李四", "checkbox")).isChecked() && !((CheckBox) inRow("张三", "checkbox")).isChecked());
        assertTrue(server.addressesOf(PHONE).get(1).endsWith("默认"));
        inRow("张三", "delete_layout").performClick();
        waitFor("the list without 张三", () -> !textShown("张三"));
        assertEquals(Collections.singletonList("李四 13900002222 浙江省,杭州市,上城区 西溪路2号 默认"), server.addressesOf(PHONE));
        assertTrue(textShown("李四"));
    }

    // ---- profile ----

    /** The nickname (after a too short one), the gender and an avatar picked from the gallery are saved. */
    @Test
    public void profileSavesNicknameGenderAndAvatar() throws Exception {
        launchLoggedIn(PHONE);
        click("我的");
        waitForText("用户8000");
        click("layout_info");
        waitForText("资料编辑");

        click("昵称");
        type("et_nickname", "abc");
        click("确定");
        assertEquals("用户名要大于4个字符", lastToast());
        click("昵称");
        type("et_nickname", "Lily2024");
        click("确定");
        waitFor("the nickname saved", () -> "Lily2024".equals(server.userInfo(PHONE).get("nickName")));

        click("性别");
        clickListItem("男");
        waitFor("the gender saved", () -> "男".equals(server.userInfo(PHONE).get("sex")));

        // the phone has room and lets the app read its pictures; the gallery answers with a picture
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        byte[] png;
        try (InputStream in = new URL(server.baseUrl().replace("v2/api/", "img/picked.png")).openStream()) {
            png = readAll(in);
        }
        Files.write(picture.toPath(), png);
        click("头像");
        click("从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        String url = waitFor("the avatar saved", () -> {
            String saved = (String) server.userInfo(PHONE).get("headPicUrl");
            return saved.contains("/appuser/headpic/") ? saved : null;
        });
        assertArrayEquals(png, server.uploadedFile(url.substring(url.indexOf("appuser/"))));

        back();
        waitForText("Lily2024");
        assertEquals("Lily2024", server.userInfo(PHONE).get("nickName"));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- feedback, about us, update ----

    /** Feedback is refused while empty, then stored. */
    @Test
    public void feedbackIsStored() {
        launchLoggedIn(PHONE);
        click("我的");
        click("意见反馈");
        waitForText("提交");
        type("et_phone", PHONE);
        click("提交");
        assertEquals("请输入反馈意见", lastToast());
        type("et_content", "希望增加夜间配送");
        click("提交");
        waitFor("the answer", () -> "意见反馈成功".equals(lastToast()));
        assertEquals(Collections.singletonList("希望增加夜间配送"), server.feedbackOf(PHONE));
    }

    /** Settings → 关于我们 shows the versions and the text; 版本升级 asks before updating. */
    @Test
    public void aboutUsShowsTheVersionsAndOffersTheUpdate() {
        launchLoggedIn(PHONE);
        click("取消"); // the update offered at start
        click("我的");
        click("设置");
        click("关于我们");
        waitForText("身边店 V2.2");
        assertTrue(textShown("最新版本  身边店 V2.3.0"));
        assertTrue(textShown("身边店——就在你身边！"));
        click("版本升级");
        waitForText("确定开始更新?");
    }

    /** "更新版本" in the dialog at start downloads the server's package, with its notification. */
    @Test
    public void updateAtStartDownloadsThePackage() {
        launch();
        waitForText("发现新版本");
        System.setProperty("robolectric.bindRealServices", "true"); // Android creates the service the app binds
        try {
            click("更新版本");
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
        // the package lands where the service writes it, with the notification, and is offered for installing
        Application app = RuntimeEnvironment.getApplication();
        Intent install = waitFor("the package offered for installing", () -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            return started != null && "application/vnd.android.package-archive".equals(started.getType()) ? started : null;
        });
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(4096, new File(AppConfigManager.DIR_APK, "2.3.0").length());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("下载完成", shown.extras.getString(Notification.EXTRA_TITLE));
    }
}
