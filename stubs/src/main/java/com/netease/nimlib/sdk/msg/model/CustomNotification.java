/* Stand-in for the NetEase IM SDK, written for this app: in-process and in memory, not the real service. */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * A command sent by the other side (e.g. "typing"). With no peer in this stand-in none arrives.
 */
public class CustomNotification {
    private String sessionId;
    private SessionTypeEnum sessionType;
    private String content;

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getContent() {
        return content;
    }
}
