/*
 * Ends the IM session and resets the IM cache and login sync status; BizUtil.logout calls it
 * during sign-out.
 */
package com.lb.nearshop.util.lb;

import com.lb.nearshop.ImCache;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.main.LoginSyncDataStatusObserver;

/**
 * 注销助手
 */
public class LogoutHelper {

    /**
     * 注销
     */
    public static void logout() {
        // 清理缓存&注销监听&清空消息
        NimUIKit.logout();
        ImCache.clear();
        LoginSyncDataStatusObserver.getInstance().reset();
    }
}
