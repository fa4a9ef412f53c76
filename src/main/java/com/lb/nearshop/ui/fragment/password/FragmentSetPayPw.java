/*
 * Form page shared by three password flows, chosen by the mode string passed to newInstance: a
 * first-time pay password, a forgotten pay password and a login-password change. initData reads
 * the mode, and initView sets the title, hints, length limits and password type from it, then
 * fills the phone field from UserConfigManager. The verify-code button starts a 60-second
 * countdown and requests a code. Submit checks the inputs locally and posts them; on success the
 * page pops and, for the first-time set only, posts SetPayPasswordEvent so the settings page
 * refreshes.
 */
package com.lb.nearshop.ui.fragment.password;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.event.SetPayPasswordEvent;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.util.lb.BizUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class FragmentSetPayPw extends BaseCommonFragment implements View.OnClickListener {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.et_enter_password)
    EditText etEnterPw;
    @BindView(R.id.et_sure_pay_password)
    EditText etSurePw;
    @BindView(R.id.input_enter_pw)
    TextInputLayout ilEnterPw;
    @BindView(R.id.input_sure_pw)
    TextInputLayout ilSurePw;
    @BindView(R.id.btn_get_verify_code)
    Button btnGetVerifyCode;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Created on the first tap and reused, so later taps restart the same timer; cancelled in
     * onDestroy.
     */
    private MyCountDown countDown;
    /**
     * Defaults to the pay type; only the login-password mode changes it. It is sent both when
     * asking for a code and when submitting.
     */
    private int pwType = AppConstant.PASSWORD_TYPE_PAY;
    /**
     * Mode string from the arguments, compared against literal strings in initView, onClick and
     * the submit callback.
     */
    private String action_type;

    public FragmentSetPayPw() {
        // Required empty public constructor
    }

    /**
     * The type is stored under ACTION_PASSWORD_TYPE and read back in initData; fragment arguments
     * survive the system recreating the fragment.
     */
    public static FragmentSetPayPw newInstance(String type) {
        FragmentSetPayPw fragment = new FragmentSetPayPw();
        Bundle args = new Bundle();
        args.putString("ACTION_PASSWORD_TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_set_pay_pw;
    }

    @Override
    public void requestError(String msg) {

    }

    @Override
    public void sessionOutOfDate() {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public String getPageTag() {
        return FragmentSetPayPw.class.getName();
    }

    @Override
    public void initData() {
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        Bundle bundle = getArguments();
        if (bundle.containsKey("ACTION_PASSWORD_TYPE")) {
            action_type = bundle.getString("ACTION_PASSWORD_TYPE");
        }
    }

    @Override
    public void initView() {
        // A mode matching none of the three branches keeps the layout's title and hints, the pay
        // type and an editable phone field.
        if (action_type.equals("PAY_SET_PASSWORD")) {
            ntb.setTitleText("设置支付密码");
            etPhone.setEnabled(false);
        } else if (action_type.equals("PAY_FORGET_PASSWORD")) {
            ntb.setTitleText("找回支付密码");
            ilEnterPw.setHint("设置新的支付密码");
            // Caps typing at 6 characters in the forgot flow; the first-time flow has no filter
            // and instead relies on the length check in onClick.
            etEnterPw.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            ilSurePw.setHint("确认新的支付密码");
            etSurePw.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            etPhone.setEnabled(false);
        } else if (action_type.equals("PAY_CHANGE_LOGIN_PASSWORD")) {
            ntb.setTitleText("修改登录密码");
            ilEnterPw.setHint("设置新的登录密码");
            ilSurePw.setHint("确认新的登录密码");
            pwType = AppConstant.PASSWORD_TYPE_LOGIN;
            etPhone.setEnabled(false);
        }
        // Runs after the branches, so every mode shows the stored number.
        etPhone.setText(mUserConfigManager.getMobileNum());
        ntb.setLeftImageSrc(R.drawable.iv_back);
        initListener();
    }

    private void initListener() {
        ntb.setOnLeftImageListener(this);
        btnGetVerifyCode.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    private void sendRequestSendVerifyCode() {
        SimpleObserverOnNextListener listener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {

                }
            }
        };
        // Only the user id and password type are sent; the number shown in etPhone is not part of
        // this request.
        ApiMethod.getVerifyCodeInPw(new SimpleLbObserver<BaseResponse>(listener, otherListener),
                mUserConfigManager.getUserId(),
                pwType + "", this, FragmentEvent.DESTROY_VIEW);
    }

    private void sendRequestSubmit(String verifyCode, String pw, String surePw) {
        // Both copies go out as pwd and repeatPwd; by now onClick has already checked that they
        // are non-empty and equal.
        Map<String, String> map = new HashMap<>();
        map.put("appUserCode", mUserConfigManager.getUserId());
        map.put("verificationCode", verifyCode);
        map.put("pwd", pw);
        map.put("repeatPwd", surePw);
        map.put("pwdType", pwType + "");
        RequestBody requestBody = BizUtil.getBodyFromMap(map);
        // If BizUtil returns no body, nothing is sent and no message is shown.
        if (requestBody != null) {
            SimpleObserverOnNextListener listener = new SimpleObserverOnNextListener<BaseResponse>() {
                @Override
                public void onNext(BaseResponse baseResponse) {
                    if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                        // Only the first-time set posts the event, because that is when
                        // FragmentPayPwChange must swap its rows; the forget and login flows pop
                        // without it.
                        if (action_type.equals("PAY_SET_PASSWORD")) {
                            EventBus.getDefault().post(new SetPayPasswordEvent());
                        }
                        pop();
                        ToastUtils.showShort("设置密码成功");
                    } else {
                        ToastUtils.showShort(baseResponse.getMessage());
                    }
                }
            };
            // Replaces the inherited otherListener for this call: errors show a set-failed toast
            // and session expiry goes to MainActivity, since this class's own requestError and
            // sessionOutOfDate are empty.
            SimpleObserverOtherListener myOtherListener = new SimpleObserverOtherListener() {
                @Override
                public void onSessionOutOfDate() {
                    ((MainActivity) getActivity()).onSessionOutOfDate();
                }

                @Override
                public void onError(String msg) {
                    ToastUtils.showShort("设置密码失败");
                }
            };
            ApiMethod.setPw(new SimpleLbObserver<BaseResponse>(listener, myOtherListener),
                    requestBody, this, FragmentEvent.DESTROY_VIEW);
        }
    }

    /**
     * Example: 60000 ms with a 1000 ms step gives about one onTick per second, each showing whole
     * seconds left (59500 ms shows 59s), then onFinish.
     */
    private void countDown() {
        if (countDown == null) {
            countDown = new MyCountDown(60 * 1000L, 1 * 1000L);
        }
        countDown.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_left:
                pop();
                break;
            case R.id.btn_get_verify_code:
                // The countdown starts before the request, so the button is locked from the first
                // tick whatever the request returns.
                countDown();
                sendRequestSendVerifyCode();
                break;
            case R.id.btn_submit:
                //确认修改
                String verifyCode = etVerifyCode.getText().toString();
                // Checks run in order and stop at the first failure: code, password, confirmation,
                // equality, then length.
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                String enterPw = etEnterPw.getText().toString();
                if (TextUtils.isEmpty(enterPw)) {
                    ToastUtils.showShort("请输入密码");
                    return;
                }
                String surePw = etSurePw.getText().toString();
                if (TextUtils.isEmpty(surePw)) {
                    ToastUtils.showShort("请输入确认密码");
                    return;
                }
                if (!enterPw.equals(surePw)) {
                    ToastUtils.showShort("两次输入的密码不一致");
                    return;
                }
                // Here exactly 6 characters is required only for the first-time set; the forget
                // mode gets a 6-character cap from its input filter, and the login mode has no
                // length rule.
                if (action_type.equals("PAY_SET_PASSWORD") && enterPw.length() != 6) {
                    ToastUtils.showShort("支付密码必须是6位数字");
                    return;
                }
                sendRequestSubmit(verifyCode, enterPw, surePw);
                break;
            default:
                break;
        }
    }

    /**
     * Drives the verify-code button. Each tick disables it, shows the seconds left and turns it
     * grey; onFinish enables it again, shows the resend text and restores the yellow background.
     */
    class MyCountDown extends CountDownTimer {

        public MyCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            btnGetVerifyCode.setClickable(false);
            btnGetVerifyCode.setText(l / 1000l + "s");
            // setBackground exists only from API 16, so older devices use setBackgroundDrawable
            // instead.
            if (Build.VERSION.SDK_INT >= 16) {
                btnGetVerifyCode.setBackground(getResources().getDrawable(R.drawable.bg_round_corner_common_gray_small_corner));
            } else {
                btnGetVerifyCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_corner_common_gray_small_corner));
            }
        }

        @Override
        public void onFinish() {
            btnGetVerifyCode.setClickable(true);
            btnGetVerifyCode.setText("重新发送");
            if (Build.VERSION.SDK_INT >= 16) {
                btnGetVerifyCode.setBackground(getResources().getDrawable(R.drawable.bg_round_corner_common_yellow_small_corner));
            } else {
                btnGetVerifyCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_corner_common_yellow_small_corner));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps ticks from touching the button after the fragment is destroyed;
        // countDown is still null if no code was ever requested.
        if (countDown != null) {
            countDown.cancel();
        }
    }
}
