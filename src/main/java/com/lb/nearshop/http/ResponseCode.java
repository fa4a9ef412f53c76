/*
 * Shared constants: integer reply status codes and a default error message for an abnormal server
 * state.
 */
package com.lb.nearshop.http;

public class ResponseCode {

    public static final Integer RESPONSE_ERROR = -1;//出错
    public static final Integer RESPONSE_SUCCESS = 0;//成功
    public static final Integer RESPONSE_SESSION_OUT_OF_DATE = 10;//登录过期
    public static final String UNKNOWN_ERROR ="服务器状态异常";
}
