/*
 * Snapshots a grid goods item into a chat message attachment and serializes it to JSON with
 * fastjson. The values are copied at construction, so later changes to the GoodsInGridBean don't
 * alter the card.
 */
package com.lb.nearshop.im.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.lb.nearshop.entity.goods.GoodsInGridBean;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 商品卡片消息: the goods shown on the card and the codes that open its detail page.
 */
public class GoodsAttachment implements MsgAttachment {

    private final String storeCode;
    private final String productCode;
    private final String productName;
    private final String productPicUrl;
    private final String price;

    public GoodsAttachment(GoodsInGridBean goods) {
        storeCode = goods.getStoreCode();
        productCode = goods.getProductCode();
        productName = goods.getProductName();
        productPicUrl = goods.getProductPicUrl();
        price = goods.getPrice();
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        json.put("storeCode", storeCode);
        json.put("productCode", productCode);
        json.put("productName", productName);
        json.put("productPicUrl", productPicUrl);
        json.put("price", price);
        return json.toJSONString();
    }
}
