/*
 * Describes a product in the user's own shop as a Serializable bean. Besides the shared product
 * fields, it holds a list of picture URLs, recommended products, the owning store's code, an int
 * delivery mode and an int stock count. Every field is set and read through plain accessors with
 * no checks. Serializing it needs SkuBean, and the objects in the lists, to be serializable.
 */
package com.lb.nearshop.entity.goods;

import com.lb.nearshop.entity.SkuBean;

import java.io.Serializable;
import java.util.List;

/**
 * 自己店铺商品数据实体
 * 商品的基本信息
 */
public class GoodsDetailBeanSelfShop implements Serializable {
    /**sku对象**/
    private SkuBean curSkuBean;
    /**商品ID**/
    private String id;
    /**商品名称**/
    private String productName;
    /**商品打折额度(本地自己需要)**/
    private float discountLimit;
    /**分数**/
    private String transScore;
    /**商品直播价格*/
    private String price;
    /**商品数量*/
    private int sum;
    /**商品code(本地自己需要)*/
    private String productCode;
    /**商品是否勾选*/
    private boolean checked;
    /**商品图片(本地自己需要)**/
    private List<String> productPicUrl;
    /**推荐商品(服务器返回)**/
    private List<GoodsRecommendBean> productList;
    /**发货方式**/
    private int distributeMode;
    /**库存**/
    private int storeNum;
    /**原价**/
    private String marketPrice;
    /***所属店铺Code*/
    private String storeCode;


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
     * Nothing ties sum to storeNum. A quantity above stock is accepted, and the caller must
     * compare the two itself.
     */
    public void setSum(int sum) {
        this.sum = sum;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getStoreNum() {
        return storeNum;
    }

    /**
     * An int with no lower bound: 0 and negative values are stored as given.
     */
    public void setStoreNum(int storeNum) {
        this.storeNum = storeNum;
    }

    public int getDistributeMode() {
        return distributeMode;
    }

    /**
     * Stored as an int, unlike GoodsDetailBean, which keeps its delivery mode as a String.
     */
    public void setDistributeMode(int distributeMode) {
        this.distributeMode = distributeMode;
    }

    /**
     * Both price and marketPrice are Strings, so comparing them, for example to show a markdown,
     * needs parsing first.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public float getDiscountLimit() {
        return discountLimit;
    }

    /**
     * Read as 0.0f until set. No range is enforced.
     */
    public void setDiscountLimit(float discountLimit) {
        this.discountLimit = discountLimit;
    }

    /**
     * Returns null until setProductPicUrl runs, because the field has no initializer. Otherwise it
     * returns the caller's list by reference.
     */
    public List<String> getProductPicUrl() {
        return productPicUrl;
    }

    public void setProductPicUrl(List<String> productPicUrl) {
        this.productPicUrl = productPicUrl;
    }

    /**
     * Also null until set. It holds the recommended products returned with this product.
     */
    public List<GoodsRecommendBean> getProductList() {
        return productList;
    }

    public void setProductList(List<GoodsRecommendBean> productList) {
        this.productList = productList;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }
}
