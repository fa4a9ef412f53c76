/*
 * Event carrying the unread count, fixed when the event is built.
 */
package com.lb.nearshop.event;

public class RefreshMsgRedDotEvent {
	//刷新消息红点，count 为未读消息数
	private int count;

	public RefreshMsgRedDotEvent(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}
}
