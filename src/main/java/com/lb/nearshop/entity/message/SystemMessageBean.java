/*
 * Mutable record of one system notification shown in a multi-type list. Through MultiItemEntity,
 * getItemType hands msgType to the list adapter, which uses it to pick a view type. The class
 * constants name the message kinds and read states. Setters store values unchanged, with no range
 * checks.
 */
package com.lb.nearshop.entity.message;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 系统通知实体类
 */

public class SystemMessageBean implements MultiItemEntity{

    /**
     * These are the values expected in msgType. Any other int still passes setMsgType and becomes
     * the item type as it stands.
     */
    public static final int POINT_MESSAGE = 1;//积分消息
    public static final int ORDER_MESSAGE = 2;//订单消息
    /**
     * The status values are int, while msgStatus and readStatus are float. 0 and 1 widen exactly
     * to 0.0f and 1.0f, so equality tests against these constants hold.
     */
    public static final int STATUS_UNREAD = 0;//消息未读
    public static final int STATUS_READED = 1;//消息已读

    private String msgCode;
    private int msgType;//消息类型
    private String msgIconUrl;
    private String orderNum;//订单号
    private String inviteCode;//邀请码
    private String msgTitle;
    private String mobileNum;
    private float msgStatus;//消息状态
    private float readStatus;//已读状态
    private String appUserCode;
    private String msgLinkUrl;//消息内跳转链接
    @Override
    public int getItemType() {
        return msgType;
    }

    public String getMsgIconUrl() {
        return msgIconUrl;
    }

    public void setMsgIconUrl(String msgIconUrl) {
        this.msgIconUrl = msgIconUrl;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgLinkUrl() {
        return msgLinkUrl;
    }

    public void setMsgLinkUrl(String msgLinkUrl) {
        this.msgLinkUrl = msgLinkUrl;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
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

    public float getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(float msgStatus) {
        this.msgStatus = msgStatus;
    }

    public float getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(float readStatus) {
        this.readStatus = readStatus;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
