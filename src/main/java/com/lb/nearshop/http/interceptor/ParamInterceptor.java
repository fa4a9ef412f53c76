/*
 * Adds the stored user token as an Authorization header to each outgoing request when one exists.
 */
package com.lb.nearshop.http.interceptor;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.lb.nearshop.NearshopApplication;
import com.lb.nearshop.config.UserConfigManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 拦截器
 */
public class ParamInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // The token is read afresh on every request, so logging in or out takes effect on the next
        // call without rebuilding the client.
        String accessToken = UserConfigManager.getInstance(NearshopApplication.context()).getUserToken();
        // A null or empty token leaves the request unchanged.
        if(!TextUtils.isEmpty(accessToken)){
            LogUtils.d("Authorization"+"===="+"<set>");
            request = request.newBuilder()
                    .addHeader("Authorization",accessToken)
                    .method(request.method(),request.body())
                    .url(request.url())
                    .build();
        }
        return chain.proceed(request);
    }
}
