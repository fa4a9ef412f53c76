/*
 * Describes one after-sale row in the order list: which order line and service order it belongs
 * to, the store it came from, and the product variant with its price and quantity. All fields are
 * read-only after parsing, since only getters exist.
 */
package com.lb.nearshop.entity.order;

/**
 * 订单列表中的售后条目
 */
public class OrderListAfterSaleBean {
    /**
     * orderDetailCode identifies one product line of an order, while serviceOrderNum identifies
     * the after-sale request raised on that line.
     */
    private String orderDetailCode;//订单明细code
    private String serviceOrderNum;//售后单号
    private int serviceStatus;//售后状态
    private int orderBelongMall;//所属商城
    private String storeName;//门店名称
    private String storeLogoUrl;//门店logo
    private String productName;//商品名称
    private String productPicUrl;//商品图片
    private String color;//颜色
    private String size;//尺码
    /**
     * price is kept as text, so convert it before doing any arithmetic on it.
     */
    private String price;//价格
    private int productSum;//商品数量

    public String getOrderDetailCode() {
        return orderDetailCode;
    }

    public String getServiceOrderNum() {
        return serviceOrderNum;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public int getOrderBelongMall() {
        return orderBelongMall;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreLogoUrl() {
        return storeLogoUrl;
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

    public int getProductSum() {
        return productSum;
    }
}
