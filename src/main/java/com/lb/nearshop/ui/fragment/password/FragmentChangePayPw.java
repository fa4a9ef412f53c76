/*
 * Lets a signed-in user change the payment password. A click on submit runs onClick, which checks
 * the three password fields in turn; when all pass, it hands them to sendRequestModifyPw. That
 * method builds a request body from the current user id and the inputs, calls ApiMethod.changePw,
 * and pops the fragment on a success code. The title bar's back image and the system back both
 * leave the page, and system back hides the keyboard first. initData reads mContext, which
 * onAttach sets, so attach must come before it.
 */
package com.lb.nearshop.ui.fragment.password;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.util.lb.BizUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 描述: 修改支付密码
 */

public class FragmentChangePayPw extends BaseCommonFragment implements View.OnClickListener {

    /**
     * Filled by the binding class and nulled by its unbind, so these fields are only usable
     * between those two calls.
     */
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.et_cur_password)
    EditText etCurPw;
    @BindView(R.id.et_enter_password)
    EditText etEnterPw;
    @BindView(R.id.et_sure_pay_password)
    EditText etSurePw;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    public static FragmentChangePayPw newInstance() {
        return new FragmentChangePayPw();
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        // Keeps the attached context for initData, which needs it to get the user config manager.
        this.mContext = mContext;
    }

    @Override
    public void initData() {
        // Supplies the user id that goes into each request body.
        mUserConfigManager = UserConfigManager.getInstance(mContext);
    }

    @Override
    public void initView() {
        ntb.setTitleText("修改支付密码");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        // Both the back image and the submit button route their clicks to this fragment's onClick.
        initListener();
    }

    @Override
    public String getPageTag() {
        return FragmentChangePayPw.class.getName();
    }

    private void initListener(){
        ntb.setOnLeftImageListener(this);
        btnSubmit.setOnClickListener(this);
    }

    /**
     * Left empty, together with requestError and sessionOutOfDate below: this page's errors and
     * session expiry are handled by the request's own listeners.
     */
    @Override
    public void finishRefresh() {

    }

    @Override
    public void requestError(String errorMsg) {

    }

    @Override
    public void sessionOutOfDate() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_change_pay_pw;
    }

    /**
     * 修改支付密码
     * @param pwd,当前支付密码
     * @param newPwd,新支付密码
     * @param repeatNewPwd,重新输入新密码
     */
    private void sendRequestModifyPw(String pwd,String newPwd,String repeatNewPwd){
        // All values go in as strings, so pwdType is written as PASSWORD_TYPE_PAY + "".
        Map<String,String> map = new HashMap<>();
        // Identifies the account whose password changes; the value comes from the stored user
        // config.
        map.put("appUserCode", mUserConfigManager.getUserId());
        map.put("pwd", pwd);
        map.put("newPwd", newPwd);
        map.put("repeatNewPwd", repeatNewPwd);
        map.put("pwdType", AppConstant.PASSWORD_TYPE_PAY + "");
        RequestBody body = BizUtil.getBodyFromMap(map);
        // If no body can be built, the method returns without a request and without a message.
        if (body == null){
            return;
        }
        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Compares against the success code's int value. Any other code is not treated as
                // an error; the server's message is shown instead.
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()){
                    pop();
                    ToastUtils.showShort("修改支付密码成功");
                }else {
                    ToastUtils.showShort(baseResponse.getMessage());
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
                // Shows a fixed failure text; errorMsg itself is not displayed.
                ToastUtils.showShort("修改支付密码失败");
            }
        };
        // The observer combines both listeners; this fragment and DESTROY_VIEW are passed as the
        // lifecycle bound for the call.
        ApiMethod.changePw(new SimpleLbObserver<>(onNextListener, otherListener), body, this, FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Hides the soft keyboard before the base class handles back, so it does not stay on
        // screen over the previous page.
        KeyboardUtils.hideSoftInput(_mActivity);
        return super.onBackPressedSupport();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The title bar's back image, which leaves the page without sending a request.
            case R.id.image_left:
                pop();
                break;
            case R.id.btn_submit:
                // Checks run in order: current, new, confirmation, then match. The first to fail
                // shows its toast and returns, so at most one message appears per click.
                String curPwd = etCurPw.getText().toString();
                if (TextUtils.isEmpty(curPwd)){
                    ToastUtils.showShort("请输入旧密码");
                    return;
                }
                String newPwd = etEnterPw.getText().toString();
                if (TextUtils.isEmpty(newPwd)){
                    ToastUtils.showShort("请输入新密码");
                    return;
                }
                String surePwd = etSurePw.getText().toString();
                if (TextUtils.isEmpty(surePwd)){
                    ToastUtils.showShort("请输入确认新密码");
                    return;
                }
                // Exact, case-sensitive comparison: "abc123" against "abc124" stops here, while
                // empty values never reach this line.
                if (!newPwd.equals(surePwd)){
                    ToastUtils.showShort("两次输入的密码不一致");
                    return;
                }
                // surePwd equals newPwd at this point, but both are still sent as separate fields.
                sendRequestModifyPw(curPwd, newPwd, surePwd);
                break;
        }
    }
}
