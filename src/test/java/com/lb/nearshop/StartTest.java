package com.lb.nearshop;

import org.junit.Test;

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
    public void loggedOutTheCartTabOpensLogin() {
        launch();
        waitForText("积分商城");
        click("购物车");
        waitForText("手机号登录/注册");
    }
}
