/*
 * Point-shop goods detail. Server fields are read-only, while the chosen sku, colour, size and
 * quantity are written locally and carried with the object. Because it is Serializable, the whole
 * choice can pass to another screen.
 */
package com.lb.nearshop.entity.goods;

import java.io.Serializable;
import java.util.List;

/**
 * 积分商城商品详情
 * size, color, skuCode and sum hold the local choice made in the sku dialog.
 */
public class GoodsDetailBeanPointShop implements Serializable {
    private String productCode;//商品code
    private String productName;//商品名称
    /**
     * A list of picture URLs, unlike the single String held in GoodsBean.
     */
    private List<String> productPicUrl;//商品图片
    private String transScore;//兑换积分
    private String price;//价格
    private String marketPrice;//市场参考价
    /**
     * Stock is an int here, while GoodsBean holds it as a String.
     */
    private int storeNum;//库存
    private boolean freeShip;//是否包邮
    /**
     * skuCode, color and size have setters only; nothing in this class reads them back.
     */
    private String skuCode;//选中的sku(本地)
    private String color;//选中的颜色(本地)
    private String size;//选中的尺码(本地)
    /**
     * The only local field that can be both set and read; it is 0 until a quantity is chosen.
     */
    private int sum;//选择数量(本地)

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public List<String> getProductPicUrl() {
        return productPicUrl;
    }

    public String getTransScore() {
        return transScore;
    }

    public String getPrice() {
        return price;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public int getStoreNum() {
        return storeNum;
    }

    public boolean isFreeShip() {
        return freeShip;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }
}
