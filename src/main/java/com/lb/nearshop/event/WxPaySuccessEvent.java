/*
 * Empty event with no payment details; only its type matters.
 */
package com.lb.nearshop.event;

public class WxPaySuccessEvent {
    //微信支付成功事件
}
