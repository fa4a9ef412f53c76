/*
 * Bridges an RxJava stream to two callback interfaces by routing each BaseResponse item on its
 * return code. Success goes to the on-next listener. Session expiry and error messages go to the
 * other listener, and unknown codes only raise a toast. Stream errors are turned into text
 * messages for the other listener.
 */
package com.lb.baselib.http;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.bean.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SimpleLbObserver<T> implements Observer<T> {

    private SimpleObserverOnNextListener nextListener;
    private SimpleObserverOtherListener otherListener;
    private static final String TAG=SimpleLbObserver.class.getName();

    public SimpleLbObserver(SimpleObserverOnNextListener nextListener,SimpleObserverOtherListener otherListener) {
        this.nextListener = nextListener;
        this.otherListener  = otherListener;
    }

    @Override
    public void onSubscribe(Disposable d) {
        LogUtils.d(TAG,"onSubscribe: ");
    }

    @Override
    public void onNext(T t) {
        // Items that are not a BaseResponse fall through and reach no listener.
        if(t instanceof  BaseResponse){
            BaseResponse response = (BaseResponse) t;
            if (response==null)
            {
                return;
            }
            // The int return code is unboxed-compared with the Integer constants, so == compares
            // values here.
            if(response.getReturnCode()==ResponseCode.RESPONSE_SESSION_OUT_OF_DATE)
            {
                if(otherListener != null)
                {
                    otherListener.onSessionOutOfDate();
                }
            }else if(response.getReturnCode()==ResponseCode.RESPONSE_SUCCESS){
                nextListener.onNext(t);
            } else if (response.getReturnCode()==ResponseCode.RESPONSE_ERROR) {
                // A code of -1 without a message shows the generic toast instead of calling
                // onError.
                if(response.getMessage()!=null) {
                    if(otherListener != null) otherListener.onError(response.getMessage());
                }else {
                    ToastUtils.showShort(ResponseCode.UNKNOWN_ERROR);
                }
            }else{
                // Any other code, for example 5, only shows the generic server-status toast.
                ToastUtils.showShort(ResponseCode.UNKNOWN_ERROR);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Does nothing when no other-listener was given.
        if(otherListener != null)
        {
            // Only the cause is inspected; a throwable with no cause reports the generic
            // server-status text.
            if(e.getCause()==null)
            {
                otherListener.onError(ResponseCode.UNKNOWN_ERROR);
            }
            else if(e.getCause().toString().contains("UnknownHostException"))
            {
                // A host lookup failure is reported as a network error when the device is offline,
                // otherwise as a server error.
                if (!NetworkUtils.isConnected()) {
                    otherListener.onError("网络异常");
                }
                else {
                    otherListener.onError("服务器状态异常");
                }
            }else {
                // Other causes are passed on as their toString, class name included.
                otherListener.onError(e.getCause().toString());
            }
        }
    }

    @Override
    public void onComplete() {
        LogUtils.d(TAG,"onComplete: ");
    }
}
