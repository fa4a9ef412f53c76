/*
 * Shows an order-management screen: a title bar with a back button over sliding tabs linked to a
 * ViewPager of five order categories. newInstance stores an order-status code in the arguments,
 * initData reads it into orderType, and initView sets up the title bar and calls bindType.
 * bindType builds the tab list, attaches the adapter and tab layout, then picks the starting page
 * from orderType, so initData has to run before initView for the chosen tab to take effect.
 */
package com.lb.nearshop.ui.fragment.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lb.nearshop.R;
import com.lb.nearshop.adapter.AdapterOrderType;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.order.OrderTypeBean;
import com.lb.nearshop.ui.view.NormalTitleBar;

import java.util.ArrayList;
import java.util.List;

public class FragmentOrderManager extends BaseCommonFragment{


    /**
     * Tab definitions in page order, built by initGoodsType and handed to the adapter.
     */
    private List<OrderTypeBean> mOrderTypeList;
    private AdapterOrderType mAdapterOrderType;
    /**
     * Order-status code from the arguments; bindType uses it only to choose the starting page.
     */
    private int orderType;


    public static FragmentOrderManager newInstance(int orderType){

        FragmentOrderManager orderManager = new FragmentOrderManager();
        Bundle b = new Bundle();
        // The key written here is the one initData checks for.
        b.putInt("ORDER_TYPE_BEAN",orderType);
        orderManager.setArguments(b);
        return orderManager;
    }
    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    @BindView(R.id.tablayout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_manager;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void initData() {
        Bundle b = getArguments();
        // If the key is absent, orderType keeps its default of 0.
        if(b.containsKey("ORDER_TYPE_BEAN")) {
            orderType = b.getInt("ORDER_TYPE_BEAN");
        }
    }

    @Override
    public void initView() {
        ntb.setTitleText("订单管理");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        bindType();


    }

    @Override
    public void sessionOutOfDate() {

    }

    @Override
    public void requestError(String message) {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public String getPageTag() {
        return FragmentOrderManager.class.getName();
    }


    private void bindType() {
        initGoodsType();
        // The child fragment manager is used because the pages live inside this fragment.
        mAdapterOrderType = new AdapterOrderType(getChildFragmentManager(), mOrderTypeList);
        mViewPager.setAdapter(mAdapterOrderType);
        // With five pages, a limit of four keeps every other page alive from any position, so
        // switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(4);
        // This must follow setAdapter, because the tab layout builds its tabs from the pager's
        // adapter.
        mTabLayout.setViewPager(mViewPager);
        // Maps a status code to a page index, for example ORDER_STATUS_NO_RECEIVE opens page 3; a
        // code that matches no case leaves the pager on page 0.
        switch (orderType) {
            //全部
            case AppConstant.ORDER_STATUS_ALL:
                mViewPager.setCurrentItem(0);
                break;
            //待付款
            case AppConstant.ORDER_STATUS_NO_PAY:
                mViewPager.setCurrentItem(1);
                break;
            //待发货
            case AppConstant.ORDER_STATUS_NO_DELIVER:
                mViewPager.setCurrentItem(2);
                break;
            //待收货
            case AppConstant.ORDER_STATUS_NO_RECEIVE:
                mViewPager.setCurrentItem(3);
                break;
            //售后
            case AppConstant.ORDER_STATUS_AFTER_SALE:
                mViewPager.setCurrentItem(4);
                break;

        }

    }


    private void initGoodsType() {
        mOrderTypeList = new ArrayList<>();

        // Five tabs, in the same order as the page indices used in bindType.
        for (int i = 0; i <5 ; i++) {
            final OrderTypeBean orderTypeBean = new OrderTypeBean();
            switch (i) {

                case 0:// 全部
                    orderTypeBean.setTypeName("全部");
                    orderTypeBean.setTypeCode(i);
                    break;
                case 1: //待付款
                    orderTypeBean.setTypeName("待支付");
                    orderTypeBean.setTypeCode(i);
                    break;
                case 2: //待发货
                    orderTypeBean.setTypeName("待发货");
                    orderTypeBean.setTypeCode(i);
                    break;
                case 3: //待收货
                    orderTypeBean.setTypeName("待收货");
                    orderTypeBean.setTypeCode(i);
                    break;
                case 4: //售后
                    orderTypeBean.setTypeName("售后");
                    // Unlike the other tabs, whose code equals their position, the after-sale tab
                    // carries the status constant.
                    orderTypeBean.setTypeCode(AppConstant.ORDER_STATUS_AFTER_SALE);
                    break;

            }

            mOrderTypeList.add(orderTypeBean);
        }
    }
}
