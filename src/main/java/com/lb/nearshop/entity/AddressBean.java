/*
 * Carries one delivery address, and being Serializable lets it be put into an Intent or Bundle.
 * Only the receipt code can be changed after creation; every other field is read-only here.
 */
package com.lb.nearshop.entity;

import java.io.Serializable;

/**
 * 收货地址实体
 * isDefault keeps its JSON name "isDefault", read through isDefault().
 */
public class AddressBean implements Serializable {
    /**
     * The only field with a setter; it is the key that identifies this address.
     */
    private String receiptInfoCode;//收货地址code
    private String receipter;//收货人
    private String connectTel;//联系电话
    private String zone;//省,市,区
    private String detailAddress;//详细地址
    private boolean isDefault;//是否默认地址

    public String getReceiptInfoCode() {
        return receiptInfoCode;
    }

    public void setReceiptInfoCode(String receiptInfoCode) {
        this.receiptInfoCode = receiptInfoCode;
    }

    public String getReceipter() {
        return receipter;
    }

    public String getConnectTel() {
        return connectTel;
    }

    public String getZone() {
        return zone;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
