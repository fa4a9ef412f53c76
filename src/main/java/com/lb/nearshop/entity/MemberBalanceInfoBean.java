/*
 * One read-only row of the balance history. The time and the amount stay Strings, so they are
 * shown as given and not calculated with here.
 */
package com.lb.nearshop.entity;

/**
 * 余额收支明细的一条记录
 * inoutAccountSymbol: 1 收入, 2 支出.
 */
public class MemberBalanceInfoBean {
    private String happenTime;//发生时间
    /**
     * Income versus spending is held in this int flag, not in the sign of involveMoney.
     */
    private int inoutAccountSymbol;//收支标志
    private String involveMoney;//涉及金额
    private String inoutAccountTypeCode;//收支类型代码
    private String inoutAccountTypeName;//收支类型名称
    private String storeLogoUrl;//门店logo

    public String getHappenTime() {
        return happenTime;
    }

    public int getInoutAccountSymbol() {
        return inoutAccountSymbol;
    }

    public String getInvolveMoney() {
        return involveMoney;
    }

    public String getInoutAccountTypeCode() {
        return inoutAccountTypeCode;
    }

    public String getInoutAccountTypeName() {
        return inoutAccountTypeName;
    }

    public String getStoreLogoUrl() {
        return storeLogoUrl;
    }
}
