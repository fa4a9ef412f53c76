/*
 * Store data gathered locally for the after-sale screen. Every field has a getter and a setter,
 * and the object is Serializable, so it can travel between screens.
 */
package com.lb.nearshop.entity.goods;

import java.io.Serializable;

/**
 * 申请售后时带上的门店信息(本地生成)
 */
public class GoodsInReturnBean implements Serializable {
    /**
     * An int here, while CommitPreOrderBean sends the mall as a String.
     */
    private int orderBelongMall;//所属商城
    private String storeName;//门店名称
    private String storeLogoUrl;//门店logo

    public int getOrderBelongMall() {
        return orderBelongMall;
    }

    public void setOrderBelongMall(int orderBelongMall) {
        this.orderBelongMall = orderBelongMall;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreLogoUrl() {
        return storeLogoUrl;
    }

    public void setStoreLogoUrl(String storeLogoUrl) {
        this.storeLogoUrl = storeLogoUrl;
    }
}
