/*
 * Holds the return address for one after-sales service order: the order number plus the contact
 * phone, area, recipient and street address described in the field comment. Every field is a
 * String that stays null until its setter runs; nothing is checked or combined.
 */
package com.lb.nearshop.entity.order;

public class AfterSaleAddressBean {

    private String serviceOrderNum;

    public String getServiceOrderNum() {
        return serviceOrderNum;
    }

    public void setServiceOrderNum(String serviceOrderNum) {
        this.serviceOrderNum = serviceOrderNum;
    }

    /**
     * connectTel	服务单联系电话
     zone	联系地址：区域信息
     receipter	收货人姓名
     connectAddress	联系地址：地址信息
     */


    private String connectTel;
    private String zone;
    private String receipter;
    /**
     * Holds the street part only. The area lives in zone, so a full address needs both fields.
     */
    private String connectAddress;

    public String getConnectTel() {
        return connectTel;
    }

    public void setConnectTel(String connectTel) {
        this.connectTel = connectTel;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getReceipter() {
        return receipter;
    }

    public void setReceipter(String receipter) {
        this.receipter = receipter;
    }

    public String getConnectAddress() {
        return connectAddress;
    }

    public void setConnectAddress(String connectAddress) {
        this.connectAddress = connectAddress;
    }
}
