package com.lb.nearshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

/** The cart, confirming an order, paying it, and the points mall's goods bought or exchanged. */
public class ShoppingTest extends AppTestCase {

    private static final String PHONE = "13900001111";

    /**
     * An exception that escapes the app's callbacks (RxJava hands it to the thread's handler) kills the app on a
     * phone; here it fails the test.
     */
    @Before
    public void crashFailsTheTest() {
        Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                throw new AssertionError("the app crashed", e);
            }
        });
    }

    @After
    public void noCrashHandler() {
        Thread.currentThread().setUncaughtExceptionHandler(null);
    }

    /** A product goes into the cart from its SKU dialog, with the quantity chosen there. */
    @Test
    public void addToCartFromTheSkuDialog() {
        launchMember(0, 0);
        openTheDress();
        click("加入购物车");
        waitForText("库存：5件");
        click("ib_increase");
        click("确定");
        assertEquals("加入购物车成功", lastToast());
        waitFor("the saved cart", () -> !server.cartOf(PHONE).isEmpty());
        assertEquals(cart("P1001-01", 2), server.cartOf(PHONE));
        click("购物车");
        waitForText("购物车(2)");
        waitForText("x2");
    }

    /**
     * In the cart's edit mode a line's quantity is raised, another line gets another SKU and quantity in the SKU
     * dialog, a checked line is deleted, and the cart is saved; the empty-selection checks first.
     */
    @Test
    public void editTheCart() {
        launchMember(0, 0, "P1001-01", 1, "P1003-01", 2, "P1007-01", 1);
        click("购物车");
        waitForText("购物车(4)");
        click("立即下单");
        assertEquals("请选择商品", lastToast());
        click("编辑");
        click("tv_do_order");
        assertEquals("您还没有选择要删除的宝贝哦", lastToast());
        clickInRow("米白 S", "ib_increase");
        click("浅蓝 26");
        waitForText("库存：10件");
        // 深蓝 has no 26: that colour comes once 27 is chosen
        click("27");
        click("深蓝");
        // the dialog starts from the line's 2
        click("ib_increase");
        clickLater("确定");
        waitForText("深蓝 27");
        clickInRow("白色 37", "layout_cb");
        click("tv_do_order");
        click("确定");
        waitFor("the saved cart", () -> server.cartOf(PHONE).size() == 2);
        assertEquals(cart("P1001-01", 2, "P1003-03", 3), server.cartOf(PHONE));
        waitForText("购物车(5)");
        assertFalse(textShown("轻便帆布鞋"));
    }

    /**
     * Buy now, switch to express, add the first address from the order (a screen started for its result), and
     * commit: the payment screen shows the server's order and total.
     */
    @Test
    public void buyNowByExpressToANewAddress() {
        launchMember(0, 0);
        buyTheDressNow();
        waitForText("共1件商品  小计：￥399.0");
        click("layout_delivery_mode");
        click("快递配送");
        fillAddress("请添加收货地址 >", "林小姐", "13900002222", "湖滨路20号");
        click("完成");
        waitForText("收货地址：浙江省,杭州市,上城区湖滨路20号");
        waitForText("共1件商品  小计：￥409.0");
        clickLater("提交订单");
        waitForText("支付订单");
        String order = server.lastOrderNum(PHONE);
        waitForText("订单号：" + order);
        waitForText("￥409.00");
        assertEquals(1, server.orderStatus(order));
        assertEquals(4, server.skuStock("P1001-01"));
    }

    /** An order from the cart: the checked store's lines are ordered, and leave the cart. */
    @Test
    public void checkOutFromTheCart() {
        launchMember(0, 0, "P1001-01", 2, "P2002-01", 1);
        click("购物车");
        waitForText("购物车(3)");
        clickInRow("米白 S", "layout_cb");
        waitForText("￥798.0");
        click("立即下单");
        waitForText("确认订单");
        waitForText("共1件商品  小计：￥798.0");
        clickLater("提交订单");
        waitForText("支付订单");
        String order = server.lastOrderNum(PHONE);
        waitForText("订单号：" + order);
        waitForText("￥798.00");
        assertEquals(1, server.orderStatus(order));
        assertEquals(cart("P2002-01", 1), server.cartOf(PHONE));
        back();
        waitForText("购物车(1)");
        assertFalse(textShown("真丝印花连衣裙"));
    }

    /**
     * An order paid from the member card's balance with the 6-digit pay password; a wrong password is refused
     * first and the balance stays, then the right one debits it.
     */
    @Test
    public void payByBalanceWithThePayPassword() {
        launchMember(1000, 0);
        buyTheDressNow();
        clickLater("提交订单");
        waitForText("余额支付：1000.00");
        String order = server.lastOrderNum(PHONE);
        click("layout_balance");
        clickLater("确认支付");
        waitForText("请输入支付密码");
        for (String digit : "654321".split("")) {
            click(digit);
        }
        waitForText("密码错误，请重新输入");
        assertEquals("支付密码错误", lastToast());
        assertEquals("1000.00", server.memberBalance(PHONE, "S001"));
        assertEquals(1, server.orderStatus(order));
        for (String digit : "123456".split("")) {
            click(digit);
        }
        waitForText("订单详情");
        waitForText("待自提");
        assertEquals("601.00", server.memberBalance(PHONE, "S001"));
        assertEquals(4, server.orderStatus(order));
    }

    /**
     * A points-mall product bought with money at a chosen shop, paid without the balance option; WeChat Pay
     * (not installed) and Alipay (its stand-in) do not pay it: the order stays unpaid, and Alipay's answer shows.
     */
    @Test
    public void buyPointsGoodsWithMoneyWhichWechatAndAlipayDoNotPay() {
        launchMember(1000, 500);
        openTheCup();
        click("立即购买");
        waitForText("库存：20件");
        click("确定");
        click("和美湖滨店");
        waitForText("确认订单");
        waitForText("共1件商品  小计：￥29.0");
        clickLater("提交订单");
        waitForText("支付订单");
        String order = server.lastOrderNum(PHONE);
        waitForText("订单号：" + order);
        waitForText("￥29.00");
        assertFalse(textShown("余额支付"));
        click("rl_wechat_pay");
        clickLater("确认支付");
        for (int i = 0; i < 50; i++) {
            idle();
            sleep(10);
        }
        // WeChat is not installed: its request goes nowhere, and the payment screen stays as it was
        assertTrue(textShown("支付订单") && textShown("确认支付"));
        click("rl_ali_pay");
        clickLater("确认支付");
        waitFor("Alipay's answer", () -> "支付失败".equals(lastToast()));
        waitForText("订单号：" + order);
        assertEquals(1, server.orderStatus(order));
        assertEquals("1000.00", server.memberBalance(PHONE, "S001"));
        assertEquals(500, server.memberScore(PHONE, "S001"));
    }

    /** A points-mall product exchanged for the points of a chosen shop, from the SKU row. */
    @Test
    public void exchangePointsGoodsFromTheSkuRow() {
        launchMember(0, 500);
        openTheCup();
        click("选择");
        waitForText("库存：20件");
        click("立即兑换");
        click("和美湖滨店");
        waitForText("欣然前往");
        assertEquals(200, server.memberScore(PHONE, "S001"));
        click("欣然前往");
        waitForText("订单详情");
        waitForText("300积分");
        assertEquals(4, server.orderStatus(server.lastOrderNum(PHONE)));
    }

    /**
     * A member of the store S001 with this balance and score, and these cart lines (skuCode, productSum) saved
     * before, logged in through the login screen.
     */
    private void launchMember(double balance, int score, Object... cartLines) {
        server.createUser(PHONE, "abc12345", "123456");
        server.addMember(PHONE, "S001");
        server.setMemberFunds(PHONE, "S001", balance, score);
        for (int i = 0; i < cartLines.length; i += 2) {
            server.addToCart(PHONE, (String) cartLines[i], (Integer) cartLines[i + 1]);
        }
        launchAndLogIn(PHONE);
        click("取消");
    }

    /** From the shop tab's card to the detail of the dress (P1001), loaded. */
    private void openTheDress() {
        click("店铺");
        waitForText("真丝印花连衣裙");
        click("真丝印花连衣裙");
        waitForText("库存：16件");
    }

    /** The dress's "立即购买" with its default SKU (米白 S), up to the confirmation of the order. */
    private void buyTheDressNow() {
        openTheDress();
        click("立即购买");
        waitForText("库存：5件");
        click("确定");
        waitForText("确认订单");
    }

    /** From the points mall to the detail of the cup (J001), loaded. */
    private void openTheCup() {
        click("积分商城");
        waitForText("保温杯");
        click("保温杯");
        waitForText("剩余数量：30件");
    }

    private static Map<String, Integer> cart(Object... skuAndSum) {
        Map<String, Integer> m = new LinkedHashMap<>();
        for (int i = 0; i < skuAndSum.length; i += 2) {
            m.put((String) skuAndSum[i], (Integer) skuAndSum[i + 1]);
        }
        return m;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps once the app's double-tap guard (one second) has passed, as a user's next tap does. */
    private void clickLater(String textOrId) {
        sleep(1100);
        click(textOrId);
    }

    /** Taps the view with this id in the list row that shows this text. */
    private void clickInRow(String rowText, String id) {
        View v = view(rowText);
        View target = null;
        while (target == null && v.getParent() instanceof ViewGroup) {
            v = (View) v.getParent();
            target = v.findViewById(idOf(id));
        }
        while (!target.isClickable()) {
            target = (View) target.getParent();
        }
        target.performClick();
        idle();
    }
}
