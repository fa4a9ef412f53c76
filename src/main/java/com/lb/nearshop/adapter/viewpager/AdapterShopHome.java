package com.lb.nearshop.adapter.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lb.nearshop.entity.ShopInHomeBean;
import com.lb.nearshop.ui.fragment.shop.FragmentShopItem;

import java.util.List;

/**
 * One FragmentShopItem page per shop of the user. New data rebuilds every page.
 */
public class AdapterShopHome extends FragmentStatePagerAdapter {

    private List<ShopInHomeBean> shopList;

    public AdapterShopHome(FragmentManager fm, List<ShopInHomeBean> shopList) {
        super(fm);
        this.shopList = shopList;
    }

    public void setNewData(List<ShopInHomeBean> shopList) {
        this.shopList = shopList;
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentShopItem.newInstance(shopList.get(position));
    }

    @Override
    public int getCount() {
        return shopList == null ? 0 : shopList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is dropped and made again on notifyDataSetChanged(), so changed shops show.
        return POSITION_NONE;
    }
}
