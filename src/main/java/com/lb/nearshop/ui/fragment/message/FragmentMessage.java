/*
 * Shows the message centre, which has two parts. The first is three fixed rows for delivery,
 * activity and system messages, filled from the server's message-type list with unread badges. The
 * second is the recent one-to-one chats, read from the NIM SDK's recent contacts. refresh reloads
 * both parts and runs whenever the page becomes visible and on pull-to-refresh; a
 * RefreshMsgRedDotEvent, which MainActivity posts after fetching the unread count, reloads only
 * the rows. Tapping a row opens FragmentMessageList for that type, and tapping a chat opens
 * FragmentMessageDetail for that contact.
 */
package com.lb.nearshop.ui.fragment.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;
import com.google.gson.JsonElement;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.message.MessageTypeBean;
import com.lb.nearshop.event.RefreshMsgRedDotEvent;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.im.session.SessionHelper;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.util.json.JsonUtil;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心: the delivery, activity and system messages with their unread counts, and the recent
 * chats with shopping guides.
 */
public class FragmentMessage extends BaseCommonFragment implements View.OnClickListener {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Delivery row: its title, filled from the server, is also the title handed to the list page
     * on tap.
     */
    @BindView(R.id.layout_express_info)
    RelativeLayout layoutExpressInfo;
    @BindView(R.id.tv_express_time)
    TextView tvExpressTime;
    @BindView(R.id.tv_express_info_word)
    TextView tvExpressInfo;
    @BindView(R.id.tv_express_title)
    TextView tvExpressTitle;
    @BindView(R.id.layout_activity_info)
    RelativeLayout layoutActivityInfo;
    @BindView(R.id.tv_activity_time)
    TextView tvActivityTime;
    @BindView(R.id.tv_activity_word)
    TextView tvActivityInfo;
    @BindView(R.id.tv_activity_title)
    TextView tvActivityTitle;
    /**
     * Unread badges, one per row, drawn by UnreadMsgUtils.show from each type's count.
     */
    @BindView(R.id.msgview_express)
    MsgView msgViewExpress;
    @BindView(R.id.msgview_activity)
    MsgView msgViewActivity;
    @BindView(R.id.layout_system_info)
    RelativeLayout layoutSystemInfo;
    @BindView(R.id.msgview_system)
    MsgView msgViewSystem;
    /**
     * Shown together with emptyHint, and only when there are no recent chats.
     */
    @BindView(R.id.emptyBg)
    View emptyBg;
    @BindView(R.id.message_list_empty_hint)
    TextView emptyHint;

    /**
     * Each row is one SDK RecentContact, drawn in the platform two-line list item.
     */
    private BaseQuickAdapter<RecentContact, BaseViewHolder> mContactAdapter;

    public static FragmentMessage newInstance() {
        return new FragmentMessage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void initData() {
        // Subscribes onRefreshRedDot; onDestroyView unsubscribes.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        ntb.setTitleText("消息中心");
        ntb.setLeftImageSrc(R.drawable.iv_back_black);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        layoutExpressInfo.setOnClickListener(this);
        layoutActivityInfo.setOnClickListener(this);
        layoutSystemInfo.setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // text1 shows the contact's display name, two spaces, then the last message time as
        // month-day hour:minute; text2 shows the last message content. Every contact is named as a
        // one-to-one (P2P) session.
        mContactAdapter = new BaseQuickAdapter<RecentContact, BaseViewHolder>(android.R.layout.simple_list_item_2, new ArrayList<RecentContact>()) {
            @Override
            protected void convert(BaseViewHolder helper, RecentContact item) {
                ((TextView) helper.getConvertView().findViewById(android.R.id.text1)).setText(
                        UserInfoHelper.getUserTitleName(item.getContactId(), SessionTypeEnum.P2P)
                                + "  " + DateFormat.format("MM-dd HH:mm", item.getTime()));
                ((TextView) helper.getConvertView().findViewById(android.R.id.text2)).setText(item.getContent());
            }
        };
        mContactAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which each refresh replaces; this
                // opens a one-to-one chat with SessionHelper's customization.
                start(FragmentMessageDetail.newInstance(mContactAdapter.getData().get(position).getContactId(),
                        SessionHelper.getP2pCustomization(), null));
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mContactAdapter);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Counts change while a list is read, so they are fetched whenever this page shows.
        refresh();
    }

    private void refresh() {
        sendRequestGetMessageTypes();
        // The chat list comes straight from the SDK and is replaced at once, while the type rows
        // wait for the server's answer.
        List<RecentContact> contacts = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        mContactAdapter.setNewData(contacts);
        // The empty state follows the chat list only; the three type rows stay visible either way.
        emptyBg.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
        emptyHint.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void sendRequestGetMessageTypes() {
        SimpleObserverOnNextListener<BaseResponse> nextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                // The spinner stops before the null check, so an empty answer still ends the
                // pull-to-refresh.
                finishRefresh();
                if (response.getReturnContent() == null) {
                    return;
                }
                // Each array element is one message type; the row is chosen by its code, not by
                // its place in the array.
                for (JsonElement element : JsonUtil.getJsonArrayFromMap(response.getReturnContent())) {
                    bindMessageType(JsonUtil.getGson().fromJson(element, MessageTypeBean.class));
                }
            }
        };
        // The subscription is tied to this fragment's DESTROY_VIEW.
        ApiMethod.getMessageTypeInfo(new SimpleLbObserver<BaseResponse>(nextListener, otherListener),
                mUserConfigManager.getUserId(), this, FragmentEvent.DESTROY_VIEW);
    }

    private void bindMessageType(MessageTypeBean bean) {
        // Codes other than the three constants leave every row unchanged.
        switch (bean.getMsgItemTypeCode()) {
            case AppConstant.MESSAGE_TYPE_DELIVERY:
                tvExpressTitle.setText(bean.getMsgBusinessTypeName());
                tvExpressInfo.setText(bean.getMsgTitle());
                tvExpressTime.setText(bean.getCreateTime());
                // For example, a delivery type with msgCount 3 sets the row's title, latest
                // message title and time, and gives the badge the count 3.
                UnreadMsgUtils.show(msgViewExpress, bean.getMsgCount());
                break;
            case AppConstant.MESSAGE_TYPE_ACTIVITY:
                tvActivityTitle.setText(bean.getMsgBusinessTypeName());
                tvActivityInfo.setText(bean.getMsgTitle());
                tvActivityTime.setText(bean.getCreateTime());
                UnreadMsgUtils.show(msgViewActivity, bean.getMsgCount());
                break;
            case AppConstant.MESSAGE_TYPE_SYSTEM:
                // The system row's title is fixed, so only its badge is updated.
                UnreadMsgUtils.show(msgViewSystem, bean.getMsgCount());
                break;
        }
    }

    /**
     * Only the type rows reload; the chat list stays as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRedDot(RefreshMsgRedDotEvent event) {
        sendRequestGetMessageTypes();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_express_info:
                // Passes the title the server filled in; before the first answer this is the
                // layout's own text.
                start(FragmentMessageList.newInstance(AppConstant.MESSAGE_TYPE_DELIVERY, tvExpressTitle.getText().toString()));
                break;
            case R.id.layout_activity_info:
                start(FragmentMessageList.newInstance(AppConstant.MESSAGE_TYPE_ACTIVITY, tvActivityTitle.getText().toString()));
                break;
            case R.id.layout_system_info:
                start(FragmentMessageList.newInstance(AppConstant.MESSAGE_TYPE_SYSTEM, "系统消息"));
                break;
        }
    }

    @Override
    public void finishRefresh() {
        // an answer already on its way to the main thread may arrive after the view is gone
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void sessionOutOfDate() {
        ((MainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public String getPageTag() {
        return FragmentMessage.class.getName();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in initData, so no event reaches the fragment once its view is
        // gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
