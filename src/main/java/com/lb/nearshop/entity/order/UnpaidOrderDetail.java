/*
 * Carries what the pay screen needs for an unpaid order: the amount due, the store balance
 * available to pay with, the store's display data and the time left to pay.
 */
package com.lb.nearshop.entity.order;

/**
 * 待支付订单的支付信息
 * remainingPaymentTime is in milliseconds.
 */
public class UnpaidOrderDetail {
    private String orderNum;//订单号
    private String orderActualMoney;//实付金额
    private String accountBalance;//门店余额
    private String storeName;//门店名称
    private String storeLogoUrl;//门店logo
    /**
     * Held as a long, so a large millisecond count cannot overflow an int.
     */
    private long remainingPaymentTime;//剩余支付时间

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderActualMoney() {
        return orderActualMoney;
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreLogoUrl() {
        return storeLogoUrl;
    }

    public long getRemainingPaymentTime() {
        return remainingPaymentTime;
    }
}
