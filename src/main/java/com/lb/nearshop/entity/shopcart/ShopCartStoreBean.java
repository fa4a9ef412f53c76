/*
 * Holds one store group in the cart: the store's identity, a checked flag and the store's product
 * list. The getter hands out the live list, so removals made through it change the bean.
 */
package com.lb.nearshop.entity.shopcart;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 购物车中的一个门店及其商品
 * Like ShopCartBean's store list, the product list is copy-on-write, so goods can be removed
 * while it is being iterated.
 */
public class ShopCartStoreBean implements Serializable {
    private String storeCode;//门店code
    private String storeName;//门店名称
    private String storeLogoUrl;//门店logo
    private boolean checked;//是否选中
    private CopyOnWriteArrayList<GoodsInShopCartBean> productList;//门店下的商品

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<GoodsInShopCartBean> getProductList() {
        return productList;
    }

    /**
     * The list is copied into a new CopyOnWriteArrayList, so later changes to the caller's list
     * don't reach the bean. A null argument throws NullPointerException.
     */
    public void setProductList(List<GoodsInShopCartBean> productList) {
        this.productList = new CopyOnWriteArrayList<>(productList);
    }
}
