package com.lb.nearshop.http;

public final class ApiConstants {

    //开发环境
    public static final String HOST_DEVELOP_MOBILE_SERVER ="https://apitest.shop-backend.example/v2/api/";

    //测试环境
    public static final String HOST_BETA_MOBILE_SERVER ="http://192.168.1.102:8888/api/";
    /*正式环境*/
    public static final String HOST_FORMAL_MOBILE_SERVER = "https://api.shop-backend.example/v2/api/";

    /**
     * The DATA_* values are the cases matched in ApiClient.init; any other value selects the
     * formal host.
     */
    public static final int DATA_DEVELOP = 1;

    public static final int DATA_BETA = 2;

    public static final int DATA_FORMAL = 3;
}
