package com.lb.nearshop.entity;

/**
 * 优惠券实体
 * typeCode: 1 折扣, 2 现金, 3 满抵, 4 活期, 5 单品, 6 不可用. Amounts stay Strings.
 */
public class CouponBean {
    private int typeCode;//类型代码
    private String typeName;//类型名称
    private String storeName;//门店名称
    private String discountQuota;//折扣额度
    private String deductQuota;//抵扣额度
    private String moneyQuota;//金额额度
    private String startTime;//有效期开始
    private String endTime;//有效期结束

    public int getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getDiscountQuota() {
        return discountQuota;
    }

    public String getDeductQuota() {
        return deductQuota;
    }

    public String getMoneyQuota() {
        return moneyQuota;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
