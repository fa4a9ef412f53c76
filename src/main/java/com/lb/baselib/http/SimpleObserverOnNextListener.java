/*
 * Success callback that SimpleLbObserver calls with the unchanged item when the code is 0.
 */
package com.lb.baselib.http;

public interface SimpleObserverOnNextListener<T>  {
    // 成功后的回调方法
    void onNext(T t);
}
