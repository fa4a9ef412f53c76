/*
 * Works like the store goods tab adapter but for the point shop. Each GoodsTypeBean becomes a
 * FragmentGoodsGridPointShop page titled with the type's name, and no store code is passed to the
 * pages.
 */
package com.lb.nearshop.adapter.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.lb.nearshop.entity.goods.GoodsTypeBean;
import com.lb.nearshop.ui.fragment.goods.FragmentGoodsGridPointShop;

import java.util.List;

public class AdapterGoodsTypePointShop extends FragmentPagerAdapter {

    private List<GoodsTypeBean> listTypes;

    public AdapterGoodsTypePointShop(FragmentManager fm, List<GoodsTypeBean> listTypes) {
        super(fm);
        this.listTypes = listTypes;
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentGoodsGridPointShop.newInstance(listTypes.get(position));
    }

    @Override
    public int getCount() {
        return listTypes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return listTypes.get(position).getTypeName();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
