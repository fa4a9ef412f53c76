package com.lb.nearshop.event;

/**
 * 同意退货事件
 */
public class AgreeReturnGoodsEvent {
    //同意退货
}
