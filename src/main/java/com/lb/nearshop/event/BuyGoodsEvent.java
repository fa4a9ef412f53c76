package com.lb.nearshop.event;

/**
 * 购买商品事件
 */
public class BuyGoodsEvent {
    //购买商品
}
