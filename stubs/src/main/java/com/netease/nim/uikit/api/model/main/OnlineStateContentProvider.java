/* Stand-in for the NetEase IM UIKit, written for this app: not the real kit. */
package com.netease.nim.uikit.api.model.main;

/**
 * Supplies the online-state text shown next to a user. Online state is off in this stand-in
 * (NimUIKitImpl.enableOnlineState() is false), so nothing asks it.
 */
public interface OnlineStateContentProvider {
}
