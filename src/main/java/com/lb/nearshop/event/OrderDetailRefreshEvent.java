/*
 * Fieldless event; a receiver gets no order data from it.
 */
package com.lb.nearshop.event;

public class OrderDetailRefreshEvent {
	//订单详情界面刷新事件
}
