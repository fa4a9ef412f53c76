/*
 * One class with no fields, so receivers cannot tell which case fired.
 */
package com.lb.nearshop.event;

public class OrderChangeEvent {
	//订单信息变化时或更改支付成功时
}
