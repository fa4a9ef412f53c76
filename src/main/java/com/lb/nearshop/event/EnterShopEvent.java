/*
 * Event naming the store to open by its storeCode; the value is fixed once the event is built.
 */
package com.lb.nearshop.event;

public class EnterShopEvent {
	//进入店铺（切换到店铺页）
	private String storeCode;

	public EnterShopEvent(String storeCode) {
		this.storeCode = storeCode;
	}

	public String getStoreCode() {
		return storeCode;
	}
}
