/*
 * Write-only request body for a member recharge order. Every field is set through its setter and
 * none can be read back here. Int fields stay 0 until they are set.
 */
package com.lb.nearshop.entity.commit;

/**
 * 提交会员充值订单
 */
public class CommitChargeOrderBean {
    private String memberCode;//会员代码
    private String storeCode;//门店code
    private int rechargeDenomin;//充值面额
    private int payMode;//支付方式
    private int appEntranceType;//app入口类型

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setRechargeDenomin(int rechargeDenomin) {
        this.rechargeDenomin = rechargeDenomin;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public void setAppEntranceType(int appEntranceType) {
        this.appEntranceType = appEntranceType;
    }
}
