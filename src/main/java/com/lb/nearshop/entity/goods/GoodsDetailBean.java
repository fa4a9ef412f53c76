/*
 * Carries the basic details of one product. That covers its name, code, prices, score, chosen SKU,
 * pictures, stock and the quantity and checked state the user picks. It implements Serializable,
 * so a whole instance can be serialized. That only succeeds if the SkuBean and ProductPicBean
 * objects it holds are serializable too.
 */
package com.lb.nearshop.entity.goods;

import com.lb.nearshop.entity.SkuBean;
import com.lb.nearshop.entity.pic.ProductPicBean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情实体
 * 商品的基本信息
 */
public class GoodsDetailBean implements Serializable {
    /**sku对象**/
    private SkuBean curSkuBean;
    /**商品ID**/
    private String id;
    /**商品名称**/
    private String productName;
    /**商品打折额度(本地自己需要)**/
    private float discount;
    /**分数**/
    private String transScore;
    /**商品直播价格*/
    private String marketPrice;
    /**商品数量*/
    private int sum;
    /**商品code(本地自己需要)*/
    private String productCode;
    /**商品是否勾选*/
    private boolean checked;
    /**商品图片(本地自己需要)**/
    private String productPicUrl;
    /**
     * Holds a single String rather than a list. The getter and setter pass it through unchanged.
     */
    private String productDetailPicList;
    /**商品图片*/
    private List<ProductPicBean> productPicList;
    /**商品库存*/
    private String storeSum;

    /**
     * The price is kept as text, so callers must parse it before doing arithmetic.
     */
    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    /**
     * Stock is a String here while sum is an int, so the stock must be parsed before it is
     * compared with the chosen quantity.
     */
    public String getStoreSum() {
        return storeSum;
    }

    public void setStoreSum(String storeSum) {
        this.storeSum = storeSum;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getTransScore() {
        return transScore;
    }

    public void setTransScore(String transScore) {
        this.transScore = transScore;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductDetailPicList() {
        return productDetailPicList;
    }

    public void setProductDetailPicList(String productDetailPicList) {
        this.productDetailPicList = productDetailPicList;
    }

    /**
     * Returns the stored list itself, or null if setProductPicList was never called.
     */
    public List<ProductPicBean> getProductPicList() {
        return productPicList;
    }

    public void setProductPicList(List<ProductPicBean> productPicList) {
        this.productPicList = productPicList;
    }

    public float getDiscount() {
        return discount;
    }

    /**
     * Stores the value as given, with no range check. It reads as 0.0f until set.
     */
    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public SkuBean getCurSkuBean() {
        return curSkuBean;
    }

    public void setCurSkuBean(SkuBean curSkuBean) {
        this.curSkuBean = curSkuBean;
    }

    public int getSum() {
        return sum;
    }

    /**
     * No check against storeSum or for negative values, so any limit on quantity has to be
     * enforced by the caller.
     */
    public void setSum(int sum) {
        this.sum = sum;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Defaults to false for a new instance.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getProductPicUrl() {
        return productPicUrl;
    }

    public void setProductPicUrl(String productPicUrl) {
        this.productPicUrl = productPicUrl;
    }
}
