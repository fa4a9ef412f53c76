/*
 * Return codes that SimpleLbObserver compares with BaseResponse.getReturnCode, plus its fallback
 * error text.
 */
package com.lb.baselib.http;

public class ResponseCode {


    public  static final Integer RESPONSE_ERROR=-1;
    public  static final Integer RESPONSE_SUCCESS=0;
    public  static final Integer RESPONSE_SESSION_OUT_OF_DATE=10;
    public  static final  String UNKNOWN_ERROR="服务器状态异常";
}
