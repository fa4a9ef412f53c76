/*
 * Write-only line of an order request: which sku of which product, and how many. productSum is 0
 * until it is set.
 */
package com.lb.nearshop.entity.commit;

/**
 * 提交订单中的商品
 */
public class CommitGoodsBean {
    private String skuCode;//sku code
    private String productCode;//商品code
    private int productSum;//商品数量

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductSum(int productSum) {
        this.productSum = productSum;
    }
}
