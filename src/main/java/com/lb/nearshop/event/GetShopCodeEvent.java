/*
 * Event carrying a storeCode; the value is fixed at construction.
 */
package com.lb.nearshop.event;

public class GetShopCodeEvent {
	//当前店铺code
	private String storeCode;

	public GetShopCodeEvent(String storeCode) {
		this.storeCode = storeCode;
	}

	public String getStoreCode() {
		return storeCode;
	}
}
