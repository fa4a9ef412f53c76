/*
 * Hosts a one-to-one chat screen. It reads the peer account, an optional goods item and a session
 * customization from its arguments, and embeds a FragmentRealMessage for the conversation itself.
 * A side drawer lists the store's shopping guides, fetched from the server by the peer's staff
 * code. Picking another guide posts a bind request and, on success, replaces this screen with a
 * new instance for that guide that carries the same goods item. The title comes from the IM user
 * cache, the IM server or the guide list, and is refreshed when user info changes. initData
 * registers with EventBus and initView registers the IM observers; onDestroyView undoes both.
 */
package com.lb.nearshop.ui.fragment.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.adapter.AdapterGuiderInStore;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.entity.goods.GoodsInGridBean;
import com.lb.nearshop.entity.guide.GuideInStoreBean;
import com.lb.nearshop.entity.guide.GuiderBean;
import com.lb.nearshop.event.ActivityResultEvent;
import com.lb.nearshop.event.OnMessageGoodsClickEvent;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.im.session.SessionHelper;
import com.lb.nearshop.im.session.extension.GoodsAttachment;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.fragment.goods.FragmentGoodsDetail;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.util.json.JsonUtil;
import com.lb.nearshop.util.lb.BizUtil;
import com.lb.nearshop.util.pic.ImageLoaderUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.sunfusheng.glideimageview.GlideImageView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentMessageDetail extends BaseCommonFragment {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.iv_shop_logo)
    GlideImageView ivShopLogo;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_goods)
    LinearLayout layoutGoods;
    private Context mContext;
    /**
     * Child fragment that shows and sends the conversation. It is created lazily by
     * getFragmentMessage and is still null until initView loads it.
     */
    private FragmentRealMessage messageFragment;
    private SessionCustomization customization;
    private String sessionId;
    /**
     * Peer account for the chat. It is also used as the guide's staff code, both in the guide-list
     * request and when comparing drawer items.
     */
    private String accId;
    /**
     * Set by onSupportVisible and cleared by onSupportInvisible; showCommandMessage drops
     * notifications while it is false.
     */
    private boolean isResume = false;  // 标识该界面当前是否处于可见状态（接收消息提醒注册）
    private UserInfoObserver uinfoObserver;
    private AdapterGuiderInStore mAdapterGuiderList;
    /**
     * Goods item offered as a sendable card. It is null when the screen is opened without one, and
     * bindGoods then hides layoutGoods.
     */
    private GoodsInGridBean mGoodsBean;

    /**
     * The goods bean is stored only when it is non-null, so initData's containsKey check leaves
     * mGoodsBean null otherwise.
     */
    public static FragmentMessageDetail newInstance(String account, SessionCustomization customization,GoodsInGridBean goodsBean) {
        FragmentMessageDetail fragment = new FragmentMessageDetail();
        Bundle args = new Bundle();
        args.putString("account", account);
        args.putSerializable("customization", customization);
        if (goodsBean!=null){
            args.putSerializable("GOODS_DETAIL_BEAN", goodsBean);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void initData() {
        // Registration is needed for gotoGoodsDetail to receive OnMessageGoodsClickEvent;
        // onDestroyView unregisters.
        EventBus.getDefault().register(this);
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        Bundle args = getArguments();
        if (args.containsKey("account")) {
            accId = args.getString("account");
            // In a P2P session the session id is the peer account itself.
            sessionId = accId;
        }
        if (args.containsKey("GOODS_DETAIL_BEAN")) {
            mGoodsBean = (GoodsInGridBean) args.getSerializable("GOODS_DETAIL_BEAN");
        }
        if (args.containsKey("GOODS_DETAIL_BEAN")) {
            mGoodsBean = (GoodsInGridBean) args.getSerializable("GOODS_DETAIL_BEAN");
        }
        if (args.containsKey("customization")) {
            customization = (SessionCustomization) args.getSerializable("customization");
        }
        // The response fills the drawer and may supply the title if none is set yet.
        sendRequestGetGuideList();
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void initView() {
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setRightText("切换导购");
        // These steps rely on mGoodsBean, sessionId and customization having already been read
        // from the arguments.
        bindGoods();
        requestBuddyInfo();
        registerObservers(true);
        registerOnlineStateChangeListener(true);
        initListener();
        // The same child instance is reused by the goods card's send action and by
        // onActivityResult.
        loadRootFragment(R.id.message_fragment_container, getFragmentMessage());
    }


    @Override
    public void sessionOutOfDate() {
        ToastUtils.showShort("登录信息过期，请重新登录");
    }

    @Override
    public void requestError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public String getPageTag() {
        return FragmentMessageDetail.class.getName();
    }

    /**
     * The right text toggles the guide drawer at the END edge; the left image leaves the screen.
     */
    private void initListener() {
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                }else {
                    drawerLayout.openDrawer(Gravity.END);
                }
            }
        });
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });
    }

    /**
     * layoutGoods is bound by ButterKnife, but the card's inner views are looked up by id inside
     * the inflated root view.
     */
    private void bindGoods() {
        if (mGoodsBean != null) {
            layoutGoods.setVisibility(View.VISIBLE);
            GlideImageView ivGoods = (GlideImageView) view.findViewById(R.id.iv_goods);
            TextView tvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
            TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
            // The query string appended to the picture URL requests a resized copy for the card.
            ivGoods.loadImage(mGoodsBean.getProductPicUrl() + "?imageView2/1/w/200/h/200/interlace/1/q/100", R.color.lb_common_line_bg);
            tvGoodsName.setText(mGoodsBean.getProductName());
            tvPrice.setText(mGoodsBean.getPrice());
            layoutGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap wraps the goods in a custom attachment and sends it to the peer as a
                    // P2P message through the embedded message fragment.
                    GoodsAttachment goodsAttachment = new GoodsAttachment(mGoodsBean);
                    IMMessage msg = MessageBuilder.createCustomMessage(accId, SessionTypeEnum.P2P, "商品", goodsAttachment);
                    getFragmentMessage().sendMessage(msg);
                }
            });
        }else {
            layoutGoods.setVisibility(View.GONE);
        }
    }

    private void requestBuddyInfo() {
        // The code treats a title equal to sessionId as meaning that no cached name is known, and
        // only then asks the server.
        String name = UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P);
        if (!sessionId.equals(name)) {
            ntb.setTitleText(name);
        } else {
            getUserNameFromServer();
        }
    }

    private void getUserNameFromServer() {
        List<String> accounts = new ArrayList<>();
        accounts.add(sessionId);
        // The callback sets the title asynchronously; success takes the first entry because
        // exactly one account was requested.
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> nimUserInfos) {
                ntb.setTitleText(nimUserInfos.get(0).getName());
            }

            @Override
            public void onFailed(int i) {
                ntb.setTitleText("未知用户");
            }

            @Override
            public void onException(Throwable throwable) {
                ntb.setTitleText("未知用户");
            }
        });
    }

    private void bindGuideList(GuideInStoreBean bean) {
        // The drawer binds only once; while an adapter exists, later responses change nothing. The
        // store logo is drawn rounded with a corner value of 8.
        if (mAdapterGuiderList == null) {
            ImageLoaderUtils.displayRound(mContext, ivShopLogo, bean.getStoreLogoUrl(),8);
            tvShopName.setText(bean.getStoreName());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapterGuiderList = new AdapterGuiderInStore(R.layout.item_guider,bean.getShopGuideList());
            mRecyclerView.setAdapter(mAdapterGuiderList);
            mAdapterGuiderList.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Choosing the current peer only shows a toast. Any other guide triggers
                    // bindStaffMember, which on success replaces this screen.
                    if (!accId.equals(bean.getShopGuideList().get(position).getStaffCode())){
                        bindStaffMember(bean.getShopGuideList().get(position).getStaffCode());
                    }else {
                        ToastUtils.showShort("该导购就是当前导购");
                    }
                }
            });
        }
    }

    /**
     * The nickname is used only if no title has been set yet. The loop does not stop at a match,
     * so if several guides share the staff code, the last one wins.
     */
    private void showName(GuideInStoreBean bean) {
        if (TextUtils.isEmpty(ntb.getTitleText())){
            for (GuiderBean mBean:bean.getShopGuideList()){
                if (mBean.getStaffCode().equals(accId)){
                    ntb.setTitleText(mBean.getStaffNickName());
                }
            }
        }
    }

    /**
     * ************************* 生命周期 *******************************
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the embedded message fragment. If it does not exist yet, the result is
        // posted as a sticky event, so a subscriber that registers later still receives the latest
        // one.
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }else {
            EventBus.getDefault().postSticky(new ActivityResultEvent(requestCode,resultCode,data));
        }

        // The customization is given the result as well, together with the host activity.
        if (customization != null) {
            customization.onActivityResult(_mActivity, requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoGoodsDetail(OnMessageGoodsClickEvent event){
        // Opens the goods detail on top of this screen when a goods message is tapped; the handler
        // runs on the main thread.
        start(FragmentGoodsDetail.newInstance(event.getStoreCode(), event.getProductCode()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }


    /**
     * Fetches the guides of the peer's store, keyed by accId.
     */
    private void sendRequestGetGuideList() {
        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                // Only a success code parses and binds the content; other codes leave the drawer
                // and title as they are.
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    GuideInStoreBean bean = JsonUtil.getObject(response.getReturnContent(), GuideInStoreBean.class);
                    bindGuideList(bean);
                    showName(bean);
                }
            }
        };
        // The fragment and DESTROY_VIEW are passed so the request can be bound to the lifetime of
        // this view.
        ApiMethod.getGuiderInStoreByStaffCode(new SimpleLbObserver<BaseResponse>(onNextListener, otherListener), accId, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Asks the server to bind the current app user to the chosen guide, then reopens the chat with
     * that guide.
     */
    private void bindStaffMember(final String staffCode) {
        Map<String,Object> map = new HashMap<>();
        // The body pairs the logged-in user's id with the chosen staff code.
        map.put("appUserCode",mUserConfigManager.getUserId());
        map.put("staffCode",staffCode);
        RequestBody body = BizUtil.getBodyFromMap(map);
        // When body is null, no request is made and no message is shown.
        if (body!=null){
            SimpleObserverOnNextListener staffOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
                @Override
                public void onNext(BaseResponse staffResponse) {
                    if (staffResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                        // startWithPop swaps this screen for a fresh one keyed to the new guide.
                        // It keeps the goods item and uses the default P2P customization.
                        startWithPop(FragmentMessageDetail.newInstance(staffCode,SessionHelper.getP2pCustomization(),mGoodsBean));
                    }else {
                        ToastUtils.showShort(staffResponse.getMessage());
                    }
                }
            };
            // The cast requires the host activity to be MainActivity.
            SimpleObserverOtherListener staffOtherListener = new SimpleObserverOtherListener() {
                @Override
                public void onSessionOutOfDate() {
                    ((MainActivity)getActivity()).onSessionOutOfDate();
                }

                @Override
                public void onError(String errorMsg) {
                    ToastUtils.showShort("绑定失败");
                }
            };
            ApiMethod.bindUserStaff(new SimpleLbObserver<BaseResponse>(staffOnNextListener, staffOtherListener), body, this, FragmentEvent.DESTROY_VIEW);
        }
    }

    private FragmentRealMessage getFragmentMessage() {
        // The child is created on first use, so initView and the goods card share one instance.
        if (messageFragment == null) {
            messageFragment = FragmentRealMessage.newInstance(sessionId, customization);
            return messageFragment;
        } else {
            return messageFragment;
        }
    }

    /**
     * initView calls this with true and onDestroyView with false. The user-info observer and the
     * custom-notification observer follow the same flag.
     */
    private void registerObservers(boolean register) {
        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
    }


    private void registerOnlineStateChangeListener(boolean register) {
        // When online state is disabled in the UI kit, both registering and unregistering are
        // skipped.
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }
        NimUIKitImpl.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateChangeObserver, register);
    }

    OnlineStateChangeObserver onlineStateChangeObserver = new OnlineStateChangeObserver() {
        @Override
        public void onlineStateChange(Set<String> accounts) {
            if (accounts.contains(sessionId)) {
            }
        }
    };

    /**
     * 命令消息接收观察者
     */
    Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            // Only notifications from this peer in a P2P session reach showCommandMessage.
            if (!sessionId.equals(message.getSessionId()) || message.getSessionType() != SessionTypeEnum.P2P) {
                return;
            }
            showCommandMessage(message);
        }
    };

    /**
     * Shows custom notifications as toasts, but only while the screen is visible.
     */
    protected void showCommandMessage(CustomNotification message) {
        if (!isResume) {
            return;
        }

        String content = message.getContent();
        try {
            // The content is parsed as JSON. An id of 1 shows the typing toast, while any other
            // id, including a missing one (read as 0), echoes the raw content. Parse errors are
            // swallowed, so non-JSON content shows nothing.
            JSONObject json = JSON.parseObject(content);
            int id = json.getIntValue("id");
            if (id == 1) {
                Toast.makeText(mContext, "对方正在输入...", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mContext, "command: " + content, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {

        }
    }


    private void registerUserInfoObserver() {
        // The observer is created once and reused, so unregistering removes the same instance that
        // was registered.
        if (uinfoObserver == null) {
            uinfoObserver = new UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    // When this peer's info changes, the title lookup runs again, which can
                    // refetch the name from the server.
                    if (accounts.contains(sessionId)) {
                        requestBuddyInfo();
                    }
                }
            };
        }

        NimUIKit.getUserInfoObservable().registerObserver(uinfoObserver, true);
    }

    private void unregisterUserInfoObserver() {
        // If nothing was ever registered, there is nothing to remove.
        if (uinfoObserver != null) {
            NimUIKit.getUserInfoObservable().registerObserver(uinfoObserver, false);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        isResume = true;
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        isResume = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This balances the EventBus registration made in initData, then removes the IM observers
        // registered in initView.
        EventBus.getDefault().unregister(this);
        registerObservers(false);
        registerOnlineStateChangeListener(false);
    }
}
