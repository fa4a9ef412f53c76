/*
 * Failure callbacks from SimpleLbObserver: one for session timeout on code 10, one for error text.
 */
package com.lb.baselib.http;

public interface SimpleObserverOtherListener {
    // 会话过期时的回调方法
    void onSessionOutOfDate();
    //失败或者错误方法
    void onError(String errorMsg);
}
