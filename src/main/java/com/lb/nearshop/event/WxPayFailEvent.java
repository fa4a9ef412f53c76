/*
 * Empty event; no error code or message travels with it.
 */
package com.lb.nearshop.event;

public class WxPayFailEvent {
    //微信支付失败事件
}
