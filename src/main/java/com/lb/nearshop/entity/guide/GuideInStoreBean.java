/*
 * Groups a store's name and logo with its list of guides. The fields have no setters, so each
 * getter returns null until the bean is filled by deserialization.
 */
package com.lb.nearshop.entity.guide;

import java.util.List;

/**
 * 门店及其导购员列表
 */
public class GuideInStoreBean {
    private String storeName;//门店名称
    private String storeLogoUrl;//门店logo
    private List<GuiderBean> shopGuideList;//导购员列表

    public String getStoreName() {
        return storeName;
    }

    public String getStoreLogoUrl() {
        return storeLogoUrl;
    }

    public List<GuiderBean> getShopGuideList() {
        return shopGuideList;
    }
}
