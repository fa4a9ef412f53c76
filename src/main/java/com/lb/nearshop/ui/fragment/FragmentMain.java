/*
 * Home container that shows one of five child fragments under a bottom bar: shop selection, point
 * shop home, shop cart, mine and the self-run shop page. On a fresh start it loads all five as
 * roots and shows index 0 when a user token is stored, or index 1 when none is. Without a token,
 * only tab 1 switches and the other tabs ask MainActivity to show login. EventBus events drive the
 * rest: entering the shop page, persisting the current store code, opening the cart, returning
 * home and switching tabs after logout. curPos and flagShopHomeOpen are shared between the tab
 * listener and these handlers to track which fragment is visible.
 */
package com.lb.nearshop.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lb.nearshop.NearshopApplication;
import com.lb.nearshop.R;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.base.BaseMainFragment;
import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.entity.ShopInHomeBean;
import com.lb.nearshop.event.BackToHomeEvent;
import com.lb.nearshop.event.EnterShopCartEvent;
import com.lb.nearshop.event.EnterShopEvent;
import com.lb.nearshop.event.EnterShopFromCartEvent;
import com.lb.nearshop.event.GetShopCodeEvent;
import com.lb.nearshop.event.LogoutEvent;
import com.lb.nearshop.event.StartBrotherEvent;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.fragment.login.FragmentLoginOrRegister;
import com.lb.nearshop.ui.fragment.mine.FragmentMine;
import com.lb.nearshop.ui.fragment.shop.FragmentPointShopHome;
import com.lb.nearshop.ui.fragment.shop.FragmentSelectShops;
import com.lb.nearshop.ui.fragment.shop.FragmentSelfShopMain;
import com.lb.nearshop.ui.fragment.shop.FragmentShopCart;
import com.lb.nearshop.ui.view.LbBottomBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页，未登录时仅可切换至tab 1，登录后均可切换
 */

public class FragmentMain extends BaseCommonFragment {

    @BindView(R.id.bottom_bar)
    LbBottomBar lbBottomBar;
    /**
     * Indices 0 to 3 match bottom bar tabs, and index 4 is reached only through gotoShopHome,
     * which sets the bar position to 4.
     */
    private BaseMainFragment[] mFragments = new BaseMainFragment[5];

    /**
     * -1 means no position has been recorded yet: it becomes 0 only on a fresh start with a token,
     * so after a logged-out start it stays -1 until a later switch.
     */
    private int curPos = -1;

    private boolean flagShopHomeOpen = false;//'自营商家首页'是否打开着

    public static FragmentMain newInstance() {
        return new FragmentMain();
    }

    @Override
    public void onAttach(Activity mContext) {
        super.onAttach(mContext);
        this.mContext = mContext;
    }

    private View view;

    private UserConfigManager mUserConfigManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData must run before initView, because initView reads the token through
        // mUserConfigManager.
        view = inflater.inflate(R.layout.fragment_main,container,false);
        unbinder = ButterKnife.bind(this,view);
        initData();
        initView(savedInstanceState);
        return view;
    }

    @Override
    public void initData() {
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        // Registered here and unregistered in onDestroyView, so events reach only a fragment whose
        // view exists.
        EventBus.getDefault().register(this);
        ((MainActivity) _mActivity).initRequest();
    }

    @Override
    public String getPageTag() {
        return FragmentMain.class.getName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {

    }

    public void initView(@Nullable Bundle savedInstanceState) {
        // A null state means a first creation; otherwise the library has already restored the
        // children and only the references are collected.
        if (savedInstanceState == null) {
            mFragments[0] = FragmentSelectShops.newInstance();
            mFragments[1] = FragmentPointShopHome.newInstance(new ShopInHomeBean());
            mFragments[2] = FragmentShopCart.newInstance();
            mFragments[3] = FragmentMine.newInstance();
            mFragments[4] = FragmentSelfShopMain.newInstance();

            // A non-empty token counts as logged in. For example, with a token the root index is 0
            // (shop selection), and without one it is 1 (point shop home).
            if (!TextUtils.isEmpty(mUserConfigManager.getUserToken())) {
                loadMultipleRootFragment(R.id.fl_container, 0,
                        mFragments[0],
                        mFragments[1],
                        mFragments[2],
                        mFragments[3],
                        mFragments[4]);
                curPos = 0;
            } else {
                loadMultipleRootFragment(R.id.fl_container, 1,
                        mFragments[0],
                        mFragments[1],
                        mFragments[2],
                        mFragments[3],
                        mFragments[4]);
            }

        } else {
            // 这里库已经做了Fragment恢复,所有不需要额外的处理了, 不会出现重叠问题

            // 这里我们需要拿到mFragments的引用
            mFragments[0] = findFragment(FragmentSelectShops.class);
            mFragments[1] = findFragment(FragmentPointShopHome.class);
            mFragments[2] = findFragment(FragmentShopCart.class);
            mFragments[3] = findFragment(FragmentMine.class);
            mFragments[4] = findFragment(FragmentSelfShopMain.class);
        }
        // The checked tab follows the same token test as the root index, so the bar matches the
        // visible fragment.
        if (!TextUtils.isEmpty(mUserConfigManager.getUserToken())) {
            lbBottomBar.setChecked(0);
        } else {
            lbBottomBar.setChecked(1);
        }
        lbBottomBar.setOnTabSelectedListener(new LbBottomBar.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position,int previousPos) {
                if (!TextUtils.isEmpty(mUserConfigManager.getUserToken())) {
                    // curPos replaces the bar's previousPos, because gotoShopHome shows index 4
                    // without the bar reporting it. For example, after the shop page opens, curPos
                    // is 4, so picking tab 2 hides fragment 4 rather than the bar's last tab.
                    if (curPos != -1) previousPos = curPos;

                    // While the shop page is marked open, tab 0 leads back to it rather than to
                    // shop selection.
                    if (flagShopHomeOpen && position == 0) {//直接跳转至商家界面
                        gotoShopHome(null);
                    } else {
                        showHideFragment(mFragments[position], mFragments[previousPos]);
                        curPos = position;
                    }
                    // The logged-in path returns true and the logged-out path returns false, and
                    // LbBottomBar decides what each result means.
                    return true;
                } else {
                    // Logged out, only tab 1 can be shown; curPos is not updated on this path.
                    if (position == 1) {
                        showHideFragment(mFragments[position], mFragments[previousPos]);
                    } else {
                        //弹出登录界面
                        ((MainActivity) getActivity()).gotoLogin();
                    }
                    return false;
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startBrother(StartBrotherEvent event) {
        // Runs on the main thread and pushes the event's fragment onto this fragment's stack.
        start(event.targetFragment);
    }

    /*
    * 返回首页
    */
    @Subscribe
    public void backToHome(BackToHomeEvent event) {
        // The flag is cleared only for events from the shop page; otherwise a tab-0 selection sent
        // to the listener leads back to the shop page.
        if (event.isFromShopHome()) {
            flagShopHomeOpen = false;
        }
        lbBottomBar.performClick(0);
    }

    /**
     * 进入商家界面
     * @param event
     */
    @Subscribe
    public void enterSelfShop(EnterShopEvent event) {
        // The page is shown first, then the store code is stored and saved.
        gotoShopHome(event.getStoreCode());
        mUserConfigManager.setCurStoreCode(event.getStoreCode());
        mUserConfigManager.save2Sp(true);
    }

    /**
     * 进入商家界面（购物车）
     * @param event
     */
    @Subscribe
    public void enterSelfShopFromShopCart(EnterShopFromCartEvent event) {
        gotoShopHome(event.getStoreCode());
        mUserConfigManager.setCurStoreCode(event.getStoreCode());
        mUserConfigManager.save2Sp(true);
        // flagShopHomeOpen is already true here, so a tab-0 selection handled by the listener with
        // a token goes through gotoShopHome again.
        lbBottomBar.performClick(0);
    }

    /**
     * 获取并存储最新的store Code
     * @param event
     */
    @Subscribe
    public void getShopCode(GetShopCodeEvent event) {
        mUserConfigManager.setCurStoreCode(event.getStoreCode());
        mUserConfigManager.save2Sp(true);
    }

    @Subscribe
    public void enterShopCart(EnterShopCartEvent event) {
        gotoShopCart();
    }

    /**
     * 登出后延时切换到tab 1
     * @param event
     */
    @Subscribe
    public void onLogout(LogoutEvent event) {
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                lbBottomBar.performClick(1);
            }
        },500);
    }

    public void gotoLogin() {
        start(FragmentLoginOrRegister.newInstance());
    }

    private void gotoShopHome(String storeCode) {
        FragmentSelfShopMain shopMain = (FragmentSelfShopMain) mFragments[4];
        // A null or empty code keeps the store code the page already has, which is how the tab-0
        // path reopens the same shop.
        if (!TextUtils.isEmpty(storeCode)) {
            shopMain.setStoreCode(storeCode);
        }
        // When curPos is -1, nothing is hidden.
        showHideFragment(shopMain, curPos == -1 ? null : mFragments[curPos]);
        curPos = 4;
        lbBottomBar.setPos(curPos);
        flagShopHomeOpen = true;
    }

    private void gotoShopCart() {
        // Removes every fragment stacked above FragmentMain, keeping FragmentMain itself, before
        // selecting the cart tab.
        popTo(FragmentMain.class,false);
        lbBottomBar.performClick(2);
    }

    @Override
    public void requestError(String msg) {

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Each time this page becomes visible, Glide's memory cache is cleared on this thread and
        // its disk cache on a new background thread, since the disk clear cannot run on the main
        // thread.
        Glide.get(NearshopApplication.getAppContext()).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(NearshopApplication.getAppContext()).clearDiskCache();
            }
        }).start();
        System.gc();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void sessionOutOfDate() {

    }
}
