/* Stand-in for the NetEase IM SDK, written for this app: in-process and in memory, not the real service. */
package com.netease.nimlib.sdk.msg.model;

/**
 * A session with its newest message.
 */
public interface RecentContact {
    String getContactId();

    String getContent();

    long getTime();
}
