package com.lb.nearshop.event;

/**
 * 支付密码有无事件
 */
public class SetPayPasswordEvent {
    //设置支付密码
}
