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

    /**
     * The base URL of a server on this machine that stands in for the shop's server (tests, the
     * start runner), e.g. "http://127.0.0.1:8080/v2/api/"; null on a phone.
     */
    public static String localServer() {
        return System.getProperty("nearshop.server");
    }
}
