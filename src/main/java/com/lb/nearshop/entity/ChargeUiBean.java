/*
 * Read-only data for the recharge screen: the merchant and store shown at the top, and the amounts
 * offered.
 */
package com.lb.nearshop.entity;

import java.util.List;

/**
 * 充值页面信息（商户、门店与可选面额）
 */
public class ChargeUiBean {
    private String merchantName;//商户名称
    private String storeName;//门店名称
    private String storeLogoUrl;//门店logo
    /**
     * Not initialised here, so it is null until it is filled.
     */
    private List<ChargeMoneyBean> rechargeDenominList;//可选充值面额

    public String getMerchantName() {
        return merchantName;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreLogoUrl() {
        return storeLogoUrl;
    }

    public List<ChargeMoneyBean> getRechargeDenominList() {
        return rechargeDenominList;
    }
}
