/*
 * Describes the express-delivery option for an order being confirmed: the amount to pay, the
 * delivery fee, and the recipient's contact and address details. SureOrderBean holds one of these
 * next to an OrderPickBean for store pickup. Fields are set and read as given, without validation.
 */
package com.lb.nearshop.entity.order;

public class OrderExpressBean  {

    /**
     * Money here is float, while OrderPickBean uses String. A float holds a value such as 0.1 only
     * as its nearest binary fraction.
     */
    private float orderActualMoney;//实付款
    private String connectTel;//联系电话
    private String receiptInfoCode;//收货者code
    private String receipter;//收货人姓名
    private String zone;//联系地址：区域信息
    private float expressFee;//快递费
    private String detailAddress;//详细地址
    /**
     * A String here, while OrderPickBean and OrderDetailBean store distributeMode as an int.
     */
    private String distributeMode;//配送方式


    public float getOrderActualMoney() {
        return orderActualMoney;
    }

    public void setOrderActualMoney(float orderActualMoney) {
        this.orderActualMoney = orderActualMoney;
    }

    public String getConnectTel() {
        return connectTel;
    }

    public void setConnectTel(String connectTel) {
        this.connectTel = connectTel;
    }

    public String getReceiptInfoCode() {
        return receiptInfoCode;
    }

    public void setReceiptInfoCode(String receiptInfoCode) {
        this.receiptInfoCode = receiptInfoCode;
    }

    public String getReceipter() {
        return receipter;
    }

    public void setReceipter(String receipter) {
        this.receipter = receipter;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public float getExpressFee() {
        return expressFee;
    }

    public void setExpressFee(float expressFee) {
        this.expressFee = expressFee;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getDistributeMode() {
        return distributeMode;
    }

    public void setDistributeMode(String distributeMode) {
        this.distributeMode = distributeMode;
    }
}
