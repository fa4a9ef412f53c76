// Stand-in for TakePhoto's TContextWrap, written for this app.
package com.jph.takephoto.model;

import android.support.v4.app.Fragment;

/**
 * Wraps only a Fragment; TakePhoto's also wraps an Activity.
 */
public class TContextWrap {
    private final Fragment fragment;

    private TContextWrap(Fragment fragment) {
        this.fragment = fragment;
    }

    public static TContextWrap of(Fragment fragment) {
        return new TContextWrap(fragment);
    }

    public Fragment getFragment() {
        return fragment;
    }
}
