/*
 * Plain holder for one message entry: its text, a link URL and a message or activity code, each a
 * String that the setters store as given and the getters return unchanged, null included.
 */
package com.lb.nearshop.entity;

public class ActivityInfo {

    private String msgContent;
    private String msgLinkUrl;
    private String appMsgCode; // 信息/活动代码

    /**
     * 消息内容
     */
    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    /**
     * 消息链接地址
     */
    public String getMsgLinkUrl() {
        return msgLinkUrl;
    }

    public void setMsgLinkUrl(String msgLinkUrl) {
        this.msgLinkUrl = msgLinkUrl;
    }

    /**
     * 信息代码
     */
    public String getAppMsgCode() {
        return appMsgCode;
    }

    public void setAppMsgCode(String appMsgCode) {
        this.appMsgCode = appMsgCode;
    }
}
