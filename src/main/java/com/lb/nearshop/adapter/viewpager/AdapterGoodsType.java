/*
 * Turns each GoodsTypeBean into a tab page. The page count and titles come from the type list, and
 * each page is a FragmentGoodsGrid built for that type and the shop's storeCode.
 */
package com.lb.nearshop.adapter.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lb.nearshop.entity.goods.GoodsTypeBean;
import com.lb.nearshop.ui.fragment.goods.FragmentGoodsGrid;

import java.util.List;

public class AdapterGoodsType extends FragmentPagerAdapter {

    private List<GoodsTypeBean> listTypes;
    private String storeCode;

    public AdapterGoodsType(FragmentManager fm, List<GoodsTypeBean> listTypes, String storeCode) {
        super(fm);
        this.listTypes = listTypes;
        this.storeCode = storeCode;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it holds no fragment for this position yet,
        // so each grid is normally built once and then reused.
        return FragmentGoodsGrid.newInstance(listTypes.get(position), storeCode);
    }

    @Override
    public int getCount() {
        return listTypes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return listTypes.get(position).getTypeName();
    }
}
