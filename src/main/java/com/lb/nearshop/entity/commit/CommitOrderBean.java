/*
 * Holds the fields for one order submission: which store and app user it is for, its mall,
 * delivery mode, entry type, receipt info, buyer message, origin type and the goods being ordered.
 * It is a plain holder with no validation. Callers fill it through the setters and read it back
 * through the getters.
 */
package com.lb.nearshop.entity.commit;

import java.util.ArrayList;
import java.util.List;

public class CommitOrderBean {
    private String storeCode;//就近购商户商铺code
    private String appUserCode;//app购物车页面，购物车商铺下的app用户code
    private String orderBelongMall;//商户订单所属商城
    private String distributeMode;
    /**
     * An int, so it reads as 0 until setAppEntranceType is called.
     */
    private int appEntranceType;//app入口类型
    private String receiptInfoCode;
    private String leaveMessage;
    /**
     * Starts as an empty ArrayList, so goods can be added through getProductList() without a null
     * check. After setProductList(null) the getter returns null.
     */
    private List<CommitGoodsBean> productList = new ArrayList<>();
    private int originType;

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getAppUserCode() {
        return appUserCode;
    }

    public void setAppUserCode(String appUserCode) {
        this.appUserCode = appUserCode;
    }

    public String getOrderBelongMall() {
        return orderBelongMall;
    }

    public void setOrderBelongMall(String orderBelongMall) {
        this.orderBelongMall = orderBelongMall;
    }

    public String getDistributeMode() {
        return distributeMode;
    }

    public void setDistributeMode(String distributeMode) {
        this.distributeMode = distributeMode;
    }

    public int getAppEntranceType() {
        return appEntranceType;
    }

    public void setAppEntranceType(int appEntranceType) {
        this.appEntranceType = appEntranceType;
    }

    public String getReceiptInfoCode() {
        return receiptInfoCode;
    }

    public void setReceiptInfoCode(String receiptInfoCode) {
        this.receiptInfoCode = receiptInfoCode;
    }

    public String getLeaveMessage() {
        return leaveMessage;
    }

    public void setLeaveMessage(String leaveMessage) {
        this.leaveMessage = leaveMessage;
    }

    public List<CommitGoodsBean> getProductList() {
        return productList;
    }

    /**
     * Stores the caller's list by reference, so later changes made through either reference are
     * seen by both.
     */
    public void setProductList(List<CommitGoodsBean> productList) {
        this.productList = productList;
    }

    public int getOriginType() {
        return originType;
    }

    public void setOriginType(int originType) {
        this.originType = originType;
    }
}
