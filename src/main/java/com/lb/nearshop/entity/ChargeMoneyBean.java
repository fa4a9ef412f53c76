/*
 * One recharge option: a whole-number amount, with no setter.
 */
package com.lb.nearshop.entity;

/**
 * 充值面额
 */
public class ChargeMoneyBean {
    private int rechargeDenomin;//充值面额

    public int getRechargeDenomin() {
        return rechargeDenomin;
    }
}
