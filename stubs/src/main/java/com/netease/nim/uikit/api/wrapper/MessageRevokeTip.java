/* Stand-in for the NetEase IM UIKit, written for this app: not the real kit. */
package com.netease.nim.uikit.api.wrapper;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageRevokeTip {

    public static String getRevokeTipContent(IMMessage item, String revokeAccount) {
        if (revokeAccount != null && revokeAccount.equals(NIMClient.getCurrentAccount())) {
            return "你撤回了一条消息";
        }
        return UserInfoHelper.getUserTitleName(revokeAccount, item.getSessionType()) + "撤回了一条消息";
    }
}
