package com.lb.nearshop.event;

/**
 * 拒绝退货事件
 */
public class RefuseReturnGoodsEvent {
    //拒绝退货
}
