/*
 * Screen that finishes sign-up for a phone number. It requests an SMS code, validates the code and
 * password fields, and posts them to the register-or-set-password endpoint, using the verify type
 * taken from its arguments. On success the returned user token and IM account are stored in
 * UserConfigManager, and then the NetEase IM login and a JPush alias are started. The IM login
 * retries itself: a cached account forces a logout first, and two failure codes fetch a fresh IM
 * token and log in again. A successful IM login saves the credentials, sets up status-bar
 * notifications, pops back to FragmentMain and posts a LoginEvent, while a one-minute timer locks
 * the code button between sends.
 */
package com.lb.nearshop.ui.fragment.login;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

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
import com.lb.nearshop.util.lb.LbStringUtils;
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

public class FragmentRegister extends BaseCommonFragment implements View.OnClickListener {

    @BindView(R.id.btn_get_verify_code)
    TextView btnGetVerifyCode;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.et_enter_password)
    EditText etEnterPw;
    @BindView(R.id.et_sure_pay_password)
    EditText etSurePw;
    @BindView(R.id.tv_page_name)
    TextView tvPageName;

    /**
     * Host context captured in onAttach; used for UserConfigManager, the toasts and the JPush
     * alias.
     */
    private Context mContext;
    private String phoneNum;
    /**
     * Verification type from the arguments, kept as its decimal string (an int 1 becomes "1")
     * because it is sent as-is in the register body and the code request; initView parses it back
     * to an int.
     */
    private String veriType;
    /**
     * Created lazily on the first code request and reused for later sends; cancelled in onDestroy.
     */
    private MyCountDown countDown;

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    /**
     * IM account and token from the register response; read by loginIm and updated in place by the
     * token refresh before a retry.
     */
    private ImBean imBean;

    /**
     * Expected way to build the fragment, because initData reads both argument keys and initView
     * parses VERIFY_TYPE; without that key veriType stays null and Integer.parseInt throws.
     */
    public static FragmentRegister newInstance(String phoneNum, int verifyType) {
        FragmentRegister fragmentRegister = new FragmentRegister();
        Bundle bundle = new Bundle();
        bundle.putString("PHONE_NUM", phoneNum);
        bundle.putInt("VERIFY_TYPE", verifyType);
        fragmentRegister.setArguments(bundle);
        return fragmentRegister;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void initData() {
        // mUserConfigManager is inherited from the base fragment; savePreference writes through it
        // after a successful register.
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        Bundle b = getArguments();
        // Each key is checked on its own, so a missing key leaves its field null rather than
        // failing here.
        if (b.containsKey("PHONE_NUM")) {
            phoneNum = b.getString("PHONE_NUM");
        }
        if (b.containsKey("VERIFY_TYPE")) {
            veriType = b.getInt("VERIFY_TYPE") + "";
        }
    }

    @Override
    public void initView() {
        // Depends on initData having filled veriType first. Any type other than register or
        // perfect-password leaves the layout's title text unchanged.
        if (Integer.parseInt(veriType) == AppConstant.VERIFY_TYPE_REGISTER) {
            tvPageName.setText("注册");
        } else if (Integer.parseInt(veriType) == AppConstant.VERIFY_TYPE_PERFECT_PW) {
            tvPageName.setText("完善登录密码");
        }
        ntb.setLeftImageSrc(R.drawable.iv_back_black);
        initListener();
    }

    @Override
    public void sessionOutOfDate() {
        ((MainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String errorString) {
        ToastUtils.showShort(errorString);
    }

    @Override
    public String getPageTag() {
        return FragmentRegister.class.getName();
    }

    private void initListener() {
        btnSubmit.setOnClickListener(this);
        btnGetVerifyCode.setOnClickListener(this);
        ntb.setOnLeftImageListener(this);
    }

    /**
     * User id and IM account id both take the accid from the IM info; save2Sp(true) then persists
     * the fields set above.
     */
    private void savePreference(String mUserToken, ImBean imBean) {
        mUserConfigManager.setUserToken(mUserToken);
        mUserConfigManager.setUserId(imBean.getAccid());
        mUserConfigManager.setAccId(imBean.getAccid());
        mUserConfigManager.setImToken(imBean.getToken());
        mUserConfigManager.save2Sp(true);
    }

    /**
     * sureNewPw is sent as repeatPwd even though onClick has already required it to equal newPw.
     */
    private void sendRequestRegister(String phoneNum, String newPw, String sureNewPw, String verifyCode) {
        HashMap params = new HashMap<>();
        params.put("mobileNum", phoneNum);
        params.put("pwd", newPw);
        params.put("verificationCode", verifyCode);
        params.put("verificationType", veriType);
        params.put("repeatPwd", sureNewPw);
        params.put("appEntranceType", AppConstant.APP_ENTRANCE_ANDROID);
        RequestBody requestBody = BizUtil.getBodyFromMap(params);
        SimpleObserverOnNextListener nextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                int returnCode = baseResponse.getReturnCode();
                // Only the success code reaches token parsing; any other code shows the server's
                // message and ends the flow.
                if (ResponseCode.RESPONSE_SUCCESS.intValue() == returnCode) {
                    try {
                        // returnContent must be a JSON object with a token string and an imInfo
                        // value that Gson maps to ImBean. A missing key throws JSONException,
                        // which is only logged, so nothing is saved and no login starts.
                        JSONObject jsonObject = new JSONObject(baseResponse.getReturnContent().toString());
                        String userToken = jsonObject.getString("token");
                        imBean = JsonUtil.getGson().fromJson(jsonObject.getString("imInfo"), ImBean.class);
                        // Saving comes first, so the user token is stored even if the IM login
                        // later fails; loginIm reads the imBean field assigned just above.
                        savePreference(userToken, imBean);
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
        SimpleObserverOtherListener otherListener = new SimpleObserverOtherListener() {
            @Override
            public void onError(String errorString) {
                // Every transport or network error shows the same register-failed toast, whatever
                // the error text.
                ToastUtils.showShort("注册失败");
            }

            @Override
            public void onSessionOutOfDate() {
            }
        };
        ApiMethod.registerOrPerfectPw(new SimpleLbObserver<BaseResponse>(nextListener, otherListener), requestBody, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 登录IM
     */
    private void loginIm() {
        // An empty cached account means no IM session, so this branch logs in with imBean's
        // credentials. Otherwise it logs out and calls this method again, which takes this branch
        // once the cached account has been cleared.
        if (TextUtils.isEmpty(ImCache.getAccount())) {
            String account = imBean.getAccid();
            String token = imBean.getToken();
            // 云信sdk登录
            final LoginInfo info = new LoginInfo(account, token, "YOUR_NIM_APP_KEY");
            NimUIKit.login(info, new RequestCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo param) {
                    ToastUtils.showShort("注册成功");
                    // The account is cached only after a successful login, so a token-refresh
                    // retry still finds an empty cache and logs in directly.
                    ImCache.setAccount(account);
                    saveLoginInfo(account, token);
                    // 初始化消息提醒配置
                    initNotificationConfig();
                    // Returns to FragmentMain, and the runnable posts LoginEvent once the pop has
                    // run.
                    popTo(FragmentMain.class, true, new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new LoginEvent());
                        }
                    });
                }

                @Override
                public void onFailed(int code) {
                    // These two codes start a token refresh followed by a new login attempt; any
                    // other code is shown to the user with its number.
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

    private void sendRequestGetVerifyCode() {
        SimpleObserverOnNextListener nextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {

            }
        };
        // Asks the server to send the SMS code; the response is ignored, and the countdown is
        // already running from onClick.
        ApiMethod.getVerifyCode(new SimpleLbObserver<BaseResponse>(nextListener, otherListener), veriType, phoneNum, this, FragmentEvent.DESTROY_VIEW);
    }

    private void sendRequestRefreshYXToken() {
        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                int returnCode = baseResponse.getReturnCode();
                // On success the content is the new IM token string; it replaces the token in
                // imBean and the login is retried. A non-success code ends the retry with no
                // message.
                if (returnCode == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    String returnContent = baseResponse.getReturnContent().toString();
                    imBean.setToken(returnContent);
                    loginIm();
                }
            }
        };
        ApiMethod.refreshYXToken(new SimpleLbObserver<BaseResponse>(onNextListener, otherListener), this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 登录推送
     */
    private void loginPush(String uid) {
        // Binds this device's push alias to the IM accid; the result callback ignores the outcome.
        JPushInterface.setAlias(mContext, uid, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });
    }

    /**
     * Persists the IM credentials that just logged in through the IM preference store, which is
     * separate from UserConfigManager.
     */
    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    private void initNotificationConfig() {
        // 初始化消息提醒配置
        NIMClient.toggleNotification(true);
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();//用户偏好设置或第一次从缓存中获取,若无则取开发者自定义的config
        // When no user config has been saved yet, it falls back to the default from ImCache and
        // stores it, so later calls find a saved config.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = ImCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);

    }

    private void countDown() {
        // One timer is reused across sends: 60000 ms in total with a tick every 1000 ms.
        if (countDown == null) {
            countDown = new MyCountDown(60000, 1000);//倒计时一分钟
        }
        countDown.start();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_get_verify_code:
                // The timer starts before the request, so the button is locked on the first tick
                // even if the request is slow or fails.
                countDown();//倒计时一分钟
                sendRequestGetVerifyCode();
                break;

            case R.id.btn_submit:
                // Checks run in order and stop at the first failure: code present, password
                // present, length, allowed characters, confirmation present, then equality.
                String verifyCode = etVerifyCode.getText().toString();
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showShort("请输入验证码");
                } else {
                    String newPassWord = etEnterPw.getText().toString();
                    if (TextUtils.isEmpty(newPassWord)) {
                        ToastUtils.showShort("请输入密码");
                    } else {
                        int wordCount = LbStringUtils.getWordCount(newPassWord);
                        // Counts from 6 to 16 inclusive pass; for example, a count of 5 shows the
                        // too-short message and a count of 17 the too-long one.
                        if (wordCount < 6) {
                            ToastUtils.showShort("密码要大于6个字符");
                        } else if (wordCount > 16) {
                            ToastUtils.showShort("密码要小于16个字符");
                        } else if (!LbStringUtils.isPassword(newPassWord)) {
                            ToastUtils.showShort("密码仅允许数字字母");
                        } else {
                            String sureNewPassWord = etSurePw.getText().toString();
                            if (TextUtils.isEmpty(sureNewPassWord)) {
                                ToastUtils.showShort("请输入确认密码");
                            } else if (!newPassWord.equals(sureNewPassWord)) {
                                ToastUtils.showShort("两次输入的密码不一致");
                            } else {
                                sendRequestRegister(phoneNum, newPassWord, sureNewPassWord, verifyCode);
                            }
                        }
                    }
                }
                break;
            // The title bar's left image, wired up in initListener; pops this fragment.
            case R.id.image_left:

                pop();

                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticks once the fragment is destroyed, because onTick and onFinish touch the
        // bound button and the fragment's resources.
        if (countDown != null) {
            countDown.cancel();
        }
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register;
    }

    /**
     * 验证码倒计时器
     */
    class MyCountDown extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling the button on every tick, not in onClick, keeps it locked for the whole
            // countdown until onFinish re-enables it.
            btnGetVerifyCode.setClickable(false);//倒计时期间点击按钮不能有效果
            // Shows whole seconds left, truncated: 59400 ms is shown as 59s.
            btnGetVerifyCode.setText(millisUntilFinished / 1000 + "s");
            // setBackground exists from API 16; older versions use setBackgroundResource with the
            // same drawable.
            if (Build.VERSION.SDK_INT >= 16) {
                btnGetVerifyCode.setBackground(getResources().getDrawable(R.drawable.bg_round_corner_common_gray_small_corner));
            } else {
                btnGetVerifyCode.setBackgroundResource(R.drawable.bg_round_corner_common_gray_small_corner);
            }
        }

        @Override
        public void onFinish() {
            // Re-enables the button with the resend label and the yellow background so that a new
            // code can be requested.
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
