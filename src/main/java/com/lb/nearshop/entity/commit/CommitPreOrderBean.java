/*
 * Request body for the pre-order step. The store, user and mall fields are set once, and goods are
 * appended to the list.
 */
package com.lb.nearshop.entity.commit;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单(预下单)请求体
 * productList starts empty, so goods are added through getProductList().
 */
public class CommitPreOrderBean {
    private String storeCode;//门店code
    private String appUserCode;//app用户code
    private String orderBelongMall;//所属商城 "1"/"2"
    /**
     * There is no setter, so this list is never replaced and is never null from construction on.
     */
    private List<CommitPreGoodsBean> productList = new ArrayList<>();

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setAppUserCode(String appUserCode) {
        this.appUserCode = appUserCode;
    }

    public void setOrderBelongMall(String orderBelongMall) {
        this.orderBelongMall = orderBelongMall;
    }

    public List<CommitPreGoodsBean> getProductList() {
        return productList;
    }
}
