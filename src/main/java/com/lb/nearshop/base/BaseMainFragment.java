/*
 * Base class for top-level main fragments. On its lazy first display it runs initData and then
 * initView, and it handles the back key itself.
 */
package com.lb.nearshop.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lb.nearshop.event.BackToHomeEvent;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.fragment.shop.FragmentSelectShops;
import com.lb.nearshop.ui.fragment.shop.FragmentSelfShopMain;
import com.lb.nearshop.ui.fragment.shop.FragmentShopItem;

import org.greenrobot.eventbus.EventBus;

/**
 * 主Fragment容器 基类
 */
public abstract class BaseMainFragment extends BaseFragment {

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        initData();
        initView();
    }

    @Override
    public boolean onBackPressedSupport() {
        // With more than one child entry, back pops the child stack. At the root, the shop list
        // and shop item pages hand back to MainActivity, the self-shop page posts
        // BackToHomeEvent(true), and any other page posts BackToHomeEvent(false).
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            popChild();
        } else {
            if (this instanceof FragmentSelectShops || this instanceof FragmentShopItem)
                ((MainActivity) _mActivity).onBackPressedSupport();
            else if (this instanceof FragmentSelfShopMain) {
                EventBus.getDefault().post(new BackToHomeEvent(true));
            } else {
                EventBus.getDefault().post(new BackToHomeEvent(false));
            }
        }
        // Every branch returns true, so the back press is always treated as handled here.
        return true;
    }

}
