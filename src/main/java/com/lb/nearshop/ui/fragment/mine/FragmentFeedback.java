/*
 * Feedback form with a content field and a phone field. Submitting requires non-empty content and
 * a non-empty phone that passes RegexUtils.isMobileExact. sendRequestFeedback then builds a map
 * with the user id, the Android entrance type, the content and the phone, turns it into a
 * RequestBody through BizUtil, and posts it with ApiMethod.submitFeedback. A success code toasts
 * and pops the page, an error toasts, and session expiry is passed to MainActivity.
 * mUserConfigManager from initData supplies the user id at submit time.
 */
package com.lb.nearshop.ui.fragment.mine;

import android.content.Context;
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
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.util.lb.BizUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;

import okhttp3.RequestBody;

public class FragmentFeedback extends BaseCommonFragment implements View.OnClickListener {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    public static FragmentFeedback newInstance() {
        return new FragmentFeedback();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is what initData passes to UserConfigManager.getInstance.
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void initData() {
        // 初始化用户配置管理器
        mUserConfigManager = UserConfigManager.getInstance(mContext);

    }

    @Override
    public void initView() {
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setTitleText("意见反馈");
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void sessionOutOfDate() {

    }

    @Override
    public void requestError(String msg) {

    }

    @Override
    public String getPageTag() {
        // This page reports a null tag, unlike the other pages that return their class name.
        return null;
    }

    /**
     * 意见反馈
     */
    private void sendRequestFeedback(String content, String phone) {

        // The map keys become the field names of the body sent to submitFeedback.
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("appUserCode", mUserConfigManager.getUserId());
        paramMap.put("appEntranceType", AppConstant.APP_ENTRANCE_ANDROID);
        paramMap.put("feedbackContent", content);
        paramMap.put("mobileNum", phone);

        RequestBody body = BizUtil.getBodyFromMap(paramMap);
        // If BizUtil cannot build a body, the method returns without a request or any toast.
        if (body == null) {
            return;
        }

        SimpleObserverOnNextListener<BaseResponse> onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {

                // Other return codes show nothing and leave the form open.
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    ToastUtils.showShort("意见反馈成功");
                    pop();
                }

            }
        };

        // Declared locally, so this request uses its own session and error handling rather than a
        // shared one.
        SimpleObserverOtherListener otherListener = new SimpleObserverOtherListener() {
            @Override
            public void onSessionOutOfDate() {
                MainActivity activity = (MainActivity) getActivity();
                // The cast assumes the hosting activity is MainActivity.
                activity.onSessionOutOfDate();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("意见反馈失败");
            }
        };

        ApiMethod.submitFeedback(
                new SimpleLbObserver<BaseResponse>(onNextListener, otherListener),
                body,
                this,
                FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_submit:

                String phone = etPhone.getText().toString();
                String content = etContent.getText().toString();

                // Checks run in order: content, then phone format, then phone presence. Example:
                // empty content with a malformed phone shows only the content prompt; content with
                // an empty phone shows the phone-required prompt.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort("请输入反馈意见");
                } else if (!TextUtils.isEmpty(phone)) {

                    if (RegexUtils.isMobileExact(phone)) {
                        sendRequestFeedback(content, phone);
                    } else {
                        ToastUtils.showShort("请输入正确的手机号码");
                    }


                } else {
                    ToastUtils.showShort("手机号码不能为空");
                }

                break;

            default:
                break;

        }

    }
}
