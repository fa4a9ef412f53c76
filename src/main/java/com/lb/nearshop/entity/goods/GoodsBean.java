/*
 * Read-only goods entry of the point shop, held in GoodsTypeBean's productList. Every field, stock
 * and points included, is a String, so any numeric use needs parsing first.
 */
package com.lb.nearshop.entity.goods;

import java.io.Serializable;

/**
 * 积分商城商品
 */
public class GoodsBean implements Serializable {
    private String productCode;//商品code
    private String productName;//商品名称
    private String productPicUrl;//商品图片
    private String price;//价格
    private String transScore;//兑换积分
    private String storeNum;//库存

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPicUrl() {
        return productPicUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getTransScore() {
        return transScore;
    }

    public String getStoreNum() {
        return storeNum;
    }
}
