/*
 * Feeds a ViewPager with one order-list fragment per order type. The page count and tab titles
 * come from the type list, and each page's fragment is created from the type at its position. The
 * list is kept by reference, so changes to it reach the pager only after notifyDataSetChanged.
 */
package com.lb.nearshop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lb.nearshop.entity.order.OrderTypeBean;
import com.lb.nearshop.ui.fragment.order.FragmentOrderList;

import java.util.List;

public class AdapterOrderType extends FragmentPagerAdapter {

    private List<OrderTypeBean> listTypes;

    public AdapterOrderType(FragmentManager fm, List<OrderTypeBean> listTyes) {
        super(fm);
        this.listTypes = listTyes;
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentOrderList.newInstance(listTypes.get(position));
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
