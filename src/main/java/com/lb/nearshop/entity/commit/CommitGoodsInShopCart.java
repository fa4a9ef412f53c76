/*
 * One cart line sent per store, keyed by sku alone with no product code. Both fields can be read
 * back and changed.
 */
package com.lb.nearshop.entity.commit;

/**
 * 提交购物车中的商品
 */
public class CommitGoodsInShopCart {
    private String skuCode;//sku code
    private int productSum;//商品数量

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public int getProductSum() {
        return productSum;
    }

    public void setProductSum(int productSum) {
        this.productSum = productSum;
    }
}
