package com.lb.nearshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lb.nearshop.ui.activity.GuideActivity;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.activity.WebViewActivity;
import com.lb.nearshop.util.lb.BizUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** The message centre and its badge, a message list, the guide's chat, pushes, the invitation page. */
public class MessagesTest extends AppTestCase {

    private static final String PHONE = "13900000033";

    /** A new user's welcome (system) and gift (activity) messages are unread until the activity one is read. */
    @Test
    public void badgeCountsTheServersUnreadMessagesAndDropsAfterReading() {
        launchLoggedIn(PHONE);
        waitFor("the badge", () -> "2".equals(shownText("ntb_msgview")));
        assertEquals(2, server.unreadMessages(PHONE));

        click("image_right");
        waitForText("新人专享好礼");
        assertEquals("1", shownText("msgview_activity"));
        assertEquals("1", shownText("msgview_system"));
        assertEquals("", shownText("msgview_express"));

        click("新人专享好礼");
        waitForText("关注任意门店即送积分好礼，快去看看吧");
        click("关注任意门店即送积分好礼，快去看看吧");
        waitFor("the new unread count", () -> ((MainActivity) activity).getUnreadMsgCount() == 1);
        assertEquals(1, server.unreadMessages(PHONE));
        back();
        waitFor("the activity count gone", () -> shownText("msgview_activity").isEmpty());
        assertEquals("1", shownText("msgview_system"));
        settle();
        back();
        waitFor("the badge", () -> "1".equals(shownText("ntb_msgview")));

        // 系统消息 opens its list too; listed, the welcome counts as read
        click("image_right");
        click("系统消息");
        waitFor("the system list", () -> "系统消息".equals(shownText("tv_title")));
        back();
        waitFor("the system count gone", () -> shownText("msgview_system").isEmpty());
        assertEquals(0, server.unreadMessages(PHONE));
    }

    /**
     * The store's member push enrols the user, the user picks a guide for a dress and chats with her. IM
     * knows no name for the guide's account, so the chat is titled with her nickname from the guide list.
     */
    @Test
    public void aChosenGuideIsBoundAndHerChatKeepsWhatWasSent() {
        launchLoggedIn(PHONE);
        // the login's own shop lists, asked before the enrolment, are in first
        waitForText("您还没有关注店铺");
        awaitAnswers();
        server.addMember(PHONE, "S001");
        push("SAVE_MEMBER", "S001");
        waitForText("真丝印花连衣裙");
        click("真丝印花连衣裙");
        waitForText("导购");
        click("btn_guide");
        waitForText("选择导购");
        assertTrue(textShown("阿强"));
        click("丽丽");
        waitFor("the chat with 丽丽", () -> "丽丽".equals(shownText("tv_title")));

        click("发送商品");
        for (View v : shownViews()) {
            if (v instanceof EditText) {
                ((EditText) v).setText("这条裙子有M码吗");
            }
        }
        click("发送");
        waitForText("[商品] 真丝印花连衣裙 ￥399.00");
        waitForText("这条裙子有M码吗");
        List<IMMessage> sent = NIMClient.getService(MsgService.class).queryMessageList("G101", SessionTypeEnum.P2P);
        assertEquals("这条裙子有M码吗", sent.get(sent.size() - 1).getContent());

        // the binding is kept on the server: the guide button now opens her chat at once, with the session's messages
        back();
        click("btn_guide");
        waitFor("the chat again", () -> "丽丽".equals(shownText("tv_title")));
        assertTrue(textShown("这条裙子有M码吗"));
        assertFalse(textShown("选择导购"));
    }

    /** The store agrees to a return; its push refreshes the open after-sale page and the unread count. */
    @Test
    public void pushOfTheStoresAgreementRefreshesTheAfterSale() {
        launchLoggedIn(PHONE);
        String num = server.placeOrder(PHONE, "S001", "P1001-01", 1, 2);
        server.setPaymentGateway((orderNum, payMode) -> true);
        server.paymentNotify(num, 2);
        server.shipOrder(num, "顺丰速运");
        String service = server.requestReturn(num, "尺码不合适");
        click("我的");
        click("layout_after_sale");
        // the row's status: the pager's other pages list the order too
        waitForText("申请退货");
        click("申请退货");
        waitForText("申请退货：尺码不合适");
        assertTrue(textShown("申请退货"));

        server.agreeAfterSale(service);
        push("SM_GOODS_RETURN_REMIND", service);
        waitForText("商家同意退货，请寄回商品");
        assertTrue(textShown("退货成功"));
        assertEquals(2, server.serviceStatus(service));
        // the shipping message came after login; the push brought the new count
        waitFor("the new unread count", () -> ((MainActivity) activity).getUnreadMsgCount() == 3);

        // a tapped notification opens the app
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(activity.getPackageName());
        activity.sendBroadcast(opened.putExtra(JPushInterface.EXTRA_EXTRA, "{\"PUSH_TYPE\":\"SM_GOODS_RETURN_REMIND\"}"));
        idle();
        Intent launched = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), launched.getComponent().getClassName());
        assertEquals("{\"PUSH_TYPE\":\"SM_GOODS_RETURN_REMIND\"}", launched.getStringExtra(JPushInterface.EXTRA_EXTRA));
    }

    /** A closed points order's push reloads the points mall: each category is shown once still. */
    @Test
    public void pushOfAClosedPointsOrderReloadsThePointsMall() {
        launchLoggedIn(PHONE);
        click("积分商城");
        waitForText("生活家居");
        push("CLOSE_SCORE_ORDER", "");
        settle();
        assertEquals(1, screenText().split("\\[生活家居\\]", -1).length - 1);
    }

    /** The invitation page's bridge opens the share sheet; WeChat takes the share (an empty link has nothing to share). */
    @Test
    public void invitationPageSharesToWechat() {
        MainActivity main = launchLoggedIn(PHONE);
        // the invitation page's host is not had: Robolectric's WebView only records the address
        String page = server.baseUrl() + "invite?appUserCode=" + server.userInfo(PHONE).get("appUserCode");
        BizUtil.gotoWebView(main, "邀请好友", page);
        activity = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitForText("邀请好友");
        WebView web = (WebView) view("webview");
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        WebViewActivity android = (WebViewActivity) shadowOf(web).getJavascriptInterface("android");

        android.doInvited("");
        waitFor("the toast", () -> "暂无可分享的内容".equals(lastToast()));
        android.doInvited(page);
        waitForText("微信好友");
        click("微信好友");
        waitFor("the share done", () -> "分享成功".equals(lastToast()));
        assertFalse(textShown("朋友圈"));
        String share = ShadowLog.getLogsForTag("OnekeyShare").get(0).msg;
        assertTrue(share, share.startsWith("share to Wechat: title=免费拿积分，商品免费换, text=null, url=" + page + ", imagePath="));
    }

    /** The push server sends a message of this type to the user's alias. */
    private void push(String type, String code) {
        JPushInterface.deliver(activity, "和美百货", type, "{\"PUSH_TYPE\":\"" + type + "\",\"PUSH_CODE\":\"" + code + "\"}");
        idle();
    }

    /** Lets answers already on their way arrive before the page that asked is left. */
    private void settle() {
        for (int i = 0; i < 10; i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the shown view with this id, or "" when it is hidden. */
    private String shownText(String id) {
        for (View v : shownViews()) {
            if (v.getId() == idOf(id)) {
                return ((TextView) v).getText().toString();
            }
        }
        return "";
    }
}
