/*
 * Event carrying the cart item whose SKU is being chosen. It holds the same GoodsInShopCartBean
 * reference it was given, so changes made through the getter reach that object.
 */
package com.lb.nearshop.event;

import com.lb.nearshop.entity.shopcart.GoodsInShopCartBean;

/**
 * 在购物车选择sku
 */
public class SelectSkuInShopCartEvent {
	private GoodsInShopCartBean goodsInShopCartBean;

	public SelectSkuInShopCartEvent(GoodsInShopCartBean goodsInShopCartBean) {
		this.goodsInShopCartBean = goodsInShopCartBean;
	}

	public GoodsInShopCartBean getGoodsInShopCartBean() {
		return goodsInShopCartBean;
	}

	public void setGoodsInShopCartBean(GoodsInShopCartBean goodsInShopCartBean) {
		this.goodsInShopCartBean = goodsInShopCartBean;
	}
}
