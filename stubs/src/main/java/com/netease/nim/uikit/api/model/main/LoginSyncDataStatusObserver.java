/* Stand-in for the NetEase IM UIKit, written for this app: not the real kit. */
package com.netease.nim.uikit.api.model.main;

public class LoginSyncDataStatusObserver {

    private static final LoginSyncDataStatusObserver instance = new LoginSyncDataStatusObserver();

    public static LoginSyncDataStatusObserver getInstance() {
        return instance;
    }

    /**
     * Nothing is synced from a server in this stand-in, so there is no sync state to clear.
     */
    public void reset() {
    }
}
