package com.lb.nearshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lb.nearshop.constants.AppConstant;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;

/** Orders by status, an order's detail and actions, delivery tracking, returns and their progress. */
public class OrdersTest extends AppTestCase {
    private static final String PHONE = "13912340001";

    /** Each order is listed under the tab of its status, with the buttons that status allows. */
    @Test
    public void ordersAreListedUnderTheTabOfTheirStatus() {
        launchLoggedIn(PHONE);
        server.placeOrder(PHONE, "S001", "P1002-01", 1, 2);
        paidOrder("S001", "P1004-01");
        shippedOrder("S001", "P1003-01");
        openOrders("待付款");
        waitForVisible("羊毛针织开衫");
        assertTrue(visibleText().contains("[待支付] [羊毛针织开衫] [燕麦 均码] [￥259.00] [x1] [共1件商品 合计：￥259.00] [取消订单] [立即支付]"));
        assertFalse(visibleText().contains("纯棉短袖衬衫"));
        clickTab("待发货");
        waitForVisible("纯棉短袖衬衫");
        assertTrue(visibleText().contains("[待发货] [纯棉短袖衬衫]"));
        assertFalse(visibleText().contains("羊毛针织开衫"));
        clickTab("待收货");
        waitForVisible("高腰直筒牛仔裤");
        assertTrue(visibleText().contains("[查看物流] [确认收货]"));
        clickTab("售后");
        waitForVisible("暂时没有订单，赶快去下订单吧");
    }

    /** A list longer than a page (16 rows) loads the next page when the user scrolls to its end. */
    @Test
    public void theListLoadsItsNextPageAtTheEnd() {
        launchLoggedIn(PHONE);
        String first = server.placeOrder(PHONE, "S002", "P2002-01", 2, 2);
        for (int i = 0; i < 16; i++) {
            server.placeOrder(PHONE, "S002", "P2002-01", 1, 2);
        }
        openOrders("全部订单 >");
        waitForVisible("陶瓷马克杯");
        RecyclerView list = visibleList();
        assertEquals(16, list.getAdapter().getItemCount());
        scrollTo("[x2] [共2件商品 合计：￥78.00]");
        assertEquals(17, list.getAdapter().getItemCount());
        assertEquals(12, server.skuStock("P2002-01"));
        assertEquals(1, server.orderStatus(first));
    }

    /** Cancelling an unpaid order from the list closes it on the server and gives its stock back. */
    @Test
    public void cancellingFromTheListClosesTheOrder() {
        launchLoggedIn(PHONE);
        String num = server.placeOrder(PHONE, "S001", "P1002-01", 2, 2);
        assertEquals(10, server.skuStock("P1002-01"));
        openOrders("待付款");
        waitForVisible("羊毛针织开衫");
        clickVisible("取消订单");
        waitForText("是否取消该订单");
        click("tv_right");
        waitForVisible("暂时没有订单，赶快去下订单吧");
        assertEquals(6, server.orderStatus(num));
        assertEquals(12, server.skuStock("P1002-01"));
        clickTab("全部");
        waitForVisible("已关闭");
        assertTrue(visibleText().contains("[删除订单]"));
    }

    /** The detail confirms receipt (the order is done, on the server and in the lists), then deletes it. */
    @Test
    public void theDetailConfirmsReceiptThenDeletesTheOrder() {
        launchLoggedIn(PHONE);
        String num = shippedOrder("S001", "P1003-01");
        openOrders("待收货");
        waitForVisible("高腰直筒牛仔裤");
        clickVisible("高腰直筒牛仔裤");
        waitForVisible(num);
        assertTrue(visibleText().contains("[待收货]"));
        assertTrue(visibleText().contains("[快递]"));
        // 商品总价 − 优惠 + 运费 = 实付款
        assertTrue(visibleText(), visibleText().contains("[商品总价] [￥299.00] [优惠] [-￥120.00] [运费] [￥10.00] [实付款] [￥189.00]"));
        clickVisible("确认收货");
        waitForText("是否确认收货");
        click("tv_right");
        waitForVisible("已完成");
        assertEquals(5, server.orderStatus(num));
        clickVisible("删除订单");
        waitForText("是否删除该订单");
        click("tv_right");
        waitForVisible("订单管理");
        back();
        openOrders("全部订单 >");
        waitForVisible("暂时没有订单，赶快去下订单吧");
        assertFalse(textShown("高腰直筒牛仔裤"));
    }

    /** An action that the server refuses (the order was paid meanwhile) fails with the list's message. */
    @Test
    public void cancellingAnOrderPaidMeanwhileFails() {
        launchLoggedIn(PHONE);
        String num = server.placeOrder(PHONE, "S001", "P1002-01", 1, 2);
        openOrders("待付款");
        waitForVisible("羊毛针织开衫");
        // paid meanwhile (the gateway's notice) while the list still offers to cancel it
        server.setPaymentGateway((n, mode) -> true);
        assertTrue(server.paymentNotify(num, 2));
        clickVisible("取消订单");
        click("tv_right");
        waitFor("the refusal", () -> "取消订单失败".equals(lastToast()));
        assertEquals(2, server.orderStatus(num));
    }

    /** 查看物流 opens the express page of the order, from the list and from the detail. */
    @Test
    public void checkDeliveryOpensTheExpressPageOfTheOrder() {
        launchLoggedIn(PHONE);
        String num = shippedOrder("S001", "P1003-01");
        openOrders("待收货");
        waitForVisible("高腰直筒牛仔裤");
        clickVisible("查看物流");
        waitFor("the express page", () -> visibleWebView() != null);
        assertEquals("https://singlepage.shop.example/v2/express?orderNum=" + num, shadowOf(visibleWebView()).getLastLoadedUrl());
        back();
        clickVisible("高腰直筒牛仔裤");
        waitForVisible(num);
        clickVisible("查看物流");
        waitFor("the express page", () -> visibleWebView() != null);
        assertEquals("https://h5.shop.example/v2/express?orderNum=" + num, shadowOf(visibleWebView()).getLastLoadedUrl());
    }

    /** A received line is returned from the order's detail; the service starts on the server and in 售后. */
    @Test
    public void aReturnIsRequestedFromTheOrderDetail() {
        launchLoggedIn(PHONE);
        String num = shippedOrder("S001", "P1003-01");
        openOrders("待收货");
        waitForVisible("高腰直筒牛仔裤");
        clickVisible("高腰直筒牛仔裤");
        waitForVisible("申请退货");
        clickVisible("申请退货");
        waitForVisible("退货原因");
        type("et_content", "尺码偏小");
        clickVisible("提交");
        waitForText("申请成功，请注意售后状态");
        click("tv_one_button");
        waitForVisible("订单管理");
        String service = server.lastServiceOrderNum(PHONE);
        assertEquals(1, server.serviceStatus(service));
        clickTab("售后");
        waitForVisible("申请退货");
        clickVisible("高腰直筒牛仔裤");
        waitForVisible("申请退货：尺码偏小");
        assertEquals(3, server.orderStatus(num));
    }

    /** The progress page reloads when the store's decision arrives (the push's event) and shows it. */
    @Test
    public void theProgressPageShowsTheStoresDecisionWhenItArrives() {
        launchLoggedIn(PHONE);
        String service = server.requestReturn(shippedOrder("S001", "P1003-01"), "颜色不喜欢");
        openOrders("退货/售后");
        waitForVisible("申请退货");
        clickVisible("高腰直筒牛仔裤");
        waitForVisible("售后详情");
        waitForVisible("申请退货：颜色不喜欢");
        assertTrue(visibleText().contains("[和美湖滨店] [申请退货]"));
        assertTrue(server.refuseAfterSale(service, "商品已洗涤，不支持退货"));
        // the store's decision reaches the phone as a push
        JPushInterface.deliver(activity, "和美百货", "退货申请被拒绝", "{\"PUSH_TYPE\":\"" + AppConstant.BROADCAST_ORDER_RETURN_GOODS_REFUSE + "\"}");
        waitForVisible("商品已洗涤，不支持退货");
        assertTrue(visibleText().contains("[已拒绝]"));
        assertEquals(5, server.serviceStatus(service));
    }

    /**
     * After the store agrees, the return parcel is filled in (courier from the indexed list, bill number);
     * its tracking page opens, and once the store has the goods back the return shows as done.
     */
    @Test
    public void theReturnParcelIsSentTrackedAndTheReturnCompleted() {
        launchLoggedIn(PHONE);
        String service = server.requestReturn(shippedOrder(null, "J001-01"), "");
        server.agreeAfterSale(service);
        openOrders("退货/售后");
        waitForVisible("等待退货");
        clickVisible("保温杯");
        waitForVisible("请将商品寄回以下地址");
        waitForVisible("收货人：陈店长      057187001001");
        assertTrue(visibleText().contains("[浙江省,杭州市,上城区湖滨路18号]"));
        clickVisible("快递公司");
        waitForVisible("选择快递");
        scrollTo("顺丰速运");
        assertTrue(visibleText(), visibleText().contains("[S] [申通快递] [顺丰速运] [Y] [圆通速递] [韵达快递]"));
        clickVisible("顺丰速运");
        waitForVisible("请将商品寄回以下地址");
        assertTrue(visibleText().contains("[顺丰速运]"));
        clickVisible("快递单号");
        type("et_nickname", "SF1234567890");
        click("确定");
        clickVisible("提交");
        waitForVisible("已寄出");
        assertEquals(3, server.serviceStatus(service));

        clickVisible("保温杯");
        waitForVisible("售后详情");
        waitForVisible("收货人：陈店长      057187001001");
        assertEquals("https://singlepage.shop.example/v2/express?orderNum=" + service + "&type=aftersale",
                shadowOf(visibleWebView()).getLastLoadedUrl());
        assertTrue(server.finishAfterSale(service));
        back();
        waitForVisible("退货成功");
        clickVisible("保温杯");
        waitFor("the completed return", () -> visibleWebView() != null && visibleText().contains("收货人：陈店长"));
        assertTrue(visibleText().contains("[退货成功]"));
        assertEquals(20, server.skuStock("J001-01"));
    }

    /** The return parcel needs a courier and a bill number before it is sent. */
    @Test
    public void theReturnParcelNeedsACourierAndABillNumber() {
        launchLoggedIn(PHONE);
        String service = server.requestReturn(shippedOrder(null, "J001-01"), "");
        server.agreeAfterSale(service);
        openOrders("退货/售后");
        waitForVisible("等待退货");
        clickVisible("保温杯");
        waitForVisible("请将商品寄回以下地址");
        clickVisible("提交");
        assertEquals("请选择快递公司", lastToast());
        clickVisible("快递公司");
        scrollTo("顺丰速运");
        clickVisible("顺丰速运");
        waitForVisible("请将商品寄回以下地址");
        clickVisible("提交");
        assertEquals("请输入快递单号", lastToast());
        assertEquals(2, server.serviceStatus(service));
    }

    // ---- helpers ----

    /** An express order paid at the gateway (one that a test makes report it paid). */
    private String paidOrder(String storeCode, String skuCode) {
        String num = server.placeOrder(PHONE, storeCode, skuCode, 1, 2);
        server.setPaymentGateway((n, mode) -> true);
        assertTrue(server.paymentNotify(num, 2));
        return num;
    }

    /** A paid express order that the store has shipped. */
    private String shippedOrder(String storeCode, String skuCode) {
        String num = paidOrder(storeCode, skuCode);
        assertTrue(server.shipOrder(num, "顺丰速运"));
        return num;
    }

    /** Mine → one of its order entries (待付款, 待发货, 待收货, 退货/售后, 全部订单). */
    private void openOrders(String entry) {
        click("我的");
        waitForText(entry);
        click(entry);
        waitForVisible("订单管理");
    }

    /** In sight: shown, and within the window's width (a pager's other pages lie beside it). */
    private boolean inSight(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[0] >= 0 && at[0] < activity.getWindow().getDecorView().getWidth();
    }

    /** The texts in sight, after a frame (a pager's scroll moves on when the screen draws). */
    private String visibleText() {
        StringBuilder sb = new StringBuilder();
        for (View v : shownViews()) {
            if (v instanceof ViewPager) {
                v.computeScroll();
            }
        }
        for (View v : shownViews()) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0 && inSight(v)) {
                sb.append('[').append(((TextView) v).getText()).append("] ");
            }
        }
        return sb.toString();
    }

    private void waitForVisible(String text) {
        waitFor("\"" + text + "\" in sight", () -> visibleText().contains(text));
    }

    /** Taps the view in sight whose text is this, as a finger would. */
    private void clickVisible(String text) {
        waitForVisible(text);
        for (View v : shownViews()) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && inSight(v)) {
                while (!v.isClickable() && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                v.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in sight: " + visibleText());
    }

    /** Taps a tab of the order lists and waits for the pager to settle on its page. */
    private void clickTab(String title) {
        ViewPager pager = null;
        for (View v : shownViews()) {
            pager = v instanceof ViewPager ? (ViewPager) v : pager;
        }
        final int[] state = {-1};
        ViewPager.OnPageChangeListener settled = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int s) {
                state[0] = s;
            }
        };
        pager.addOnPageChangeListener(settled);
        clickVisible(title);
        waitFor("the " + title + " page", () -> visibleText() != null && state[0] == ViewPager.SCROLL_STATE_IDLE);
        pager.removeOnPageChangeListener(settled);
    }

    /** Scrolls the list in sight down, as a finger would, until the text comes into it. */
    private void scrollTo(String text) {
        RecyclerView list = visibleList();
        waitFor("\"" + text + "\" in the list", () -> {
            list.scrollBy(0, list.getHeight() / 2);
            return visibleText().contains(text);
        });
    }

    private RecyclerView visibleList() {
        for (View v : shownViews()) {
            if (v instanceof RecyclerView && inSight(v)) {
                return (RecyclerView) v;
            }
        }
        return null;
    }

    private WebView visibleWebView() {
        for (View v : shownViews()) {
            if (v instanceof WebView && inSight(v)) {
                return (WebView) v;
            }
        }
        return null;
    }
}
