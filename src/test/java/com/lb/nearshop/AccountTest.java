/*
 * End-to-end account tests that drive the app through its screens against the in-JVM shop server.
 * They cover the login/register entry checks, SMS registration, code and password login, phone and
 * password changes, settings and session expiry. Each test seeds its users with server.createUser,
 * then chains the same taps a user makes through the helpers at the bottom. Besides the toast or
 * screen text, the tests check the stored session (UserConfigManager), the IM client's account and
 * the push alias.
 */
package com.lb.nearshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.lb.nearshop.config.AppConfigManager;
import com.lb.nearshop.config.UserConfigManager;
import com.netease.nimlib.sdk.NIMClient;

import org.junit.Test;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Scanner;

/** Logging in or registering, passwords, the phone number, settings, session expiry. */
public class AccountTest extends AppTestCase {

    /**
     * An 11-digit number. The server is reset before each test, so the number is unknown there
     * unless a test creates it.
     */
    private static final String PHONE = "13800000001";

    @Test
    public void loginOrRegisterChecksTheAgreementAndThePhoneFirst() {
        launch();
        click("我的");
        waitForText("手机号登录/注册");
        type("et_phone", PHONE);
        click("btn_submit");
        // The agreement is checked before the phone, so a valid number with the box unticked is
        // still refused.
        assertEquals("请先接受协议", lastToast());
        click("chk_protocol");
        type("et_phone", "");
        click("btn_submit");
        assertEquals("手机号码不能为空", lastToast());
        // Ten digits: it passes the empty check but fails the format check.
        type("et_phone", "1380000000");
        click("btn_submit");
        assertEquals("请输入正确的手机号码", lastToast());
        assertTrue(textShown("手机号登录/注册"));
    }

    @Test
    public void newPhoneRegistersBySmsAndEndsLoggedIn() {
        launch();
        askLoginOrRegister(PHONE);
        waitForText("[注册]");
        click("获取验证码");
        // Polls until the server has recorded a code sent to this number, then types that real
        // code.
        String code = waitFor("the register SMS", () -> server.lastSmsCode(PHONE));
        type("et_verify_code", code);
        type("et_enter_password", "abc12345");
        type("et_sure_pay_password", "abc12345");
        click("btn_submit");
        waitForText("选择店铺");
        assertEquals("注册成功", lastToast());
        // The server's user code must become both the stored user id and the IM account.
        String userCode = (String) server.userInfo(PHONE).get("appUserCode");
        assertEquals(userCode, user().getUserId());
        assertEquals(userCode, NIMClient.getCurrentAccount());
        // the stored token opens the new user's profile
        click("我的");
        waitForText("用户0001");
    }

    @Test
    public void registerChecksCodeAndPasswordAndTheServersAnswer() {
        launch();
        askLoginOrRegister(PHONE);
        waitForText("[注册]");
        click("btn_submit");
        assertEquals("请输入验证码", lastToast());
        // A well-formed code, so only the server can reject it.
        type("et_verify_code", "000000");
        // Five characters are rejected before the alphanumeric rule is checked.
        type("et_enter_password", "abc12");
        click("btn_submit");
        assertEquals("密码要大于6个字符", lastToast());
        type("et_enter_password", "abc_12345");
        click("btn_submit");
        assertEquals("密码仅允许数字字母", lastToast());
        type("et_enter_password", "abc12345");
        type("et_sure_pay_password", "abc12346");
        click("btn_submit");
        assertEquals("两次输入的密码不一致", lastToast());
        // no code was sent: the server refuses the typed one
        type("et_sure_pay_password", "abc12345");
        click("btn_submit");
        waitFor("the refusal", () -> "注册失败".equals(lastToast()));
        // A refused registration leaves no user on the server.
        assertNull(server.userInfo(PHONE));
        assertTrue(textShown("[注册]"));
    }

    @Test
    public void userWithoutLoginPasswordCompletesItAndLaterLogsInWithIt() {
        // Known, but with no login password (second argument) and no pay password (third), so the
        // entry screen routes to completing the password.
        server.createUser(PHONE, null, null);
        launch();
        askLoginOrRegister(PHONE);
        waitForText("完善登录密码");
        click("获取验证码");
        String code = waitFor("the SMS", () -> server.lastSmsCode(PHONE));
        type("et_verify_code", code);
        type("et_enter_password", "first123");
        type("et_sure_pay_password", "first123");
        click("btn_submit");
        waitForText("选择店铺");
        openSettings();
        logOut();
        // Succeeds only if the password set during completion was stored.
        passwordLogin(PHONE, "first123");
        assertFalse(user().getUserToken().isEmpty());
    }

    @Test
    public void smsCodeLoginStoresTheSessionAndLogsIntoImAndPush() throws Exception {
        // createUser returns the user code the app should end up storing.
        String userCode = server.createUser(PHONE, "abc12345", null);
        launch();
        askLoginOrRegister(PHONE);
        waitForText("密码登录");
        click("获取验证码");
        String code = waitFor("the login SMS", () -> server.lastSmsCode(PHONE));
        type("et_verify_code", code);
        click("btn_submit");
        waitForText("选择店铺");
        assertTrue(user().getUserToken().startsWith("t"));
        assertEquals(userCode, user().getUserId());
        assertEquals(userCode, NIMClient.getCurrentAccount());
        // Reads the push library's static alias by reflection; login must set it to the user code.
        assertEquals(userCode, staticField("cn.jpush.android.api.JPushInterface", "alias"));
    }

    @Test
    public void loginChecksCodeAndPasswordAndShowsTheServersRefusal() {
        server.createUser(PHONE, "abc12345", null);
        launch();
        askLoginOrRegister(PHONE);
        waitForText("密码登录");
        click("btn_submit");
        // In SMS mode the code is checked first; the password field isn't consulted.
        assertEquals("输入验证码", lastToast());
        type("et_verify_code", "000000");
        click("btn_submit");
        waitFor("the wrong code refused", () -> "登录失败".equals(lastToast()));
        // Switches from SMS code login to password login; the empty password then gets its own
        // toast.
        click("tv_change_login_type");
        click("btn_submit");
        assertEquals("输入密码", lastToast());
        type("et_enter_password", "abc12346");
        click("btn_submit");
        waitFor("the wrong password refused", () -> "登录失败".equals(lastToast()));
        // Neither refusal may leave a token behind.
        assertTrue(user().getUserToken().isEmpty());
        // After the switch, the toggle offers going back to code login.
        assertTrue(textShown("验证码登录"));
    }

    @Test
    public void passwordLoginStoresTheSessionAndOpensTheLoggedInMainScreen() {
        // The user is created with login password abc12345 and pay password 123456.
        launchLoggedIn(PHONE);
        waitForText("选择店铺");
        assertTrue(user().getUserToken().startsWith("t"));
        assertEquals(server.userInfo(PHONE).get("appUserCode"), user().getUserId());
        click("我的");
        waitForText("用户0001");
    }

    @Test
    public void phoneNumberChangesBySmsToTheNewNumber() {
        String newPhone = "13900000002";
        launchLoggedIn(PHONE);
        click("我的");
        waitForText("用户0001");
        click("layout_info");
        waitForText("手机号码");
        click("layout_phone");
        waitForText("修改手机号码");
        type("et_cur_password", "abc12345");
        type("et_phone", newPhone);
        click("获取验证码");
        // The code goes to the new number, not the current one.
        String code = waitFor("the SMS to the new number", () -> server.lastSmsCode(newPhone));
        click("btn_submit");
        assertEquals("请输入验证码", lastToast());
        type("et_verify_code", code);
        // The correct code with a wrong current password: the server must refuse the change.
        type("et_cur_password", "abc12346");
        click("btn_submit");
        waitFor("the wrong password refused", () -> "修改号码失败".equals(lastToast()));
        type("et_cur_password", "abc12345");
        click("btn_submit");
        waitFor("the change", () -> "修改号码成功".equals(lastToast()));
        // The record moves to the new number; the old one no longer finds a user.
        assertNull(server.userInfo(PHONE));
        assertEquals(newPhone, server.userInfo(newPhone).get("mobileNum"));
    }

    @Test
    public void payPasswordIsSetBySmsAndTheSettingsThenOfferChangeAndForget() {
        // No pay password, so the page must offer only setting one.
        server.createUser(PHONE, "abc12345", null);
        launch();
        passwordLogin(PHONE, "abc12345");
        openSettings();
        click("支付密码设置");
        // the page offers its choices once the server says whether a pay password is set
        waitFor("only 设置支付密码", () -> textShown("设置支付密码") && !textShown("修改支付密码"));
        click("设置支付密码");
        waitForText("获取验证码");
        click("获取验证码");
        String code = waitFor("the SMS", () -> server.lastSmsCode(PHONE));
        type("et_verify_code", code);
        // Five digits fail the rule that a pay password is exactly six digits.
        type("et_enter_password", "12345");
        type("et_sure_pay_password", "12345");
        click("btn_submit");
        assertEquals("支付密码必须是6位数字", lastToast());
        type("et_enter_password", "654321");
        type("et_sure_pay_password", "654321");
        click("btn_submit");
        waitForText("忘记支付密码");
        assertEquals("设置密码成功", lastToast());
        // Once set, the change option replaces the set option.
        assertTrue(textShown("修改支付密码"));
        assertFalse(textShown("设置支付密码"));
    }

    @Test
    public void payPasswordChangesWithTheOldOneWhichThenNoLongerWorks() {
        launchLoggedIn(PHONE);
        openSettings();
        click("支付密码设置");
        waitForText("修改支付密码");
        click("修改支付密码");
        waitForText("[确定]");
        click("btn_submit");
        assertEquals("请输入旧密码", lastToast());
        // 123456 is the pay password launchLoggedIn created.
        changePayPassword("123456", "654321");
        waitFor("the change", () -> "修改支付密码成功".equals(lastToast()));
        click("修改支付密码");
        waitForText("[确定]");
        // The old password 123456 no longer matches, since it is now 654321.
        changePayPassword("123456", "111111");
        waitFor("the old password refused", () -> "修改支付密码失败".equals(lastToast()));
    }

    @Test
    public void loginPasswordChangesBySmsAndTheNewOneLogsIn() {
        launchLoggedIn(PHONE);
        openSettings();
        click("修改登录密码");
        waitForText("获取验证码");
        click("获取验证码");
        String code = waitFor("the SMS", () -> server.lastSmsCode(PHONE));
        type("et_verify_code", code);
        type("et_enter_password", "newpass88");
        type("et_sure_pay_password", "newpass88");
        click("btn_submit");
        waitFor("the change", () -> "设置密码成功".equals(lastToast()));
        logOut();
        // passwordLogin waits for the main screen, so reaching it proves the new password works.
        passwordLogin(PHONE, "newpass88");
    }

    @Test
    public void settingsClearTheCacheToggleThePushAndLogOut() throws Exception {
        launchLoggedIn(PHONE);
        openSettings();
        click("清除图片缓存");
        assertEquals("清除图片缓存成功", lastToast());
        // Read before the tap; the switch must flip the stored setting, whichever way it started.
        boolean push = AppConfigManager.getAppconfigManager(activity).isPushToggle();
        click("switch_push");
        assertNotEquals(push, AppConfigManager.getAppconfigManager(activity).isPushToggle());
        logOut();
        assertFalse(textShown("选择店铺"));
        assertTrue(user().getUserToken().isEmpty());
        assertTrue(user().getUserId().isEmpty());
        assertNull(NIMClient.getCurrentAccount());
        // Logging out resets the push alias to an empty string, not null.
        assertEquals("", staticField("cn.jpush.android.api.JPushInterface", "alias"));
        // The cart needs a login, so once logged out it opens the login entry.
        click("购物车");
        waitForText("手机号登录/注册");
    }

    @Test
    public void expiredSessionLogsOutAndOpensLogin() {
        launchLoggedIn(PHONE);
        waitForText("选择店铺");
        // Every token on the server becomes invalid; the next request the profile makes must log
        // the app out.
        server.expireAll();
        click("我的");
        waitForText("手机号登录/注册");
        assertTrue(user().getUserToken().isEmpty());
    }

    @Test
    public void userAgreementOpensTheBundledPage() throws Exception {
        launch();
        click("我的");
        click("《用户协议》");
        waitForText("[协议]");
        WebView web = (WebView) view("webview");
        assertEquals("file:///android_asset/pro.htm", shadowOf(web).getLastLoadedUrl());
        try (InputStream in = activity.getAssets().open("pro.htm")) {
            // The \A delimiter makes the first token the whole file.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("用户协议"));
        }
    }

    // ---- as a user does ----

    /** From the logged-out main screen: the login with the agreement ticked. */
    private void askLoginOrRegister(String phone) {
        click("我的");
        waitForText("手机号登录/注册");
        type("et_phone", phone);
        click("chk_protocol");
        // Typing comes before ticking, and both before submit; the order the entry screen's checks
        // pass.
        click("btn_submit");
    }

    /**
     * Known users start in SMS code mode, so this switches to password mode before typing.
     */
    private void passwordLogin(String phone, String pwd) {
        askLoginOrRegister(phone);
        waitForText("密码登录");
        click("tv_change_login_type");
        type("et_enter_password", pwd);
        click("btn_submit");
        // Doesn't return until the main screen is shown, so a failed login times out here.
        waitForText("选择店铺");
    }

    private void openSettings() {
        click("我的");
        click("设置");
        // The log-out button is the sign that the settings page has opened.
        waitForText("退出登录");
    }

    /** On the settings: log out, close the login page that follows and wait for the points mall. */
    private void logOut() {
        click("退出登录");
        waitForText("手机号登录/注册");
        // Closes the login page that logging out opens, returning to the main screen.
        click("image_left");
        // Main-screen text, showing the user is back there logged out.
        waitForText("热门兑换");
    }

    /**
     * Fills the old, new and confirm fields; et_sure_pay_password is the confirm field on both
     * password pages.
     */
    private void changePayPassword(String old, String pwd) {
        type("et_cur_password", old);
        type("et_enter_password", pwd);
        type("et_sure_pay_password", pwd);
        click("btn_submit");
    }

    private UserConfigManager user() {
        // The base class clears this singleton after each test, so each test gets a fresh
        // instance.
        return UserConfigManager.getInstance(activity);
    }

    private static Object staticField(String className, String name) throws Exception {
        Field f = Class.forName(className).getDeclaredField(name);
        // The field is private, so access must be opened; get(null) reads it as static.
        f.setAccessible(true);
        return f.get(null);
    }
}
