/*
 * Holds what comes back after an order is submitted: order number, amount to pay, account balance,
 * store name and logo, and remaining payment time. It implements Serializable, and every field is
 * a String or a primitive, so the whole object can be written to an object stream or passed where
 * a Serializable is required.
 */
package com.lb.nearshop.entity.order;

import java.io.Serializable;

/**
 * 提交订单成功实体类
 */

public class OrderResultBean implements Serializable {

    private float orderActualMoney;
    private String orderNum;//订单号
    private String accountBalance;//用户余额
    private String storeName;//门店名称
    private long remainingPaymentTime;//剩余支付时间

    public String getStoreLogoUrl() {
        return storeLogoUrl;
    }

    public void setStoreLogoUrl(String storeLogoUrl) {
        this.storeLogoUrl = storeLogoUrl;
    }

    /**
     * Declared after its accessors. Field order in the source has no effect on how the getter and
     * setter work.
     */
    private String storeLogoUrl;

    public float getOrderActualMoney() {
        return orderActualMoney;
    }

    public void setOrderActualMoney(float orderActualMoney) {
        this.orderActualMoney = orderActualMoney;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public long getRemainingPaymentTime() {
        return remainingPaymentTime;
    }

    public void setRemainingPaymentTime(long remainingPaymentTime) {
        this.remainingPaymentTime = remainingPaymentTime;
    }
}
