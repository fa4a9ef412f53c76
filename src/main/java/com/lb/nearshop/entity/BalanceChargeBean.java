/*
 * Groups account detail entries under one month label; either field may be null until set, and
 * nothing here validates the month text.
 */
package com.lb.nearshop.entity;

import java.util.List;

public class BalanceChargeBean {

    private String happenMonth;
    private List<MemberBalanceInfoBean> accountDetailList;


    public String getHappenMonth() {
        return happenMonth;
    }

    public void setHappenMonth(String month) {
        this.happenMonth = month;
    }

    public List<MemberBalanceInfoBean> getAccountDetailList() {
        return accountDetailList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getAccountDetailList.
     */
    public void setAccountDetailList(List<MemberBalanceInfoBean> accountDetailList) {
        this.accountDetailList = accountDetailList;
    }
}
