package com.lb.nearshop.entity;

import java.io.Serializable;

/**
 * 商品sku实体
 * price and marketPrice stay Strings; storeSum is the stock of this sku.
 */
public class SkuBean implements Serializable {
    private String skuCode;//sku code
    private String color;//颜色/分类
    private String size;//尺码/规格
    private String colorPicUrl;//sku图片
    private String price;//价格
    private String marketPrice;//原价
    private int storeSum;//库存
    private boolean isDefault;//是否默认sku
    private int sum;//选择数量(本地)

    public String getSkuCode() {
        return skuCode;
    }

    public String getColor() {
        return color;
    }

    public String getSize() {
        return size;
    }

    public String getColorPicUrl() {
        return colorPicUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public int getStoreSum() {
        return storeSum;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }
}
