/*
 * Write-only line of a pre-order request. It repeats the display data of the chosen sku (name,
 * colour, size, picture, prices) next to the codes and the quantity, and it is added to a
 * CommitPreOrderBean through getProductList().
 */
package com.lb.nearshop.entity.commit;

/**
 * 确认订单(预下单)中的商品
 */
public class CommitPreGoodsBean {
    private String skuCode;//sku code
    private String productCode;//商品code
    private String productName;//商品名称
    private String color;//颜色
    private String size;//尺码
    private String colorPicUrl;//sku图片
    /**
     * Defaults to 0 until it is set.
     */
    private int productSum;//商品数量
    /**
     * Prices stay Strings and are passed on as given; no arithmetic happens here.
     */
    private String price;//价格
    private String discountPrice;//折扣价

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setColorPicUrl(String colorPicUrl) {
        this.colorPicUrl = colorPicUrl;
    }

    public void setProductSum(int productSum) {
        this.productSum = productSum;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }
}
