/*
 * Event payload; price is a string that is passed through without parsing.
 */
package com.lb.nearshop.event;

public class ChangeChargePrice {
	//充值成功后的余额
	private String price;

	public ChangeChargePrice(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}
}
