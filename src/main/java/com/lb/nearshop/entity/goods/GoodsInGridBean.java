package com.lb.nearshop.entity.goods;

import java.io.Serializable;

/**
 * 门店商品(列表/网格中显示)
 * Strings throughout, as the grid shows them; discountLimit "0.0" or empty hides the badge.
 */
public class GoodsInGridBean implements Serializable {
    private String productCode;//商品code
    private String productName;//商品名称
    private String productPicUrl;//商品图片
    private String price;//价格
    private String marketPrice;//原价
    private String discountLimit;//折扣
    private String storeNum;//库存
    private String storeCode;//所属门店code

    public GoodsInGridBean() {
    }

    /**
     * Goods card for the chat: the first product picture stands for the goods.
     */
    public GoodsInGridBean(GoodsDetailBeanSelfShop bean) {
        productCode = bean.getProductCode();
        productName = bean.getProductName();
        if (bean.getProductPicUrl() != null && !bean.getProductPicUrl().isEmpty()) {
            productPicUrl = bean.getProductPicUrl().get(0);
        }
        price = bean.getPrice();
        marketPrice = bean.getMarketPrice();
        discountLimit = String.valueOf(bean.getDiscountLimit());
        storeNum = String.valueOf(bean.getStoreNum());
        storeCode = bean.getStoreCode();
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPicUrl() {
        return productPicUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getDiscountLimit() {
        return discountLimit;
    }

    public String getStoreNum() {
        return storeNum;
    }

    public String getStoreCode() {
        return storeCode;
    }
}
