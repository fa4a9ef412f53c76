/*
 * Startup guide screen that decides when to move on to the main activity. initData saves the
 * stored IM account and token into Preferences and requests the latest app version. A successful
 * response is parsed into updateInfoBean, its version name and download URL go into
 * AppConfigManager, and goProcess gets the main intent from GuideActivity, attaches the bean and
 * starts it after one second. requestError shows a toast and jumps at once through jumpDirect.
 * updateInfoBean is shared by the response callback and both jump paths, which pass it on as the
 * "UPDATE_BEAN" extra.
 */
package com.lb.nearshop.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.config.AppConfigManager;
import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.entity.UpdateInfoBean;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.im.Preference.Preferences;
import com.lb.nearshop.ui.activity.GuideActivity;
import com.lb.nearshop.util.json.JsonUtil;

/**
 * 启动页/引导
 */

public class FragmentGuide extends BaseCommonFragment{

    @BindView(R.id.iv_back)
    ImageView ivBack;

    //是否需要更新
    private boolean update_flag = false;

    /**
     * Stays null until a successful response parses; neither jump path adds the extra while it is
     * null.
     */
    private UpdateInfoBean updateInfoBean;

    /**
     * Kept as a field so the delayed Runnable in goProcess starts the same intent that was
     * prepared.
     */
    private Intent intent = null;

    public static FragmentGuide newInstance() {
        return new FragmentGuide();
    }

    @Override
    public void initData() {
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        sendRequestGetAppVersion();
        saveLoginInfo(mUserConfigManager.getAccId(),mUserConfigManager.getImToken());
    }

    @Override
    public void requestError(String msg) {
        ToastUtils.showShort(msg);
        jumpDirect();
    }

    @Override
    public String getPageTag() {
        return FragmentGuide.class.getName();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 获取最新版本号
     */
    private void sendRequestGetAppVersion() {
        SimpleObserverOnNextListener<BaseResponse> nextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse data) {
                // For any return code other than success, nothing further happens, so no
                // navigation starts from this callback.
                if (data.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    updateInfoBean = JsonUtil.getObject(data.getReturnContent(),UpdateInfoBean.class);
                    if(updateInfoBean != null) {
                        AppConfigManager.getAppconfigManager(mContext).setVersionName(updateInfoBean.getAppVersion());
                        AppConfigManager.getAppconfigManager(mContext).setDownLoadApkUrl(updateInfoBean.getDownloadUrl());
                        update_flag = true;
                    }
                    // goProcess runs on every successful return code, even when parsing gave null,
                    // so the app moves on without update data.
                    goProcess();
                }
            }
        };
        SimpleLbObserver<BaseResponse> observer = new SimpleLbObserver<>(nextListener, otherListener);
        ApiMethod.getAppVersion(observer,"android");
    }


    //保存IM账号与token
    private void saveLoginInfo(final String account,final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    /**
     * 开启下一步，延时跳转至主界面
     */
    private void goProcess() {
        // If the fragment is no longer attached, intent stays null and no jump is scheduled.
        if(getActivity() != null) {
            intent = ((GuideActivity)getActivity()).getMainActivityIntent();
        }
        if(intent != null) {
            if(updateInfoBean != null) {
                intent.putExtra("UPDATE_BEAN", updateInfoBean);
            }
            // ivBack serves only as the view whose handler runs the jump after 1000 ms.
            ivBack.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fragment can be detached during that second, and then the jump is
                    // skipped.
                    if(!isAdded()) {
                        return;
                    }
                    // The guide activity finishes first, then the main activity starts with the
                    // prepared intent.
                    _mActivity.finish();
                    startActivity(intent);
                }
            }, 1000);
        }
    }

    private void jumpDirect() {
        // Errors can arrive after the fragment is detached, and getActivity would then be null.
        if(!isAdded()) {
            return;
        }
        Intent intent = ((GuideActivity)getActivity()).getMainActivityIntent();
        if(updateInfoBean != null) {
            intent.putExtra("UPDATE_BEAN", updateInfoBean);
        }
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void sessionOutOfDate() {

    }

    @Override
    public void finishRefresh() {

    }
}
