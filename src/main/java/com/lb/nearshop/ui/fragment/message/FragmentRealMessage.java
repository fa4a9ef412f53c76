/*
 * Chat message fragment for a one-to-one session that adds handling for goods attachments and
 * leaves other messages to the MessageFragment defaults. A goods message is rendered as a one-line
 * text. A tap on one is turned into an EventBus event.
 */
package com.lb.nearshop.ui.fragment.message;

import android.os.Bundle;

import com.lb.nearshop.event.OnMessageGoodsClickEvent;
import com.lb.nearshop.im.session.extension.GoodsAttachment;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天消息面板 of a P2P session, hosted by FragmentMessageDetail. Goods cards show the goods name
 * and price; tapping one opens the goods detail through OnMessageGoodsClickEvent.
 */
public class FragmentRealMessage extends MessageFragment {

    /**
     * The arguments use MessageFragment's own keys: the account id, a fixed P2P session type and
     * the customization, which putSerializable requires to be Serializable. Because they travel as
     * fragment arguments, the framework restores them when it recreates the fragment.
     */
    public static FragmentRealMessage newInstance(String sessionId, SessionCustomization customization) {
        FragmentRealMessage fragment = new FragmentRealMessage();
        Bundle args = new Bundle();
        args.putString(EXTRA_ACCOUNT, sessionId);
        args.putSerializable(EXTRA_TYPE, SessionTypeEnum.P2P);
        args.putSerializable(EXTRA_CUSTOMIZATION, customization);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CharSequence getMessageText(IMMessage message) {
        if (message.getAttachment() instanceof GoodsAttachment) {
            GoodsAttachment goods = (GoodsAttachment) message.getAttachment();
            // The name and price are joined by string concatenation, for example name "Tea" and
            // price 12.5 give "[商品] Tea ￥12.5".
            return "[商品] " + goods.getProductName() + " ￥" + goods.getPrice();
        }
        return super.getMessageText(message);
    }

    @Override
    protected void onMessageClick(IMMessage message) {
        // The super implementation is not called, so a tap on any message without a goods
        // attachment does nothing here. Goods taps post the store code and product code for a
        // subscriber to act on.
        if (message.getAttachment() instanceof GoodsAttachment) {
            GoodsAttachment goods = (GoodsAttachment) message.getAttachment();
            EventBus.getDefault().post(new OnMessageGoodsClickEvent(goods.getStoreCode(), goods.getProductCode()));
        }
    }
}
