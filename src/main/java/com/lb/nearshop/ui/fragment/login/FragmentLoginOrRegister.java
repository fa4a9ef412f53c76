/*
 * Routes a phone number to the right next screen. On submit it requires the protocol checkbox and
 * a non-empty number that passes RegexUtils.isMobileExact, then asks the server whether the number
 * is registered. An unregistered number opens FragmentRegister in register mode; a registered one
 * triggers a second query on whether a password is set, opening FragmentLogin when it is and
 * FragmentRegister in set-password mode when not. The number travels through the phoneNum field,
 * which onClick writes and sendRequestExistPassword reads.
 */
package com.lb.nearshop.ui.fragment.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.fragment.FragmentWebView;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * 登陆/注册
 */
public class FragmentLoginOrRegister extends BaseCommonFragment implements View.OnClickListener  {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    @BindView(R.id.btn_submit)
    TextView btnSubmit;

    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.chk_protocol)
    CheckBox chkProtocol;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    /**
     * Written on every submit press before validation; sendRequestExistPassword reads this field
     * instead of taking a parameter.
     */
    private String phoneNum;
    private Context mContext;

    public static FragmentLoginOrRegister newInstance() {
        return new FragmentLoginOrRegister();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_or_register;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        ntb.setLeftImageSrc(R.drawable.iv_close_black);
        initListener();
    }

    /**
     * Assumes the host activity is MainActivity; any other host makes this cast throw
     * ClassCastException.
     */
    @Override
    public void sessionOutOfDate() {
        ((MainActivity)getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public String getPageTag() {
        return FragmentLoginOrRegister.class.getName();
    }

    private void initListener() {
        btnSubmit.setOnClickListener(this);
        ntb.setOnLeftImageListener(this);
        // The submit button, the title-bar back image and the protocol link all go through
        // onClick.
        tvProtocol.setOnClickListener(this);
    }

    @Override
    public void finishRefresh() {

    }

    /**
     * 判断手机号码是否已注册
     * @param phoneNum
     */
    private void sendRequestExistAppUser(final String phoneNum) {

        SimpleObserverOnNextListener simpleObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {
                // Only a success code leads anywhere; the return content must be a Boolean,
                // because the cast unboxes it and a null or other type throws. Other codes stop
                // the flow without a message.
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    boolean isRegistered = (boolean) baseResponse.getReturnContent();
                    if(isRegistered){
                        //此手机号码已存在 检查是否设置了密码
                        sendRequestExistPassword();
                    }else{
                        //此手机号码不存在 跳去注册
                        start(FragmentRegister.newInstance(phoneNum, AppConstant.VERIFY_TYPE_REGISTER));
                    }

                }
            }
        };
        // Failures go to the otherListener inherited from the base class; the call is bound to the
        // DESTROY_VIEW lifecycle event.
        ApiMethod.existAppUser(new SimpleLbObserver(simpleObserverOnNextListener, otherListener), phoneNum, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 判断是否设置了密码
     */
    private void sendRequestExistPassword() {

        SimpleObserverOnNextListener simpleObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    // Same Boolean requirement as in sendRequestExistAppUser; phoneNum here is the
                    // field set by the last submit.
                    boolean hasPassword = (boolean) baseResponse.getReturnContent();
                    if(hasPassword){
                        //已有密码 跳去登录
                        start(FragmentLogin.newInstance(phoneNum));
                    }else{
                        //没有密码 跳去设置密码
                        start(FragmentRegister.newInstance(phoneNum, AppConstant.VERIFY_TYPE_PERFECT_PW));
                    }

                }
            }
        };
        // ApiMethod.existPw hands its 2nd and 3rd arguments to the service swapped: pwdType 1 (login), mobileNum.
        ApiMethod.existPw(new SimpleLbObserver(simpleObserverOnNextListener, otherListener), "", "1", phoneNum,
                this, FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                pop();
                break;
            case R.id.tv_protocol:
                // Opens the protocol page bundled in the app assets.
                start(FragmentWebView.newInstance("协议",
                        "file:///android_asset/pro.htm", true));
                break;
            case R.id.btn_submit:
                phoneNum = etPhone.getText().toString();
                // The checkbox is checked before the number, so an unaccepted protocol shows only
                // that message, even for an empty number.
                if(!chkProtocol.isChecked()){
                    ToastUtils.showShort("请先接受协议");
                }else {
                    if (TextUtils.isEmpty(phoneNum)) {
                        ToastUtils.showShort("手机号码不能为空");
                        // return leaves onClick at once, so no request is sent for an empty or
                        // malformed number.
                        return;
                    } else {
                        if (!RegexUtils.isMobileExact(phoneNum)) {
                            ToastUtils.showShort("请输入正确的手机号码");
                            return;
                        }
                    }
                    sendRequestExistAppUser(phoneNum);
                }
                break;

        }
    }
}
