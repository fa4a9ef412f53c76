package com.lb.nearshop.im.online;

import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;

/**
 * 在线状态文案提供者. Online state is off in the UIKit used here, so it supplies nothing.
 */
public class DemoOnlineStateContentProvider implements OnlineStateContentProvider {
}
