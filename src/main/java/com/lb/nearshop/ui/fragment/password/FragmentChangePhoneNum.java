/*
 * Lets a signed-in user move the account to a new mobile number. Pressing the verify-code button
 * checks the number's format, starts a 60-second MyCountDown that disables the button and shows
 * the seconds left, and requests a code for that number. Pressing submit checks the login
 * password's length and characters, then the number and the code. changePhoneNum then sends them
 * with the user id and pops the page on a success code. The countDown field is shared between the
 * click handler, which creates and starts it, and onDestroy, which cancels it.
 */
package com.lb.nearshop.ui.fragment.password;

import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.util.lb.BizUtil;
import com.lb.nearshop.util.lb.LbStringUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 描述: 修改手机号码
 */

public class FragmentChangePhoneNum extends BaseCommonFragment implements View.OnClickListener {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.et_cur_password)
    EditText etCurPw;
    @BindView(R.id.btn_get_verify_code)
    Button btnGetVerifyCode;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Created on the first code request and reused afterwards, so later presses restart the same
     * timer.
     */
    private MyCountDown countDown;

    public static FragmentChangePhoneNum newInstance() {
        return new FragmentChangePhoneNum();
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        // initData needs this context to get the user config manager.
        this.mContext = mContext;
    }

    @Override
    public void initData() {
        mUserConfigManager = UserConfigManager.getInstance(mContext);
    }

    @Override
    public void initView() {
        // setBackground exists from API 16 (JELLY_BEAN), so older devices take the resource-id
        // path; both branches set the same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btnGetVerifyCode.setBackground(getResources().getDrawable(R.drawable.bg_round_corner_common_yellow));
        } else {
            btnGetVerifyCode.setBackgroundResource(R.drawable.bg_round_corner_common_yellow);
        }

        ntb.setTitleText("修改手机号码");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        initListener();
    }

    /**
     * Assumes the hosting activity is MainActivity.
     */
    @Override
    public void sessionOutOfDate() {
        ((MainActivity)getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String errorMsg) {
        // Shows the raw error text, unlike the request listeners below, which show fixed messages.
        ToastUtils.showShort(errorMsg);
    }

    @Override
    public String getPageTag() {
        return FragmentChangePhoneNum.class.getName();
    }

    /**
     * All three views route their clicks to onClick, which dispatches on the view id.
     */
    private void initListener(){
        ntb.setOnLeftImageListener(this);
        btnGetVerifyCode.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    /**
     * Parameter order is password, number, code, and the call in onClick follows it.
     */
    private void changePhoneNum(String loginPw, String newPhoneNum, String verifyCode){
        Map<String,String> map = new HashMap<>();
        map.put("appUserCode", mUserConfigManager.getUserId());
        map.put("loginPwd", loginPw);
        map.put("newMobileNum", newPhoneNum);
        map.put("verificationCode", verifyCode);
        RequestBody body = BizUtil.getBodyFromMap(map);
        // Without a body the method returns quietly, with no request and no toast.
        if (body == null){
            return;
        }
        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Only the success code leads to feedback here; any other code leaves the page
                // open and shows nothing.
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()){
                    ToastUtils.showShort("修改号码成功");
                    pop();
                }
            }
        };
        SimpleObserverOtherListener otherListener = new SimpleObserverOtherListener() {
            @Override
            public void onSessionOutOfDate() {
                ((MainActivity)getActivity()).onSessionOutOfDate();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showShort("修改号码失败");
            }
        };
        // Passes this fragment with DESTROY_VIEW as the lifecycle bound for the call.
        ApiMethod.changePhoneNum(new SimpleLbObserver<>(onNextListener, otherListener), body, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 获取验证码
     */
    private void sendRequestGetVerifyCode(String phone){
        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()){

                }
            }
        };
        // The request carries the fixed type argument "4" and the number already checked in
        // onClick.
        ApiMethod.getVerifyCode(new SimpleLbObserver<>(onNextListener, otherListener), "4", phone, this, FragmentEvent.DESTROY_VIEW);
    }

    //倒计时，每1秒触发一次，共60秒
    private void countDown(){
        if (countDown == null){
            // 60 * 1000 = 60000 ms with a 1000 ms interval gives one tick per second.
            countDown = new MyCountDown(60*1000, 1000);
        }
        // Each press calls start, but the first onTick makes the button unclickable, which blocks
        // further presses until onFinish.
        countDown.start();
    }

    @Override
    public void onClick(View view) {
        // Read once before the switch, so the code branch and the submit branch use the same
        // value.
        String phone = etPhone.getText().toString();
        switch (view.getId()){
            case R.id.btn_get_verify_code:
                if (TextUtils.isEmpty(phone)){
                    ToastUtils.showShort("请输入新的手机号码");
                    return;
                }
                // RegexUtils.isMobileExact tests the whole string against a mobile-number pattern.
                // This check runs only on the code request; submit only tests for emptiness.
                if (!RegexUtils.isMobileExact(phone)){
                    ToastUtils.showShort("请输入正确的手机号码");
                    return;
                }
                // The countdown starts before the request and does not depend on its outcome.
                countDown();
                sendRequestGetVerifyCode(phone);
                break;
            case R.id.image_left:
                pop();
                break;
            case R.id.btn_submit:
                String curPw = etCurPw.getText().toString();
                if (TextUtils.isEmpty(curPw)){
                    ToastUtils.showShort("请输入登录密码");
                    return;
                }
                // getWordCount must be 6 to 16 inclusive: a count of 5 stops at the first check,
                // 17 stops at the second, and 6 or 16 pass.
                int wordCount = LbStringUtils.getWordCount(curPw);
                if (wordCount < 6){
                    ToastUtils.showShort("密码要大于6个字符");
                    return;
                }
                if (wordCount > 16){
                    ToastUtils.showShort("密码要小于16个字符");
                    return;
                }
                // The character check runs after the length checks, so an overlong password
                // reports its length first.
                if (!LbStringUtils.isPassword(curPw)){
                    ToastUtils.showShort("密码仅允许数字字母");
                    return;
                }
                // The password is checked before the number and the code, so an empty password is
                // reported even when the other fields are empty too.
                if (TextUtils.isEmpty(phone)){
                    ToastUtils.showShort("请输入新的手机号码");
                    return;
                }
                String verifyCode = etVerifyCode.getText().toString();
                if (TextUtils.isEmpty(verifyCode)){
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                changePhoneNum(curPw, phone, verifyCode);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDown != null){
            countDown.cancel();
        }
    }

    /**
     * An inner, non-static class, so its callbacks can reach btnGetVerifyCode and getResources of
     * the enclosing fragment.
     */
    class MyCountDown extends CountDownTimer{

        public MyCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            btnGetVerifyCode.setClickable(false);
            // Integer division of the remaining milliseconds: 59000 gives "59s" and 58990 gives
            // "58s".
            btnGetVerifyCode.setText(l/1000 + "s");
        }

        @Override
        public void onFinish() {
            // Re-enables the button, relabels it for a resend and swaps in the small-corner
            // background.
            btnGetVerifyCode.setClickable(true);
            btnGetVerifyCode.setText("重新发送");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btnGetVerifyCode.setBackground(getResources().getDrawable(R.drawable.bg_round_corner_common_yellow_small_corner));
            } else {
                btnGetVerifyCode.setBackgroundResource(R.drawable.bg_round_corner_common_yellow_small_corner);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_change_phone_num;
    }

    @Override
    public void finishRefresh() {

    }
}
