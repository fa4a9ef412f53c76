/* Stand-in for the NetEase IM UIKit, written for this app: not the real kit. */
package com.netease.nim.uikit.impl;

import com.netease.nim.uikit.api.model.main.OnlineStateChangeObservable;

public class NimUIKitImpl {

    private static final OnlineStateChangeObservable onlineStateChangeObservable = new OnlineStateChangeObservable();

    /**
     * This stand-in has no presence service, so online state is off.
     */
    public static boolean enableOnlineState() {
        return false;
    }

    public static OnlineStateChangeObservable getOnlineStateChangeObservable() {
        return onlineStateChangeObservable;
    }
}
