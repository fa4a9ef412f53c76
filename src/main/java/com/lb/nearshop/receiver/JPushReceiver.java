/*
 * Handles JPush broadcasts in two ways. An opened notification relaunches the app's launcher
 * activity with the push extras, and any other broadcast is turned into EventBus events posted on
 * the thread that runs onReceive. A PushReceivedEvent closes every broadcast that is not an opened
 * notification.
 */
package com.lb.nearshop.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.event.AgreeReturnGoodsEvent;
import com.lb.nearshop.event.BuyGoodsEvent;
import com.lb.nearshop.event.OrderChangeEvent;
import com.lb.nearshop.event.OrderDetailRefreshEvent;
import com.lb.nearshop.event.PushReceivedEvent;
import com.lb.nearshop.event.RefuseReturnGoodsEvent;
import com.lb.nearshop.event.ShopRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * Takes the server's pushes: by the type in the extras (PUSH_TYPE) it tells the pages that show
 * what changed, and always asks for a new unread count. A tapped notification opens the app.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Returns early on an opened notification, so a tapped notification posts no events.
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // Hands the push intent's extras to the launched activity.
            launch.putExtras(intent);
            // A receiver's Context is not an activity, and starting an activity from outside one
            // needs a new task.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
            return;
        }
        String type = "";
        try {
            // String.valueOf turns missing extras into "null", which fails to parse and leaves
            // type as "". optString also returns "" for a missing key, so the switch never sees
            // null.
            type = new JSONObject(String.valueOf(intent.getStringExtra(JPushInterface.EXTRA_EXTRA))).optString(AppConstant.PUSH_TYPE);
        } catch (JSONException e) {
            // no extras: only the unread count may have changed
        }
        EventBus bus = EventBus.getDefault();
        // Unknown types, including "", reach default and post only the final PushReceivedEvent.
        switch (type) {
            case AppConstant.BROADCAST_SS_AGREE_RETURN_GOODS:
                bus.post(new AgreeReturnGoodsEvent());
                bus.post(new OrderChangeEvent());
                break;
            case AppConstant.BROADCAST_ORDER_RETURN_GOODS_REFUSE:
                bus.post(new RefuseReturnGoodsEvent());
                bus.post(new OrderChangeEvent());
                break;
            case AppConstant.BROADCAST_PS_ORDER_CLOSE:
                // the points goods are back in stock; then as the other order pushes
                bus.post(new BuyGoodsEvent());
            case AppConstant.BROADCAST_ORDER_CLOSE:
            case AppConstant.BROADCAST_SS_SEND_GOODS:
            case AppConstant.BROADCAST_PS_SEND_GOODS:
                bus.post(new OrderDetailRefreshEvent());
                bus.post(new OrderChangeEvent());
                break;
            case AppConstant.BROADCAST_ATTRACT_STORE:
            case AppConstant.BROADCAST_NEW_MEMBER:
            case AppConstant.BROADCAST_DELETE_MEMBER:
            case AppConstant.BROADCAST_MEMBER_CHARGE:
            case AppConstant.BROADCAST_MEMBER_SCORE_ADD:
            case AppConstant.BROADCAST_MEMBER_SCORE_REDUCE:
                bus.post(new ShopRefreshEvent());
                break;
            default:
                break;
        }
        bus.post(new PushReceivedEvent());
    }
}
