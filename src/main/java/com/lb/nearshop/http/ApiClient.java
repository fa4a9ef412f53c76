/*
 * Builds the Retrofit service that every request goes through. init picks a base URL from the
 * configuration's data source type, lets a system property override it, and stores the built
 * NearshopService in a static field, so init must run before any request. initService sets up one
 * OkHttpClient with a disk cache, offline cache rules, a header rewrite and the token interceptor,
 * and adds Gson conversion and RxJava2 call adaptation.
 */
package com.lb.nearshop.http;

import com.lb.nearshop.NearshopApplication;
import com.lb.nearshop.http.configuration.ApiConfiguration;
import com.lb.nearshop.http.interceptor.ParamInterceptor;
import com.lb.nearshop.http.service.NearshopService;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 初始化
 */
public final class ApiClient {

    public static ApiConfiguration configuration;

    /**
     * Null until init runs; ApiMethod reads it on every call.
     */
    public static NearshopService nearshopService;

    public static void init(ApiConfiguration configuration){
        ApiClient.configuration = configuration;
        String baseUrl = ApiConstants.HOST_FORMAL_MOBILE_SERVER;

        // Any type other than the three constants falls to default and keeps the formal server URL
        // set above.
        switch (ApiClient.configuration.getDataSourceType()){
            case ApiConstants.DATA_DEVELOP:
                baseUrl = ApiConstants.HOST_DEVELOP_MOBILE_SERVER;
                break;
            case ApiConstants.DATA_BETA:
                baseUrl = ApiConstants.HOST_BETA_MOBILE_SERVER;
                break;
            case ApiConstants.DATA_FORMAL:
                baseUrl = ApiConstants.HOST_FORMAL_MOBILE_SERVER;
                break;
            default:
                break;
        }
        // When the nearshop.server system property is set, it replaces whatever the switch chose.
        if (ApiConstants.localServer() != null) {
            baseUrl = ApiConstants.localServer();
        }
        nearshopService = initService(baseUrl,NearshopService.class);
    }
    private static <T> T initService(String url, final Class<T> tClass) {
        // 10 * 1024 * 1024 = 10,485,760 bytes of response cache in the app cache directory;
        // getAppContext must already return a context at this point.
        Cache cache = new Cache(NearshopApplication.getAppContext().getCacheDir(), 10 * 1024 * 1024);
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // Network interceptors see only responses fetched over the wire, not cache hits; forcing
        // max-age=0 stores those responses but marks them stale at once, so online requests
        // revalidate with the server.
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                return response.newBuilder()
                        .removeHeader("Pragma")
                        .removeHeader("Cache-Control")
                        .header("Cache-Control", "public, max-age=" + 0)
                        .build();
            }
        });

        //添加缓存
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Offline requests are limited to the cache and accept entries up to 7 * 24 * 60 *
                // 60 = 604,800 seconds stale; with nothing cached, OkHttp answers 504 instead of
                // reaching the network.
                if (!NetworkUtil.isNetAvailable(NearshopApplication.getAppContext())) {
                    CacheControl cacheControl = new CacheControl.Builder()
                            .onlyIfCached()
                            .maxStale(7 * 24 * 60 * 60, TimeUnit.SECONDS)
                            .build();
                    request = request.newBuilder()
                            .cacheControl(cacheControl)
                            .build();
                }
                return chain.proceed(request);
            }
        }).cache(cache);

        OkHttpClient httpClient = builder.retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new ParamInterceptor())
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient)
                .build();

        return retrofit.create(tClass);
    }
}
