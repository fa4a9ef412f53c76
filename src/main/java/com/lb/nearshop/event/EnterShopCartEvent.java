package com.lb.nearshop.event;

/**
 * 进入购物车
 */
public class EnterShopCartEvent {
}
