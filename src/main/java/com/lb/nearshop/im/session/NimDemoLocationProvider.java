package com.lb.nearshop.im.session;

import com.netease.nim.uikit.api.model.location.LocationProvider;

/**
 * 位置提供者. The chat screen sends no location messages, so it supplies nothing.
 */
public class NimDemoLocationProvider implements LocationProvider {
}
