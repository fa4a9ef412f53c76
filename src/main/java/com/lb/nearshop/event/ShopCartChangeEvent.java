/*
 * No fields, so the event does not say which item changed.
 */
package com.lb.nearshop.event;

public class ShopCartChangeEvent {
	//购物车内商品变化（增加，改变，删除）
}
