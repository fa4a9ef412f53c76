/*
 * Read-only goods line shown in an after-sale order. Unlike GoodsInOrderDetailBean, it is not
 * Serializable and has no quantity or discount.
 */
package com.lb.nearshop.entity.goods;

/**
 * 售后的订单商品
 */
public class GoodsInReturnOrderBean {
    private String productName;//商品名称
    private String productPicUrl;//商品图片
    private String color;//颜色
    private String size;//尺码
    private String price;//价格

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
}
