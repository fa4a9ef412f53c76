/*
 * Event naming the clicked goods by store and product code, the same two codes that
 * GoodsAttachment keeps for opening a detail page.
 */
package com.lb.nearshop.event;

public class OnMessageGoodsClickEvent {
	//聊天中的商品被点击
	private String storeCode;
	private String productCode;

	public OnMessageGoodsClickEvent(String storeCode, String productCode) {
		this.storeCode = storeCode;
		this.productCode = productCode;
	}

	public String getStoreCode() {
		return storeCode;
	}

	public String getProductCode() {
		return productCode;
	}
}
