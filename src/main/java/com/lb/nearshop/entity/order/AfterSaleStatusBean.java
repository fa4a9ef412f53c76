/*
 * Mutable record of one after-sales progress step: a creation time kept as text, a description and
 * an int processFlag. Fields default to null and 0, and setters store values without checks.
 */
package com.lb.nearshop.entity.order;

/**
 * 售后服务实体类
 */

public class AfterSaleStatusBean {

    private String createTime;
    private String textDesc;
    private int processFlag;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTextDesc() {
        return textDesc;
    }

    public void setTextDesc(String textDesc) {
        this.textDesc = textDesc;
    }

    public int getProcessFlag() {
        return processFlag;
    }

    public void setProcessFlag(int processFlag) {
        this.processFlag = processFlag;
    }
}
