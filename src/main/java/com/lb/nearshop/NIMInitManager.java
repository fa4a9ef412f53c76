/*
 * Keeps one process-wide instance that owns a custom-notification observer for the NIM SDK's
 * message service. init(true) registers the observer and init(false) removes it. Both calls pass
 * the same observer object, so the SDK can match the removal to the earlier registration.
 */
package com.lb.nearshop;

import android.util.Log;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

/**
 * 注册云信全局的自定义通知观察者
 */
public class NIMInitManager {

    private static final String TAG = "NIMInitManager";
    /**
     * Created eagerly when the class loads, so getInstance() never returns null.
     */
    private static final NIMInitManager instance = new NIMInitManager();

    public static NIMInitManager getInstance() {
        return instance;
    }

    private final Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            // 自定义通知只记录日志; the chat screen handles the ones of its own session.
            Log.i(TAG, "custom notification from " + notification.getSessionId() + ": " + notification.getContent());
        }
    };

    public void init(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
    }
}
