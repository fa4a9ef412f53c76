package com.lb.nearshop.event;

/**
 * 附近商店刷新事件
 */
public class ShopNowRefreshEvent {
}
