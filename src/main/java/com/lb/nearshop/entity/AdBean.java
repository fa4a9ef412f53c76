package com.lb.nearshop.entity;

/**
 * 广告实体（轮播图）
 * jumpType 1 = 商品, 2 = 活动; for goods, linkPath ends with "productCode=<code>".
 */
public class AdBean {
    private String adPicUrl;//广告图片地址
    private int jumpType;//跳转类型
    private String linkPath;//跳转链接

    public String getAdPicUrl() {
        return adPicUrl;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getLinkPath() {
        return linkPath;
    }
}
