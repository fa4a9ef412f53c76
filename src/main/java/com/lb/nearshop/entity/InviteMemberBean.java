/*
 * Flat record joining a member's identifiers (member, merchant and app user codes, mobile number,
 * activation flag) with the details of that member's store: name, contact person, phone, address,
 * post code, logo URL, status and a personal score. It has no behaviour beyond accessors; each
 * setter stores its argument as is, and fields never set stay null, false or 0.
 */
package com.lb.nearshop.entity;

public class InviteMemberBean {

    private String memberCode;//会员代码
    private String merchantCode;//商户代码
    private String appUserCode;//App用户代码
    private String mobileNum;//手机号码
    /**
     * The getter is isActiveMember() and the setter setActiveMember(), so JavaBeans-style tools
     * see a property named activeMember rather than isActiveMember.
     */
    private boolean isActiveMember;// 是否激活会员

    private String storeCode;//店铺代码
    private String storeName;//店铺名称
    private String chargeMan;//负责人姓名
    private String officeNum;//联系人电话号码
    private String connectAddress;//联系地址
    private String postCode;//邮编

    private String storeLogoUrl;//店铺logo
    /**
     * A raw int; the class attaches no meaning to particular values and performs no range check.
     */
    private int storeStatus; //店铺状态
    /**
     * Held as an int here, while InviteInfoBean and ShopInHomeBean keep score as a String, so
     * copying a score between them needs a conversion.
     */
    private int score;// 个人积分

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getAppUserCode() {
        return appUserCode;
    }

    public void setAppUserCode(String appUserCode) {
        this.appUserCode = appUserCode;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public boolean isActiveMember() {
        return isActiveMember;
    }

    public void setActiveMember(boolean activeMember) {
        isActiveMember = activeMember;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getChargeMan() {
        return chargeMan;
    }

    public void setChargeMan(String chargeMan) {
        this.chargeMan = chargeMan;
    }

    public String getOfficeNum() {
        return officeNum;
    }

    public void setOfficeNum(String officeNum) {
        this.officeNum = officeNum;
    }

    public String getConnectAddress() {
        return connectAddress;
    }

    public void setConnectAddress(String connectAddress) {
        this.connectAddress = connectAddress;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getStoreLogoUrl() {
        return storeLogoUrl;
    }

    public void setStoreLogoUrl(String storeLogoUrl) {
        this.storeLogoUrl = storeLogoUrl;
    }

    public int getStoreStatus() {
        return storeStatus;
    }

    public void setStoreStatus(int storeStatus) {
        this.storeStatus = storeStatus;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
