/*
 * Shows the account page of the main screen. It fetches the current user's profile once to show
 * the avatar and nickname, and keeps that profile in step through EventBus events. Taps on its
 * rows and on the title bar's message icon become StartBrotherEvent posts, each carrying a new
 * destination fragment. The fetched or event-supplied profile is held in userInfo and passed on
 * when the profile row is opened. EventBus registration in initData is undone in onDestroyView,
 * and the unread-message badge is seeded from the host activity and then updated by
 * RefreshMsgRedDotEvent.
 */
package com.lb.nearshop.ui.fragment.mine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.base.BaseMainFragment;
import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.UserInfoBean;
import com.lb.nearshop.event.RefreshMsgRedDotEvent;
import com.lb.nearshop.event.StartBrotherEvent;
import com.lb.nearshop.event.UserInfoChangeEvent;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.fragment.FragmentAddressList;
import com.lb.nearshop.ui.fragment.message.FragmentMessage;
import com.lb.nearshop.ui.fragment.order.FragmentOrderManager;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.util.json.JsonUtil;
import com.lb.nearshop.util.pic.ImageLoaderUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentMine extends BaseMainFragment implements View.OnClickListener {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.layout_info)
    RelativeLayout layoutInfo;
    @BindView(R.id.layout_no_pay)
    RelativeLayout layoutNoPay;
    @BindView(R.id.layout_no_receive)
    RelativeLayout layoutNoReceive;
    @BindView(R.id.layout_no_delivery)
    RelativeLayout layoutNoDelivery;
    @BindView(R.id.layout_after_sale)
    RelativeLayout layoutAfterSale;
    @BindView(R.id.layout_order_all)
    RelativeLayout layoutAllOrder;
    @BindView(R.id.layout_my_shop)
    RelativeLayout layoutMyShops;
    @BindView(R.id.layout_address)
    RelativeLayout layoutAddress;
    @BindView(R.id.layout_feedback)
    RelativeLayout layoutFeedback;
    @BindView(R.id.layout_card)
    RelativeLayout layoutCard;
    @BindView(R.id.layout_settings)
    RelativeLayout layoutSettings;
    /**
     * Latest profile, set by a successful getUserInfo response or by a UserInfoChangeEvent. It
     * stays null until either arrives, so opening the profile row before then hands null to
     * FragmentInfo.
     */
    private UserInfoBean userInfo;


    public static FragmentMine newInstance() {
        return new FragmentMine();
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        // Keeps the attaching context in the inherited mContext field, which initData and
        // bindUserInfo use for the config manager and for image loading.
        this.mContext = mContext;
    }

    @Override
    public void initData() {
        // The profile request is made for this manager's user id, so the manager must be set
        // before sendRequestGetInfo runs.
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        sendRequestGetInfo();
        // The two @Subscribe methods below are what EventBus delivers to once this instance is
        // registered; the matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        ntb.setBackground(getResources().getColor(R.color.lb_text_black));
        ntb.setRightImageSrc(R.drawable.iv_message_white);
        // Seeds the badge from the host's current unread count. The cast assumes the host activity
        // is MainActivity and throws ClassCastException otherwise; later changes arrive through
        // onRefreshRedDot.
        ntb.setMsgCount(((MainActivity) getActivity()).getUnreadMsgCount());
        // Only the right image gets this listener, which is why onClick handles R.id.image_right.
        ntb.setOnRightImageListener(this);
        initListener();
    }

    @Override
    public void sessionOutOfDate() {
        ((MainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public String getPageTag() {
        return FragmentMine.class.getName();
    }

    /**
     * Every row routes to the single onClick switch below, so a new row in the layout also needs a
     * case there.
     */
    private void initListener() {
        layoutInfo.setOnClickListener(this);
        layoutNoPay.setOnClickListener(this);
        layoutNoReceive.setOnClickListener(this);
        layoutNoDelivery.setOnClickListener(this);
        layoutAfterSale.setOnClickListener(this);
        layoutAllOrder.setOnClickListener(this);
        layoutMyShops.setOnClickListener(this);
        layoutAddress.setOnClickListener(this);
        layoutFeedback.setOnClickListener(this);
        layoutCard.setOnClickListener(this);
        layoutSettings.setOnClickListener(this);
    }

    private void sendRequestGetInfo() {
        SimpleObserverOnNextListener nextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                // Responses with any other return code are dropped without updating the view.
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    // The returned content is parsed from JSON into UserInfoBean and kept in
                    // userInfo so the profile row can pass it on.
                    userInfo = JsonUtil.getObject(response.getReturnContent(), UserInfoBean.class);
                    bindUserInfo(userInfo);
                }
            }
        };
        // The observer is bound to this fragment with FragmentEvent.DESTROY_VIEW, the same point
        // where the EventBus subscription ends.
        ApiMethod.getUserInfo(new SimpleLbObserver<BaseResponse>(nextListener, otherListener),
                mUserConfigManager.getUserId(),
                this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Draws the head picture clipped to a circle and sets the nickname; used both for the fetched
     * profile and for edits announced by UserInfoChangeEvent.
     */
    private void bindUserInfo(UserInfoBean userInfoBean) {
        ImageLoaderUtils.displayCircle(mContext, ivAvatar, userInfoBean.getHeadPicUrl());
        tvUserName.setText(userInfoBean.getNickName());
    }

    /**
     * Delivered on the main thread because it writes to views. It replaces the cached profile, so
     * later taps on the profile row pass the edited data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoChange(UserInfoChangeEvent event) {
        userInfo = event.getUserInfoBean();
        bindUserInfo(userInfo);
    }

    /**
     * Main-thread delivery lets the badge count be set directly, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRedDot(RefreshMsgRedDotEvent event) {
        ntb.setMsgCount(event.getCount());
    }

    @Override
    public void onClick(View v) {
        // Every branch posts a StartBrotherEvent instead of starting the fragment here. The five
        // order rows differ only in the AppConstant status given to FragmentOrderManager; for
        // example, the unpaid row opens it with ORDER_STATUS_NO_PAY.
        switch (v.getId()) {
            case R.id.image_right:
                EventBus.getDefault().post(new StartBrotherEvent(FragmentMessage.newInstance()));
                break;
            case R.id.layout_info:
                EventBus.getDefault().post(new StartBrotherEvent(FragmentInfo.newInstance(userInfo)));
                break;
            case R.id.layout_no_pay:
                EventBus.getDefault().post(new StartBrotherEvent(FragmentOrderManager.
                        newInstance(AppConstant.ORDER_STATUS_NO_PAY)));
                break;
            case R.id.layout_no_receive:
                EventBus.getDefault().post(new StartBrotherEvent(FragmentOrderManager.
                        newInstance(AppConstant.ORDER_STATUS_NO_RECEIVE)));
                break;
            case R.id.layout_no_delivery:
                EventBus.getDefault().post(new StartBrotherEvent(FragmentOrderManager.
                        newInstance(AppConstant.ORDER_STATUS_NO_DELIVER)));
                break;
            case R.id.layout_after_sale:
                EventBus.getDefault().post(new StartBrotherEvent(FragmentOrderManager.
                        newInstance(AppConstant.ORDER_STATUS_AFTER_SALE)));
                break;
            case R.id.layout_order_all:
                EventBus.getDefault().post(new StartBrotherEvent(FragmentOrderManager.
                        newInstance(AppConstant.ORDER_STATUS_ALL)));
                break;
            case R.id.layout_my_shop:
                EventBus.getDefault().post(new StartBrotherEvent(FragmentMyShops.newInstance()));
                break;
            case R.id.layout_address:
                EventBus.getDefault().post(new StartBrotherEvent(FragmentAddressList.newInstance(AppConstant.ADDRESS_MODE_SHOW)));
                break;
            case R.id.layout_feedback:
                EventBus.getDefault().post(new StartBrotherEvent(FragmentFeedback.newInstance()));
                break;
            case R.id.layout_card:
                EventBus.getDefault().post(new StartBrotherEvent(FragmentCoupon.newInstance()));
                break;
            case R.id.layout_settings:
                EventBus.getDefault().post(new StartBrotherEvent(FragmentSettings.newInstance()));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base teardown, so no RefreshMsgRedDotEvent or UserInfoChangeEvent
        // reaches this fragment while its views are being released.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
