/*
 * Loads the goods categories from the server and shows each one as a page in a ViewPager, with a
 * SlidingTabLayout as the tab strip. initData reads the starting position from the arguments and
 * sends the category request. Only a successful reply parses the categories into typeBeanList and
 * calls bindType. bindType wires the adapter, pager and tabs, then switches to the starting tab
 * shortly afterwards. While pages move, curPos follows them. The tab bar is slid off by hideViews
 * and brought back by showViews, which also runs on every scroll state change.
 */
package com.lb.nearshop.ui.fragment.goods;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.adapter.viewpager.AdapterGoodsTypePointShop;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.entity.goods.GoodsTypeBean;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.util.json.JsonUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

public class FragmentGoods extends BaseCommonFragment {

    @BindView(R.id.tabs)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private AdapterGoodsTypePointShop mAdapterGoodsTypePointShop;
    private List<GoodsTypeBean> typeBeanList;
    private Context mContext;

    /**
     * initPos stays 0 when the arguments lack the position key; curPos starts equal to it and is
     * then overwritten on every scroll and selection.
     */
    private int initPos;
    private int curPos;

    public static FragmentGoods newInstance(int initPosition) {
        Bundle args = new Bundle();
        // The int is boxed to an Integer here, which is why initData can read it back with getInt.
        args.putSerializable("GOODS_TYPE_POSITION", initPosition);
        FragmentGoods fragment = new FragmentGoods();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void initData() {
        typeBeanList = new ArrayList<>();
        Bundle bundle = getArguments();
        // Only newInstance puts this key; a fragment built any other way keeps both positions at
        // 0.
        if (bundle.containsKey("GOODS_TYPE_POSITION")) {
            initPos = bundle.getInt("GOODS_TYPE_POSITION");
            curPos = initPos;
        }
        // typeBeanList must exist before this call, because the response callback appends to it.
        sendRequestGetGoodsType();
    }

    @Override
    public void sessionOutOfDate() {
        ((MainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void finishRefresh() {
    }

    @Override
    public void requestError(String errorMsg) {
        ToastUtils.showShort(errorMsg);
    }

    @Override
    public String getPageTag() {
        return FragmentGoods.class.getName();
    }

    /*该方法的作用将从服务器获取的数据列表封装并显示到界面上*/
    private void bindType() {
        //将商品分类的2级分类所在的fragment页面进行分页展示 并显示到主界面的下半部分
        mAdapterGoodsTypePointShop = new AdapterGoodsTypePointShop(
                getChildFragmentManager(), typeBeanList);
        mViewPager.setAdapter(mAdapterGoodsTypePointShop);
        // Keeps up to 4 pages on each side of the current one alive instead of recreating them on
        // swipe.
        mViewPager.setOffscreenPageLimit(4);//即时加载4个

        // setViewPager builds the tabs from the pager's adapter, so the adapter has to be set
        // first.
        mTabLayout.setViewPager(mViewPager);//将分页展示的fragment与上面的一级分类相关联

        /*处理分类页面跳转转换的动画切换效果*/
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag this is the leftmost visible page, so curPos can briefly lag the
                // page being revealed.
                curPos = position;
            }

            @Override
            public void onPageSelected(int position) {
                curPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Fires for dragging, settling and idle alike, so any swipe brings a hidden tab
                // bar back down.
                showViews();
            }
        });
        /*延时切换到初始分类*/
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mTabLayout.setCurrentTab(initPos, true);
            }
        }, 100);
    }

    public void hideViews() {
        // Moving up by its own height puts the bar fully above its original top;
        // AccelerateInterpolator(2) starts slow and speeds up.
        mTabLayout.animate().translationY(-mTabLayout.getHeight())
                .setInterpolator(new AccelerateInterpolator(2)).start();
    }

    public void showViews() {
        mTabLayout.animate().translationY(0)
                .setInterpolator(new DecelerateInterpolator(2)).start();
    }

    /*******************************************************************************************
     ******************************************Request****************************************
     *******************************************************************************************/
    /*从服务器上获取该应用商品的构成分类*/
    private void sendRequestGetGoodsType() {
        SimpleLbObserver<BaseResponse> observer = new SimpleLbObserver<>(
                new SimpleObserverOnNextListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Non-success codes are dropped here without feedback; other failures are
                        // routed to otherListener.
                        if (baseResponse.getReturnCode() ==
                                ResponseCode.RESPONSE_SUCCESS.intValue()) {
                            JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(baseResponse.getReturnContent());
                            // An empty array still reaches bindType, so the pager is set up with
                            // no pages.
                            if (jsonArray.size() != 0) {
                                for (JsonElement jsonElement : jsonArray) {
                                    GoodsTypeBean goodsTypeBean =
                                            JsonUtil.getGson().fromJson(jsonElement, GoodsTypeBean.class);
                                    typeBeanList.add(goodsTypeBean);
                                }
                            }
                            bindType();
                        }
                    }
                }, otherListener);
        // The fragment and DESTROY_VIEW are passed so RxLifecycle can end the call when the view
        // is destroyed.
        ApiMethod.getGoodsType(observer, this, FragmentEvent.DESTROY_VIEW);
    }
}
