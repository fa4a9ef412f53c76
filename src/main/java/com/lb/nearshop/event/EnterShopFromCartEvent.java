/*
 * Carries the same payload as EnterShopEvent, but as a separate type so the cart case can be told
 * apart.
 */
package com.lb.nearshop.event;

public class EnterShopFromCartEvent {
	//从购物车进入店铺
	private String storeCode;

	public EnterShopFromCartEvent(String storeCode) {
		this.storeCode = storeCode;
	}

	public String getStoreCode() {
		return storeCode;
	}
}
