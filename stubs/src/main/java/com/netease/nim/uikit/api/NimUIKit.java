/* Stand-in for the NetEase IM UIKit, written for this app: not the real kit. */
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nim.uikit.api.model.user.UserInfoObservable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NimUIKit {

    private static Context context;
    private static UIKitOptions options;
    private static LocationProvider locationProvider;
    private static OnlineStateContentProvider onlineStateContentProvider;
    private static final UserInfoObservable userInfoObservable = new UserInfoObservable();

    /**
     * Only stores the context and options; the real kit's init also sets up its caches and
     * observers, which this stub has none of.
     */
    public static void init(Context appContext, UIKitOptions uiKitOptions) {
        context = appContext;
        options = uiKitOptions;
    }

    /**
     * Logs in through the SDK; the callback runs on the main thread.
     */
    public static void login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
    }

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        onlineStateContentProvider = provider;
    }

    public static UserInfoObservable getUserInfoObservable() {
        return userInfoObservable;
    }
}
