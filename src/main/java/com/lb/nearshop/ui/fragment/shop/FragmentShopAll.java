/*
 * Shows a store's products as tabs, one page per product type. initData reads the store code from
 * the arguments and requests the type list. On success, each JSON element becomes a GoodsTypeBean,
 * a "全部" entry is inserted at the front, and the list feeds a child-fragment adapter that drives
 * the ViewPager and the tab strip. Back presses go to the parent FragmentSelfShopMain, and session
 * expiry goes to MainActivity.
 */
package com.lb.nearshop.ui.fragment.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.adapter.viewpager.AdapterGoodsType;
import com.lb.nearshop.base.BaseMainFragment;
import com.lb.nearshop.entity.goods.GoodsTypeBean;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.util.json.JsonUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

public class FragmentShopAll extends BaseMainFragment {
    @BindView(R.id.tablayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Read from the arguments and passed to the request, to the adapter and to the "全部" entry.
     */
    private String storeCode;
    private AdapterGoodsType mAdapterGoodsType;
    /**
     * Recreated in initData on each view creation, so types from an earlier view are not appended
     * a second time.
     */
    private List<GoodsTypeBean> mGoodsTypeBeanList;

    public static FragmentShopAll newInstance(String storeCode) {
        FragmentShopAll fragment = new FragmentShopAll();
        Bundle bundle = new Bundle();
        bundle.putString("STORE_CODE", storeCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutId(), container, false);
        // view and unbinder are inherited fields. Binding must come before initData, because the
        // request's result writes to mViewPager and mTabLayout.
        unbinder = ButterKnife.bind(this, view);
        initData();
        initView();
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_all;
    }

    @Override
    public void initData() {
        mGoodsTypeBeanList = new ArrayList<>();
        Bundle bundle = getArguments();
        // Without a store code, no request is sent and the pager keeps no adapter.
        if (bundle.containsKey("STORE_CODE")) {
            storeCode = bundle.getString("STORE_CODE");
            sendRequestGetProductType();
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void sessionOutOfDate() {
        ((MainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void finishRefresh() {
        //不需要
    }

    @Override
    public String getPageTag() {
        return FragmentShopAll.class.getName();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The pager is hidden while this page is not the visible one and shown again when it
        // returns.
        mViewPager.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        mViewPager.setVisibility(View.GONE);
    }

    public void sendRequestGetProductType() {
        // Only a success code is handled here; any other code leaves the tabs unbuilt.
        SimpleObserverOnNextListener<BaseResponse> listener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                int code = response.getReturnCode();
                if (code == ResponseCode.RESPONSE_SUCCESS) {
                    // An empty array still yields one tab, because fillType adds "全部" afterwards.
                    // For types A and B, the list becomes [全部, A, B].
                    JsonArray content = JsonUtil.getJsonArrayFromMap(response.getReturnContent());
                    if (content.size() != 0) {
                        for (JsonElement jsonElement : content) {
                            GoodsTypeBean goodsTypeBean = JsonUtil.getGson().fromJson(jsonElement, GoodsTypeBean.class);
                            mGoodsTypeBeanList.add(goodsTypeBean);
                        }
                    }
                    fillType();
                    bindGoodsType();
                }
            }
        };
        // otherListener comes from the base class. The request is bound to this fragment's
        // lifecycle and disposed at DESTROY_VIEW, so the listener does not run against a destroyed
        // view.
        ApiMethod.getProductTypeList(new SimpleLbObserver<>(listener, otherListener), storeCode, this, FragmentEvent.DESTROY_VIEW);
    }

    private void bindGoodsType() {
        // Pages are child fragments, hence getChildFragmentManager. setOffscreenPageLimit(4) keeps
        // up to four pages on each side of the current one alive, and setViewPager needs the
        // adapter already set to read the tab titles.
        mAdapterGoodsType = new AdapterGoodsType(getChildFragmentManager(), mGoodsTypeBeanList, storeCode);
        mViewPager.setAdapter(mAdapterGoodsType);
        mViewPager.setOffscreenPageLimit(4);
        mTabLayout.setViewPager(mViewPager);
    }

    /**
     * 填充全部
     */
    private void fillType() {
        // The entry carries only the store code and the name, with no type of its own, and goes to
        // index 0 so it becomes the first tab.
        GoodsTypeBean goodsTypeBean = new GoodsTypeBean();
        goodsTypeBean.setStoreCode(storeCode);
        goodsTypeBean.setTypeName("全部");
        //默认
        mGoodsTypeBeanList.add(0, goodsTypeBean);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back handling is delegated to the parent, which must be a FragmentSelfShopMain or the
        // cast fails.
        return ((FragmentSelfShopMain)getParentFragment()).onBackPressedSupport();
    }
}
