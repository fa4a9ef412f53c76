/*
 * Gathers what an order-confirmation step needs: the product list, totals and discount, the store
 * and user, and the two delivery options. pickFlag and expressFlag say whether to show store
 * pickup and express delivery, while pickDistributeMode and expressDistributeMode carry each
 * option's details. The bean does not tie a flag to whether its matching object is present. Nested
 * objects and the list are stored and returned by reference, not copied.
 */
package com.lb.nearshop.entity.order;

import com.lb.nearshop.entity.goods.GoodsInSureOrderBean;

import java.util.List;

public class SureOrderBean  {

    private String orderBelongMall;//所属商城
    /**
     * Totals are float here but String in OrderDetailBean. Nothing in this class derives
     * productTotalMoney or productDiscountMoney from productList.
     */
    private float productTotalMoney;//商品总额
    private float productDiscountMoney;//商品优惠额
    private String storeCode;//门店code
    private List<GoodsInSureOrderBean> productList;
    private OrderPickBean pickDistributeMode;//到店自提信息
    private OrderExpressBean expressDistributeMode;//快递配送信息
    /**
     * Booleans default to false, so an option stays hidden until its setter is called with true.
     */
    private boolean pickFlag;//是否显示到店自提
    private boolean expressFlag;//是否显示快递配送
    private String appUserCode;//用户标识
    /**
     * Not computed from productList; it holds whatever count was set, 0 by default.
     */
    private int totalProductSum;//商品总数

    public String getAppUserCode() {
        return appUserCode;
    }

    public void setAppUserCode(String appUserCode) {
        this.appUserCode = appUserCode;
    }

    public int getTotalProductSum() {
        return totalProductSum;
    }

    public void setTotalProductSum(int totalProductSum) {
        this.totalProductSum = totalProductSum;
    }


    public String getOrderBelongMall() {
        return orderBelongMall;
    }

    public void setOrderBelongMall(String orderBelongMall) {
        this.orderBelongMall = orderBelongMall;
    }

    public float getProductTotalMoney() {
        return productTotalMoney;
    }

    public void setProductTotalMoney(float productTotalMoney) {
        this.productTotalMoney = productTotalMoney;
    }

    public float getProductDiscountMoney() {
        return productDiscountMoney;
    }

    public void setProductDiscountMoney(float productDiscountMoney) {
        this.productDiscountMoney = productDiscountMoney;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public List<GoodsInSureOrderBean> getProductList() {
        return productList;
    }

    public void setProductList(List<GoodsInSureOrderBean> productList) {
        this.productList = productList;
    }

    public OrderPickBean getPickDistributeMode() {
        return pickDistributeMode;
    }

    public void setPickDistributeMode(OrderPickBean pickDistributeMode) {
        this.pickDistributeMode = pickDistributeMode;
    }

    public OrderExpressBean getExpressDistributeMode() {
        return expressDistributeMode;
    }

    public void setExpressDistributeMode(OrderExpressBean expressDistributeMode) {
        this.expressDistributeMode = expressDistributeMode;
    }

    public boolean isPickFlag() {
        return pickFlag;
    }

    public void setPickFlag(boolean pickFlag) {
        this.pickFlag = pickFlag;
    }

    public boolean isExpressFlag() {
        return expressFlag;
    }

    public void setExpressFlag(boolean expressFlag) {
        this.expressFlag = expressFlag;
    }
}
