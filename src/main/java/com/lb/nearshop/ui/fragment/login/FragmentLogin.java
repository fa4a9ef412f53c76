/*
 * Logs a user in by phone number plus either a password or a verification code, then signs the
 * same account into the NIM IM SDK and sets a JPush alias. onClick reads the active phone field
 * through getCurPhoneNum, which leaves the validated number in curPhoneNum for the verify-code and
 * login requests. A successful login response fills imBean and the stored tokens, and loginIm then
 * reads imBean. If the IM login fails with certain codes, a fresh IM token is fetched into imBean
 * and loginIm runs again. On IM success the stack pops back to FragmentMain and a LoginEvent is
 * posted.
 */
package com.lb.nearshop.ui.fragment.login;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.ImCache;
import com.lb.nearshop.R;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.ImBean;
import com.lb.nearshop.event.LoginEvent;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.im.Preference.Preferences;
import com.lb.nearshop.im.Preference.UserPreferences;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.fragment.FragmentMain;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.util.json.JsonUtil;
import com.lb.nearshop.util.lb.BizUtil;
import com.lb.nearshop.util.lb.LogoutHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.Set;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密码登录 验证码登录
 */
public class FragmentLogin extends BaseCommonFragment implements View.OnClickListener {

    /**
     * The annotated view fields below are filled by FragmentLogin_ViewBinding from these layout
     * ids and are set back to null when it unbinds.
     */
    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.btn_get_verify_code)
    TextView btnGetVerifyCode;

    //verifyCode 是验证码  pw是密码
    @BindView(R.id.et_enter_password)
    EditText etPw;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    /**
     * getCurPhoneNum reads etPhone2 in verification-code mode and etPhone1 in password mode;
     * initView prefills both with the number passed to newInstance.
     */
    @BindView(R.id.et_phone)
    EditText etPhone1;
    @BindView(R.id.et_phone2)
    EditText etPhone2;

    /**
     * Only one of these two layouts is meant to be visible; the tv_change_login_type click swaps
     * their visibility and loginType together.
     */
    @BindView(R.id.layout_password_login)
    LinearLayout layoutPasswordLogin;
    @BindView(R.id.layout_verifycode_login)
    LinearLayout layoutVerifycodeLogin;
    @BindView(R.id.tv_change_login_type)
    TextView tvChangeLoginType;

    /**
     * Number handed in through newInstance, used only to prefill both phone fields.
     */
    private String phoneNum;
    /**
     * Captured in onAttach for UserConfigManager, the Toasts and the JPush alias call.
     */
    private Context mContext;
    //1密码   2验证码
    private int loginType = AppConstant.LOGIN_TYPE_VERIFYCODE;
    /**
     * Created on the first code request and reused, so later presses restart the same 60-second
     * timer.
     */
    private MyCountDown countDown;
    /**
     * Set from the login response; sendRequestRefreshYXToken replaces its token before loginIm is
     * retried.
     */
    private ImBean imBean;
    /**
     * Number sent by the verify-code and login requests; onClick sets it from getCurPhoneNum, so
     * it is empty whenever validation fails.
     */
    private String curPhoneNum;

    public static FragmentLogin newInstance(String phoneNum) {
        FragmentLogin fragmentLogin = new FragmentLogin();
        Bundle bundle = new Bundle();
        // PHONE_NUM is the key initData looks for.
        bundle.putString("PHONE_NUM", phoneNum);
        fragmentLogin.setArguments(bundle);
        return fragmentLogin;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void initData() {
        // Expects the arguments set by newInstance: getArguments() is null for an instance built
        // any other way, and containsKey would then throw.
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        Bundle arguments = getArguments();
        if (arguments.containsKey("PHONE_NUM")) {
            phoneNum = arguments.getString("PHONE_NUM");

        }
    }

    @Override
    public void initView() {
        ntb.setLeftImageSrc(R.drawable.iv_back_black);
        etPhone1.setText(phoneNum);
        etPhone2.setText(phoneNum);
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
        return FragmentLogin.class.getName();
    }

    private void initListener() {
        btnGetVerifyCode.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        tvChangeLoginType.setOnClickListener(this);
        // The title bar's back image is handled in onClick under image_left, which pops this
        // fragment.
        ntb.setOnLeftImageListener(this);
    }

    /**
     * The IM accid is written as both the user id and the accId, next to the app token and the IM
     * token.
     */
    private void savePreference(String token, ImBean imBean) {
        mUserConfigManager.setUserToken(token);
        mUserConfigManager.setUserId(imBean.getAccid());
        mUserConfigManager.setAccId(imBean.getAccid());
        mUserConfigManager.setImToken(imBean.getToken());
        mUserConfigManager.save2Sp(true);
    }

    @Override
    public void finishRefresh() {

    }

    private void sendRequestGetVerifyCode() {
        SimpleObserverOnNextListener simpleObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {
            }
        };
        // Requests a code for curPhoneNum with type "1"; the success body is ignored and failures
        // go to the otherListener inherited from the base class.
        ApiMethod.getVerifyCode(new SimpleLbObserver(simpleObserverOnNextListener, otherListener), "1", curPhoneNum, this, FragmentEvent.DESTROY_VIEW);
    }


    /**
     * 刷新网易云信的token
     */
    private void sendRequestRefreshYXToken() {
        SimpleObserverOnNextListener simpleObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {
                // Only a success code is acted on: the return content becomes the new IM token and
                // loginIm is retried with it; other codes end the attempt without a message.
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    String token = baseResponse.getReturnContent().toString();
                    imBean.setToken(token);
                    loginIm();
                }
            }
        };
        ApiMethod.refreshYXToken(new SimpleLbObserver(simpleObserverOnNextListener, otherListener), this, FragmentEvent.DESTROY_VIEW);
    }

    private void sendRequestLogin(String pw, String verifyCode) {
        // Only the credential matching loginType goes into the body; e.g. in password mode with
        // both fields filled, only mobileNum and pwd are sent.
        HashMap map = new HashMap();
        map.put("mobileNum", curPhoneNum);
        if (loginType == AppConstant.LOGIN_TYPE_VERIFYCODE && !TextUtils.isEmpty(verifyCode)) {//验证码
            map.put("verificationCode", verifyCode);
        }
        if (loginType == AppConstant.LOGIN_TYPE_PASSWORD && !TextUtils.isEmpty(pw)) {//密码
            map.put("pwd", pw);
        }
        RequestBody requestBody = BizUtil.getBodyFromMap(map);
        SimpleObserverOnNextListener simpleObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {
                int responseCode = baseResponse.getReturnCode();
                if (ResponseCode.RESPONSE_SUCCESS == responseCode) {
                    //登录成功
                    try {
                        // The return content is read as a JSON object holding a token string and
                        // an imInfo string that Gson parses again into ImBean; a missing key
                        // throws JSONException, which is only printed.
                        JSONObject jsonObject = new JSONObject(baseResponse.getReturnContent().toString());
                        String token = jsonObject.getString("token");
                        String imMessage = jsonObject.getString("imInfo");
                        imBean = JsonUtil.getGson().fromJson(imMessage, ImBean.class);
                        // Order matters: imBean must be assigned before loginIm and loginPush read
                        // its accid and token.
                        savePreference(token, imBean);
                        loginIm();
                        loginPush(imBean.getAccid());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShort(baseResponse.getMessage());
                }
            }
        };

        // Login failures show a fixed message instead of the error text, and an expired session
        // does nothing here.
        SimpleObserverOtherListener simpleObserverOtherListener = new SimpleObserverOtherListener() {
            @Override
            public void onError(String msg) {
                ToastUtils.showShort("登录失败");
            }

            @Override
            public void onSessionOutOfDate() {

            }
        };
        ApiMethod.login(new SimpleLbObserver(simpleObserverOnNextListener, simpleObserverOtherListener), requestBody, this, FragmentEvent.DESTROY_VIEW);

    }


    private void loginIm() {
        // IM login runs only when ImCache holds no account; otherwise it logs out and calls itself
        // again, so it recurses until ImCache.getAccount() comes back empty.
        if (TextUtils.isEmpty(ImCache.getAccount())) {
            final String account = imBean.getAccid();
            final String token = imBean.getToken();
            // 云信sdk登录
            LoginInfo loginInfo = new LoginInfo(account, token, "YOUR_NIM_APP_KEY");
            NimUIKit.login(loginInfo, new RequestCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo param) {
                    // The cached account is what the emptiness check above tests on the next call.
                    ImCache.setAccount(account);
                    saveLoginInfo(account, token);
                    // 初始化消息提醒配置
                    initNotificationConfig();
                    //弹栈回到 main
                    popTo(FragmentMain.class, true, new Runnable() {
                        @Override
                        public void run() {
                            // LoginEvent is posted from the Runnable handed to popTo, not directly
                            // after the login succeeds.
                            EventBus.getDefault().post(new LoginEvent());
                        }
                    });
                }

                @Override
                public void onFailed(int code) {
                    // Codes 302 and 404 fetch a new IM token and retry through
                    // sendRequestRefreshYXToken; any other code is shown in a Toast, e.g. "登录失败:
                    // 500".
                    if (code == 302 || code == 404) {
                        sendRequestRefreshYXToken();
                    } else {
                        Toast.makeText(mContext, "登录失败: " + code, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onException(Throwable exception) {
                    Toast.makeText(mContext, R.string.login_exception, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            LogoutHelper.logout();
            loginIm();
        }
    }


    /**
     * 极光推送登录
     */
    private void loginPush(String accid) {
        // The alias is the IM accid; the result passed to gotResult is not checked.
        JPushInterface.setAlias(mContext, accid, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
            }
        });
    }

    private void saveLoginInfo(final String account, final String token) {
        // Kept in Preferences, apart from the copies savePreference wrote to UserConfigManager.
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    private void initNotificationConfig() {
        // 通知铃声的开关
        NIMClient.toggleNotification(true);
        // 初始化消息提醒
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        // With no saved config, the default from ImCache is used and saved, so later logins take
        // the saved one.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = ImCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    private void countDown() {
        if (countDown == null) {
            // 60000 ms total with a tick every 1000 ms; MyCountDown locks and relabels the button
            // until onFinish.
            countDown = new MyCountDown(60000, 1000);
        }
        // setBackground exists from API 16; older devices fall back to setBackgroundResource with
        // the same drawable.
        if (Build.VERSION.SDK_INT >= 16) {
            btnGetVerifyCode.setBackground(getResources().getDrawable(R.drawable.bg_round_corner_common_gray_small_corner));
        } else {
            btnGetVerifyCode.setBackgroundResource(R.drawable.bg_round_corner_common_gray_small_corner);
        }
        countDown.start();
    }

    /**
     * 获取当前试图可用的手机号码
     *
     * @return
     */
    private String getCurPhoneNum() {
        String phoneNum = "";
        if (loginType == AppConstant.LOGIN_TYPE_VERIFYCODE) {
            phoneNum = etPhone2.getText().toString();
        } else if (loginType == AppConstant.LOGIN_TYPE_PASSWORD) {
            phoneNum = etPhone1.getText().toString();
        }
        // curPhoneNum gets the raw text even when it fails the checks below; both onClick callers
        // overwrite it with the return value.
        curPhoneNum =phoneNum;
        // Empty or non-mobile input shows a Toast and returns an empty string; e.g. "12345" fails
        // isMobileExact, so onClick sends nothing and curPhoneNum ends up empty.
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showShort("手机号码不能为空");
            return "";
        } else {
            if (!RegexUtils.isMobileExact(phoneNum)) {
                ToastUtils.showShort("请输入正确的手机号码");
                return "";
            }
        }
        return phoneNum;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_verify_code:
                curPhoneNum = getCurPhoneNum();
                if (!TextUtils.isEmpty(curPhoneNum)) {
                    // The timer starts before the request is sent, so the button locks even if the
                    // request then fails.
                    countDown();
                    sendRequestGetVerifyCode();
                }
                break;
            case R.id.btn_submit:
                curPhoneNum = getCurPhoneNum();
                if (!TextUtils.isEmpty(curPhoneNum)) {
                    String pw = etPw.getText().toString();
                    String verifyCode = etVerifyCode.getText().toString();
                    // Only the credential for the current mode must be non-empty; the other
                    // field's text is passed along but dropped in sendRequestLogin.
                    if (loginType == AppConstant.LOGIN_TYPE_VERIFYCODE) {
                        if (TextUtils.isEmpty(verifyCode)) {
                            ToastUtils.showShort("输入验证码");
                        } else {
                            sendRequestLogin(pw, verifyCode);
                        }
                    } else if (loginType == AppConstant.LOGIN_TYPE_PASSWORD) {
                        if (TextUtils.isEmpty(pw)) {
                            ToastUtils.showShort("输入密码");
                        } else {
                            sendRequestLogin(pw, verifyCode);
                        }
                    }
                }

                break;
            case R.id.tv_change_login_type:
                // The link text names the mode it switches to, so it reads 密码登录 while the code
                // layout is shown.
                if (loginType == AppConstant.LOGIN_TYPE_PASSWORD) {//已经是密码登录
                    layoutVerifycodeLogin.setVisibility(View.VISIBLE);
                    layoutPasswordLogin.setVisibility(View.GONE);
                    tvChangeLoginType.setText("密码登录");
                    loginType = AppConstant.LOGIN_TYPE_VERIFYCODE;
                } else if (loginType == AppConstant.LOGIN_TYPE_VERIFYCODE) {//验证码登录
                    layoutVerifycodeLogin.setVisibility(View.GONE);
                    layoutPasswordLogin.setVisibility(View.VISIBLE);
                    tvChangeLoginType.setText("验证码登录");
                    loginType = AppConstant.LOGIN_TYPE_PASSWORD;
                }
                break;
            case R.id.image_left:
                pop();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer callbacks from touching btnGetVerifyCode after the fragment
        // is destroyed.
        if (countDown != null) {
            countDown.cancel();
        }

    }

    /**
     * An inner class, so its callbacks can reach btnGetVerifyCode; each tick shows whole seconds
     * left by integer division, e.g. 45300 ms shows "45s".
     */
    class MyCountDown extends CountDownTimer {

        public MyCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetVerifyCode.setClickable(false);
            btnGetVerifyCode.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // Unlocks the button and restores the yellow background that countDown replaced with
            // grey.
            btnGetVerifyCode.setClickable(true);
            btnGetVerifyCode.setText("重新发送");
            if (Build.VERSION.SDK_INT >= 16) {
                btnGetVerifyCode.setBackground(getResources().getDrawable(R.drawable.bg_round_corner_common_yellow_small_corner));
            } else {
                btnGetVerifyCode.setBackgroundResource(R.drawable.bg_round_corner_common_yellow_small_corner);
            }
        }
    }
}
