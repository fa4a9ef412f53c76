/*
 * Holds one shared p2p SessionCustomization. init() replaces it with a fresh instance, and the
 * getter creates it lazily if init() was never called.
 */
package com.lb.nearshop.im.session;

import com.netease.nim.uikit.api.model.session.SessionCustomization;

/**
 * 会话窗口的定制
 */
public class SessionHelper {

    private static SessionCustomization p2pCustomization;

    public static void init() {
        p2pCustomization = new SessionCustomization();
    }

    public static SessionCustomization getP2pCustomization() {
        if (p2pCustomization == null) {
            p2pCustomization = new SessionCustomization();
        }
        return p2pCustomization;
    }
}
