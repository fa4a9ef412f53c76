// Stand-in for the Banner library's BannerConfig, written for this app.
package com.youth.banner;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
}
