/*
 * Holds the full detail of one regular order for display: order identity and status codes, money
 * amounts, delivery and payment modes, the store and staff involved, and the list of ordered
 * goods. It is a plain getter/setter bean. Nothing here computes totals, so orderTotalMoney,
 * productTotalMoney, productDiscountMoney and orderActualMoney are independent values, not checked
 * against each other or against orderDetailList. Unset ints and the long read as 0, and references
 * read as null.
 */
package com.lb.nearshop.entity.order;

import com.lb.nearshop.entity.goods.GoodsInOrderDetailBean;

import java.util.List;

/**
 * 正常订单详情实体类
 */

public class OrderDetailBean {

    private String orderNum;//订单号
    /**
     * Points are kept as text, like every money amount in this class, so any arithmetic needs
     * parsing first.
     */
    private String orderScore;//积分
    /**
     * An int here, whereas SureOrderBean keeps its orderBelongMall as a String.
     */
    private int orderBelongMall;//所属商城
    /**
     * Kept as a String, so leading zeros or letters in the number are preserved.
     */
    private String pickValidNum;//自提有效号
    /**
     * A long with no unit stated in this class. The same-named field in OrderResultBean is also a
     * long.
     */
    private long remainingPaymentTime;//剩余支付时间
    private String orderTotalMoney;//订单总金额
    private int totalProductSum;//总商品数量
    /**
     * orderStatus, payMode, orderType and distributeMode are raw int codes. No constants for them
     * appear here, and an unset bean reports 0.
     */
    private int orderStatus;//订单状态
    private int payMode;//支付方式
    private int orderType;//订单类别
    private int distributeMode;//配送方式
    private String expressFee;//配送费
    private String leaveMessage;//留言
    private String storeCode;//门店Code
    private String storeName;//门店名称
    private String storeLogoUrl;//门店logo图片地址
    private String createTime;//订单生成时间
    /**
     * getOrderDetailList returns this stored list itself, so changes made through it show in this
     * bean. It is null until set.
     */
    private List<GoodsInOrderDetailBean> orderDetailList;//订单详情
    /**
     * staffName and staffCode are stored separately; setting one does not update the other.
     */
    private String staffName;//商品员工名字
    private String staffCode;//商品员工code
    /**
     * orderActualMoney, productTotalMoney and productDiscountMoney are text too. None is derived
     * from another here; whatever values are set are returned unchanged.
     */
    private String orderActualMoney;
    private String productTotalMoney;
    private String productDiscountMoney;

    public String getOrderScore() {
        return orderScore;
    }

    public void setOrderScore(String orderScore) {
        this.orderScore = orderScore;
    }

    public long getRemainingPaymentTime() {
        return remainingPaymentTime;
    }

    public void setRemainingPaymentTime(long remainingPaymentTime) {
        this.remainingPaymentTime = remainingPaymentTime;
    }

    public int getOrderBelongMall() {
        return orderBelongMall;
    }

    public void setOrderBelongMall(int orderBelongMall) {
        this.orderBelongMall = orderBelongMall;
    }

    public String getPickValidNum() {
        return pickValidNum;
    }

    public void setPickValidNum(String pickValidNum) {
        this.pickValidNum = pickValidNum;
    }

    public String getLeaveMessage() {
        return leaveMessage;
    }

    public void setLeaveMessage(String leaveMessage) {
        this.leaveMessage = leaveMessage;
    }

    public String getExpressFee() {
        return expressFee;
    }

    public void setExpressFee(String expressFee) {
        this.expressFee = expressFee;
    }

    public int getDistributeMode() {
        return distributeMode;
    }

    public void setDistributeMode(int distributeMode) {
        this.distributeMode = distributeMode;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getPayMode() {
        return payMode;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getTotalProductSum() {
        return totalProductSum;
    }

    public void setTotalProductSum(int totalProductSum) {
        this.totalProductSum = totalProductSum;
    }

    public String getOrderTotalMoney() {
        return orderTotalMoney;
    }

    public void setOrderTotalMoney(String orderTotalMoney) {
        this.orderTotalMoney = orderTotalMoney;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStoreLogoUrl() {
        return storeLogoUrl;
    }

    public void setStoreLogoUrl(String storeLogoUrl) {
        this.storeLogoUrl = storeLogoUrl;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffCode() {
        return staffCode;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public List<GoodsInOrderDetailBean> getOrderDetailList() {
        return orderDetailList;
    }

    public void setOrderDetailList(List<GoodsInOrderDetailBean> orderDetailList) {
        // Stores the reference it is given, not a copy, so a later change to the caller's list
        // shows here.
        this.orderDetailList = orderDetailList;
    }

    public String getOrderActualMoney() {
        return orderActualMoney;
    }

    public void setOrderActualMoney(String orderActualMoney) {
        this.orderActualMoney = orderActualMoney;
    }

    public String getProductTotalMoney() {
        return productTotalMoney;
    }

    public void setProductTotalMoney(String productTotalMoney) {
        this.productTotalMoney = productTotalMoney;
    }

    public String getProductDiscountMoney() {
        return productDiscountMoney;
    }

    public void setProductDiscountMoney(String productDiscountMoney) {
        this.productDiscountMoney = productDiscountMoney;
    }
}
