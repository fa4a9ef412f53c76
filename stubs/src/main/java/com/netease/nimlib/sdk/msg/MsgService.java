/* Stand-in for the NetEase IM SDK, written for this app: in-process and in memory, not the real service. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /**
     * The messages of one session, oldest first.
     */
    List<IMMessage> queryMessageList(String sessionId, SessionTypeEnum sessionType);

    /**
     * The sessions that have messages, newest first.
     */
    List<RecentContact> queryRecentContactsBlock();
}
