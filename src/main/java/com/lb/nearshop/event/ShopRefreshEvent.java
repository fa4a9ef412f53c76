package com.lb.nearshop.event;

/**
 * 商品市场刷新事件
 */
public class ShopRefreshEvent {
}
