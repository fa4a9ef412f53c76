/*
 * Shows the payment-password settings page: it asks the server whether a pay password already
 * exists, then shows either the change and forget rows or the set row. initData sends that check
 * and registers with EventBus, and onDestroyView unregisters. Each row starts FragmentChangePayPw
 * or FragmentSetPayPw. A SetPayPasswordEvent, which FragmentSetPayPw posts only after a successful
 * first-time set, repeats the check so the rows swap without leaving the page.
 */
package com.lb.nearshop.ui.fragment.password;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.event.SetPayPasswordEvent;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentPayPwChange extends BaseCommonFragment implements View.OnClickListener {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.layout_change_pay_password)
    RelativeLayout layoutChangePayPw;
    @BindView(R.id.layout_forget_pay_password)
    RelativeLayout layoutForgetPayPw;
    @BindView(R.id.layout_set_pay_password)
    RelativeLayout layoutSetPayPw;
    /**
     * Container of the set-password row; bindData always gives it the opposite visibility to the
     * change and forget rows.
     */
    @BindView(R.id.layout_set)
    LinearLayout layoutSet;


    public FragmentPayPwChange() {
    }

    public static FragmentPayPwChange newInstance() {
        return new FragmentPayPwChange();
    }

    @Override
    public String getPageTag() {
        return FragmentPayPwChange.class.getName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pay_pw_change;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so initData can look up UserConfigManager with it.
        mContext = context;
    }

    @Override
    public void initData() {
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        //调接口查看是否设置过密码
        sendRequestExistPw();
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice without unregistering in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        ntb.setTitleText("支付密码设置");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        initListener();
    }

    @Override
    public void requestError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void sessionOutOfDate() {
        ((MainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void finishRefresh() {

    }

    private void initListener() {
        ntb.setOnLeftImageListener(this);
        layoutChangePayPw.setOnClickListener(this);
        layoutForgetPayPw.setOnClickListener(this);
        layoutSetPayPw.setOnClickListener(this);
    }

    private void sendRequestExistPw() {
        // Only a success return code updates the rows; any other code leaves the visibility from
        // the layout file, and failures are passed to the inherited otherListener.
        SimpleObserverOnNextListener listener = new SimpleObserverOnNextListener<BaseResponse<Boolean>>() {

            @Override
            public void onNext(BaseResponse<Boolean> baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    bindData(baseResponse.getReturnContent());
                }
            }
        };
        // Tied to FragmentEvent.DESTROY_VIEW so the response is dropped once the view is torn
        // down, and bindData never runs against released views.
        ApiMethod.existPw(new SimpleLbObserver<BaseResponse<Boolean>>(listener, otherListener),
                mUserConfigManager.getUserId(), "2",
                "", this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * true means a password exists, so change and forget are shown and set is hidden; false is the
     * reverse. Example: on a first visit the server answers false and only layoutSet is visible.
     */
    private void bindData(boolean b) {
        if (b) {
            layoutChangePayPw.setVisibility(View.VISIBLE);
            layoutForgetPayPw.setVisibility(View.VISIBLE);
            layoutSet.setVisibility(View.GONE);
        } else {
            layoutChangePayPw.setVisibility(View.GONE);
            layoutForgetPayPw.setVisibility(View.GONE);
            layoutSet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // The forget and set rows both open FragmentSetPayPw and differ only in the mode string,
        // which that page reads in initData to pick its title, hints and checks.
        switch (view.getId()) {
            case R.id.image_left:
                pop();
                break;
            case R.id.layout_change_pay_password:
                start(FragmentChangePayPw.newInstance());
                break;
            case R.id.layout_forget_pay_password:
                start(FragmentSetPayPw.newInstance("PAY_FORGET_PASSWORD"));
                break;
            case R.id.layout_set_pay_password:
                start(FragmentSetPayPw.newInstance("PAY_SET_PASSWORD"));
                break;
            default:
                break;
        }
    }

    /**
     * Re-queries the server rather than flipping the rows locally, so the page always shows what
     * the server reports.
     */
    @Subscribe
    public void onPasswordSetChange(SetPayPasswordEvent event) {
        sendRequestExistPw();
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view goes away so onPasswordSetChange cannot start a request for
        // a torn-down view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
