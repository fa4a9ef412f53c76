/* Stand-in for the NetEase IM UIKit, written for this app: not the real kit. */
package com.netease.nim.uikit.api;

public class UIKitOptions {
    public String appCacheDir;
}
