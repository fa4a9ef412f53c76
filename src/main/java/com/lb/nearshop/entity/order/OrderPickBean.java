/*
 * Describes the store-pickup option for an order being confirmed: the store, its address, the
 * amount to pay, the fee and the delivery-mode code. SureOrderBean holds one as
 * pickDistributeMode. All amounts are Strings, so no arithmetic happens here. Unset fields are
 * null, except distributeMode, which is 0.
 */
package com.lb.nearshop.entity.order;

public class OrderPickBean  {

    private String connectAddress;
    private String orderActualMoney;
    private String storeName;
    private int distributeMode;
    /**
     * Store code and name are stored independently; setting one does not look up or change the
     * other.
     */
    private String storeCode;
    private String expressFee;

    public String getConnectAddress() {
        return connectAddress;
    }

    public void setConnectAddress(String connectAddress) {
        this.connectAddress = connectAddress;
    }

    public String getOrderActualMoney() {
        return orderActualMoney;
    }

    public void setOrderActualMoney(String orderActualMoney) {
        this.orderActualMoney = orderActualMoney;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getDistributeMode() {
        return distributeMode;
    }

    public void setDistributeMode(int distributeMode) {
        this.distributeMode = distributeMode;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getExpressFee() {
        return expressFee;
    }

    public void setExpressFee(String expressFee) {
        this.expressFee = expressFee;
    }
}
