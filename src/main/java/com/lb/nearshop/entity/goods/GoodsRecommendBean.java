/*
 * Read-only recommended goods shown in a goods detail, and Serializable. Prices are Strings, but
 * the discount is a float.
 */
package com.lb.nearshop.entity.goods;

import java.io.Serializable;

/**
 * 商品详情中的推荐商品
 * discountLimit 0 hides the badge.
 */
public class GoodsRecommendBean implements Serializable {
    private String productCode;//商品code
    private String productName;//商品名称
    private String productPicUrl;//商品图片
    private String price;//价格
    private String marketPrice;//原价
    /**
     * A float here, where GoodsInGridBean keeps its discount as a String; for example,
     * String.valueOf(0f) gives "0.0".
     */
    private float discountLimit;//折扣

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

    public String getMarketPrice() {
        return marketPrice;
    }

    public float getDiscountLimit() {
        return discountLimit;
    }
}
