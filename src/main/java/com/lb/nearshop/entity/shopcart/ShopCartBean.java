/*
 * Serializable cart for one user: a list of per-store groups plus a stored total item count.
 * Nothing here recomputes that count from the list.
 */
package com.lb.nearshop.entity.shopcart;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShopCartBean implements Serializable {
	/**
	 * Each write to a CopyOnWriteArrayList copies the backing array, so iterators see a snapshot
	 * and never fail on concurrent changes.
	 */
	private CopyOnWriteArrayList<ShopCartStoreBean> storeList;
	private String appUserCode;    //购物车主人
	private int totalProductSum;   //总共商品数量

	public int getTotalProductSum() {
		return totalProductSum;
	}

	public void setTotalProductSum(int totalProductSum) {
		this.totalProductSum = totalProductSum;
	}

	public String getAppUserCode() {
		return appUserCode;
	}

	public void setAppUserCode(String appUserCode) {
		this.appUserCode = appUserCode;
	}

	public CopyOnWriteArrayList<ShopCartStoreBean> getStoreList() {
		return storeList;
	}

	public void setStoreList(CopyOnWriteArrayList<ShopCartStoreBean> storeList) {
		this.storeList = storeList;
	}
}
