/*
 * Runs the settings page. Each row opens a sub-page, clears the image cache through
 * GlideCleanUtil, opens the app's store listing, or flips the push switch, and the logout button
 * leaves the page. The push switch is read from AppConfigManager when the view is built and
 * written back with save2Sp after every change, whether the tap lands on the row or on the switch.
 * All taps share one onClick switch keyed on view id.
 */
package com.lb.nearshop.ui.fragment.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.nearshop.R;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.config.AppConfigManager;
import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.fragment.password.FragmentPayPwChange;
import com.lb.nearshop.ui.fragment.password.FragmentSetPayPw;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.util.pic.GlideCleanUtil;

public class FragmentSettings extends BaseCommonFragment implements View.OnClickListener {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.login_login_password_setting)
    RelativeLayout layoutLoginPwSettings;
    @BindView(R.id.layout_pay_password_setting)
    RelativeLayout layoutPayPwSettings;
    @BindView(R.id.layout_toggle_push)
    RelativeLayout layoutPush;
    @BindView(R.id.switch_push)
    SwitchCompat switchPush;
    @BindView(R.id.layout_clean_cache)
    RelativeLayout layoutCleanCache;
    @BindView(R.id.layout_rate)
    RelativeLayout layoutRate;
    @BindView(R.id.layout_about_us)
    RelativeLayout layoutAboutUs;
    @BindView(R.id.btn_logout)
    Button btnLogout;

    /**
     * Holds the persisted push flag. It is set in initData and read by bindPushToggle in initView,
     * so initData must run first or bindPushToggle throws NullPointerException.
     */
    private AppConfigManager mAppConfigManager;


    public static FragmentSettings newInstance() {
        return new FragmentSettings();
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        this.mContext = mContext;
    }

    @Override
    public void initData() {
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        mAppConfigManager = AppConfigManager.getAppconfigManager(mContext);
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void requestError(String message) {
    }

    @Override
    public void initView() {
        bindPushToggle();
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setTitleText("设置");
        initListener();
    }

    @Override
    public void sessionOutOfDate() {

    }

    @Override
    public String getPageTag() {
        return FragmentSettings.class.getName();
    }

    private void initListener() {
        ntb.setOnLeftImageListener(this);
        layoutAboutUs.setOnClickListener(this);
        layoutCleanCache.setOnClickListener(this);
        layoutLoginPwSettings.setOnClickListener(this);
        layoutPayPwSettings.setOnClickListener(this);
        layoutPush.setOnClickListener(this);
        layoutRate.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        // The switch listens separately from its row: a tap on the switch itself goes to the
        // switch_push case, and a tap elsewhere on the row goes to layout_toggle_push.
        switchPush.setOnClickListener(this);
    }

    private void rate() {
        // The market: URI opens the store listing for this app's own package name.
        Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Starts only if some activity can handle the URI, so on a device with no store app the
        // tap does nothing instead of throwing ActivityNotFoundException.
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private void bindPushToggle() {
        switchPush.setChecked(mAppConfigManager.isPushToggle());
    }

    /**
     * Logout makes no server call here. After the toast and popping this page, the host's
     * session-expired handler takes over.
     */
    private void logoutSuccess() {
        ToastUtils.showShort("退出登录成功");
        pop();
        ((MainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                pop();
                break;
            case R.id.btn_logout:
                logoutSuccess();
                break;
            case R.id.layout_about_us:
                start(FragmentAboutUs.newInstance());
                break;
            case R.id.layout_pay_password_setting:
                start(FragmentPayPwChange.newInstance());
                break;
            case R.id.layout_clean_cache:
                GlideCleanUtil.getInstance().clearImageAllCache(mContext);
                ToastUtils.showShort("清除图片缓存成功");
                break;
            case R.id.login_login_password_setting:
                // The login-password row opens FragmentSetPayPw with the PAY_CHANGE_LOGIN_PASSWORD
                // mode string, while the pay-password row above opens FragmentPayPwChange.
                start(FragmentSetPayPw.newInstance("PAY_CHANGE_LOGIN_PASSWORD"));
                break;
            case R.id.layout_rate:
                rate();
                break;
            case R.id.layout_toggle_push:
                // A tap on the row must flip the switch by hand before reading it, so that the
                // saved value is the new state.
                switchPush.toggle();
                mAppConfigManager.setPushToggle(switchPush.isChecked());
                mAppConfigManager.save2Sp(true);
                break;
            case R.id.switch_push:
                // A tap on the switch has already flipped its checked state before this listener
                // runs, so there is no toggle() here; calling it would undo the user's change.
                mAppConfigManager.setPushToggle(switchPush.isChecked());
                mAppConfigManager.save2Sp(true);
                break;
        }
    }
}
