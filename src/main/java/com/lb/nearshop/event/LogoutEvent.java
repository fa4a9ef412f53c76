/*
 * Fieldless marker event; only its class tells it apart from others.
 */
package com.lb.nearshop.event;

public class LogoutEvent {
	//退出登录
}
