package com.lb.baselib.http;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of ApiMethod: runs a request on the I/O scheduler and hands its result to the observer on
 * the main thread.
 */
public class ApiMethodBase {

    public static void ApiSubscribe(Observable observable, Observer resultSubscriber) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultSubscriber);
    }
}
