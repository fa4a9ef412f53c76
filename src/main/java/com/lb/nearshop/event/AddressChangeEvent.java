package com.lb.nearshop.event;

/**
 * 地址变化事件
 */
public class AddressChangeEvent {
    //添加或清空地址
}
