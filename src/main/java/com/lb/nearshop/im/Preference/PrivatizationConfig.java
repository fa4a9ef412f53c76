package com.lb.nearshop.im.Preference;

import com.netease.nimlib.sdk.ServerAddresses;

/**
 * 私有化配置类；
 * 1、所有的接口应该以 “PrivatizationConfig.getXXX” 的方式提供。
 * 2、默认返回 null 或者默认值，以保证不进行私有化配置的 app 使用 SDK 默认值。
 * 3、用户使用 SDK 需要进行私有化配置的时候，可以在此类中进行定制逻辑。
 */
public class PrivatizationConfig {


    /**
     * Both getters return null so the SDK keeps its own default servers and key.
     */
    public static ServerAddresses getServerAddresses() {
        return null;
    }

    public static String getAppKey() {
        return null;
    }

}
