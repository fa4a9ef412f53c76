/*
 * A goods category, and Serializable. The name and store code can be set after creation, while the
 * code, logo and goods list are read-only here.
 */
package com.lb.nearshop.entity.goods;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类
 * productList is filled only for the point-shop home blocks.
 */
public class GoodsTypeBean implements Serializable {
    private String typeCode;//分类code
    private String typeName;//分类名称
    private String storeCode;//门店code
    private String typeLogoUrl;//分类图片
    /**
     * Null when it is not filled, so check it before iterating.
     */
    private List<GoodsBean> productList;//分类下的商品

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getTypeLogoUrl() {
        return typeLogoUrl;
    }

    public List<GoodsBean> getProductList() {
        return productList;
    }
}
