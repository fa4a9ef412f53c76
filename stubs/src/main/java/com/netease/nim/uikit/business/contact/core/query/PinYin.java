/* Stand-in for the NetEase IM UIKit, written for this app: not the real kit. */
package com.netease.nim.uikit.business.contact.core.query;

import android.content.Context;

/**
 * Pinyin table for contact search. This stand-in has no contact search and loads no table.
 */
public class PinYin {

    private static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }

    public static boolean validate() {
        return initialized;
    }
}
