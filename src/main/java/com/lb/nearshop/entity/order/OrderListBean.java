/*
 * Represents one order in the order list, with its store info, totals and product lines as
 * GoodsInOrderBean items. Only getters exist, so every value comes from parsing.
 */
package com.lb.nearshop.entity.order;

import com.lb.nearshop.entity.goods.GoodsInOrderBean;

import java.util.List;

/**
 * 订单列表中的订单
 */
public class OrderListBean {
    private String orderNum;//订单号
    private int orderBelongMall;//所属商城
    private int orderType;//订单类别
    private int orderStatus;//订单状态
    private String orderScore;//积分
    /**
     * Money and points are held as strings rather than numbers; parse them before comparing or
     * summing.
     */
    private String orderTotalMoney;//订单总金额
    /**
     * totalProductSum is a stored value from the response and is not computed from orderDetailList
     * here.
     */
    private int totalProductSum;//总商品数量
    private String storeName;//门店名称
    private String storeLogoUrl;//门店logo
    private List<GoodsInOrderBean> orderDetailList;//订单中的商品

    public String getOrderNum() {
        return orderNum;
    }

    public int getOrderBelongMall() {
        return orderBelongMall;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderScore() {
        return orderScore;
    }

    public String getOrderTotalMoney() {
        return orderTotalMoney;
    }

    public int getTotalProductSum() {
        return totalProductSum;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreLogoUrl() {
        return storeLogoUrl;
    }

    public List<GoodsInOrderBean> getOrderDetailList() {
        return orderDetailList;
    }
}
