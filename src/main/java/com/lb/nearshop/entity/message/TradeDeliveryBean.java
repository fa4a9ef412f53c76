/*
 * Holds one trade-logistics message for display and links it back to its order by orderNum. Every
 * field is read-only after parsing, since only getters exist.
 */
package com.lb.nearshop.entity.message;

/**
 * 交易物流消息
 */
public class TradeDeliveryBean {
    private String orderNum;//订单号
    private int orderStatus;//订单状态
    private String productName;//商品名称
    private String productPicUrl;//商品图片
    private String expressCorpName;//快递公司
    /**
     * createTime is kept as the server's string and is not parsed into a date here.
     */
    private String createTime;//消息时间

    public String getOrderNum() {
        return orderNum;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPicUrl() {
        return productPicUrl;
    }

    public String getExpressCorpName() {
        return expressCorpName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
