/*
 * Event identifying the deleted order only by its orderNum.
 */
package com.lb.nearshop.event;

public class OrderDeleteEvent {
	//订单删除
	private String orderNum;

	public OrderDeleteEvent(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getOrderNum() {
		return orderNum;
	}
}
