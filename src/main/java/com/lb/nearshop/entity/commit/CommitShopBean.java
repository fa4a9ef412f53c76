package com.lb.nearshop.entity.commit;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交购物车中的一个门店
 * productList starts empty, so goods are added through getProductList().
 */
public class CommitShopBean {
    private String storeCode;//门店code
    private List<CommitGoodsInShopCart> productList = new ArrayList<>();

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public List<CommitGoodsInShopCart> getProductList() {
        return productList;
    }
}
