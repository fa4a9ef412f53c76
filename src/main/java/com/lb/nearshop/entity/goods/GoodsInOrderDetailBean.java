/*
 * Read-only line of an order detail. It is Serializable, so it can be handed to another screen. It
 * holds both the money prices and a per-item score as Strings, and the quantity as an int.
 */
package com.lb.nearshop.entity.goods;

import java.io.Serializable;

/**
 * 订单详情中的商品
 */
public class GoodsInOrderDetailBean implements Serializable {
    /**
     * Identifies this single line, not the whole order.
     */
    private String orderDetailCode;//订单明细code
    private String productName;//商品名称
    private String productPicUrl;//商品图片
    private String color;//颜色
    private String size;//尺码
    private String price;//价格
    private String discountPrice;//折扣价
    private String perTransScore;//单件积分
    private int productSum;//商品数量
    /**
     * Defaults to false until it is filled.
     */
    private boolean haveAppliedForAfterSale;//是否已申请售后

    public String getOrderDetailCode() {
        return orderDetailCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPicUrl() {
        return productPicUrl;
    }

    public String getColor() {
        return color;
    }

    public String getSize() {
        return size;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getPerTransScore() {
        return perTransScore;
    }

    public int getProductSum() {
        return productSum;
    }

    public boolean isHaveAppliedForAfterSale() {
        return haveAppliedForAfterSale;
    }
}
