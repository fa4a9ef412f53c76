/*
 * Reports an after-sale request's current status and its list of processing steps as
 * AfterSaleStatusBean entries. The fields are read-only after parsing.
 */
package com.lb.nearshop.entity.order;

import java.util.List;

/**
 * 售后进度
 */
public class AfterSaleBean {
    private int serviceStatus;//售后状态
    private List<AfterSaleStatusBean> orderAfterSaleProcessList;//处理过程

    public int getServiceStatus() {
        return serviceStatus;
    }

    public List<AfterSaleStatusBean> getOrderAfterSaleProcessList() {
        return orderAfterSaleProcessList;
    }
}
