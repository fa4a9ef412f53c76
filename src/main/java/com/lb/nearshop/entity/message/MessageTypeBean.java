/*
 * Plain mutable holder for one message category entry: its type code, display name, unread count,
 * a title and a creation time kept as text. Fields start at Java defaults (0 or null), and each
 * setter stores its argument unchanged, with no validation.
 */
package com.lb.nearshop.entity.message;

/**
 * 消息类型统计实体类
 */

public class MessageTypeBean {

    private int msgItemTypeCode;//消息类型
    private String msgBusinessTypeName;//消息名称
    private int msgCount;//该类消息未读数
    private String msgTitle;//消息标题
    private String createTime;//生成时间
    /**
     * An unlabelled int beside msgItemTypeCode. Nothing here links the two, and it stays 0 until
     * setCode is called.
     */
    private int code;

    public int getMsgItemTypeCode() {
        return msgItemTypeCode;
    }

    public void setMsgItemTypeCode(int msgItemTypeCode) {
        this.msgItemTypeCode = msgItemTypeCode;
    }

    public String getMsgBusinessTypeName() {
        return msgBusinessTypeName;
    }

    public void setMsgBusinessTypeName(String msgBusinessTypeName) {
        this.msgBusinessTypeName = msgBusinessTypeName;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
