/*
 * Read-only store name and logo, both null until they are filled.
 */
package com.lb.nearshop.entity;

/**
 * 关注店铺时显示的门店信息
 */
public class FocusShopBean {
    private String storeName;//门店名称
    private String storeLogoUrl;//门店logo

    public String getStoreName() {
        return storeName;
    }

    public String getStoreLogoUrl() {
        return storeLogoUrl;
    }
}
