/*
 * Serializable record of a single invitation: the inviting member's code and mobile number, the
 * invite code and receive URL, the store it belongs to, a score and the invite time. Every field
 * is a String, including score and inviteTime, so no parsing or formatting happens here; each
 * getter returns exactly what was set, null included.
 */
package com.lb.nearshop.entity;

import java.io.Serializable;

public class InviteInfoBean implements Serializable {

    private String id;
    private String memberCode;
    private String inviteCode;
    private String storeName;
    /**
     * Kept as text; unlike ShopInHomeBean.getScore, this getter returns it unchanged with no
     * trimming of a zero decimal part.
     */
    private String score;
    private String mobileNum;
    private String inviteReceiveUrl;
    private String storeCode;
    /**
     * Stored as an unparsed String; its format is whatever the caller supplies.
     */
    private String inviteTime;

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInviteReceiveUrl() {
        return inviteReceiveUrl;
    }

    public void setInviteReceiveUrl(String inviteReceiveUrl) {
        this.inviteReceiveUrl = inviteReceiveUrl;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getInviteTime() {
        return inviteTime;
    }

    public void setInviteTime(String inviteTime) {
        this.inviteTime = inviteTime;
    }
}
