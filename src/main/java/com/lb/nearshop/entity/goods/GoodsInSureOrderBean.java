/*
 * Read-only goods line of the confirm-order screen. Its nine fields match CommitPreGoodsBean by
 * name and type, so copying between the two is field by field.
 */
package com.lb.nearshop.entity.goods;

/**
 * 确认订单中的商品
 */
public class GoodsInSureOrderBean {
    private String skuCode;//sku code
    private String productCode;//商品code
    private String productName;//商品名称
    private String color;//颜色
    private String size;//尺码
    private String colorPicUrl;//sku图片
    private String price;//价格
    private String discountPrice;//折扣价
    /**
     * An int with no setter, so it is 0 unless it is filled.
     */
    private int productSum;//商品数量

    public String getSkuCode() {
        return skuCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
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

    public String getDiscountPrice() {
        return discountPrice;
    }

    public int getProductSum() {
        return productSum;
    }
}
