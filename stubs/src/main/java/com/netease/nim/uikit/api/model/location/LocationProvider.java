/* Stand-in for the NetEase IM UIKit, written for this app: not the real kit. */
package com.netease.nim.uikit.api.model.location;

/**
 * Supplies location messages with a position and a map. This stand-in's chat screen sends no
 * location messages, so nothing asks it.
 */
public interface LocationProvider {
}
