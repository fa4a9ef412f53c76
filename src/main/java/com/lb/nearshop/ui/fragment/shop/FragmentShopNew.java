/*
 * Shows a shop's new goods as a paged two-column grid with pull-to-refresh and load-more. initData
 * reads the store code and requests the current page. Each response replaces curPageBean, appends
 * its items to mGoodsInGridBeanList and rebinds the adapter. An empty response instead clears the
 * list and calls onRefresh with mNoData set, so the empty view appears. onRefresh and
 * onLoadMoreRequested pass paging to the inherited refresh and loadMore. The inherited fields
 * pageNum, pageSize, curPageBean, mError and mNoData are the state they share.
 */
package com.lb.nearshop.ui.fragment.shop;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.adapter.goods.AdapterGoodsGrid;
import com.lb.nearshop.base.BaseMainPageFragment;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.goods.GoodsInGridBean;
import com.lb.nearshop.event.StartBrotherEvent;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.fragment.goods.FragmentGoodsDetail;
import com.lb.nearshop.ui.view.decoration.GridOffsetsItemDecoration;
import com.lb.nearshop.util.json.JsonUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FragmentShopNew extends BaseMainPageFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Store whose goods are listed. It is also passed to the goods detail page.
     */
    private String storeCode;
    private List<GoodsInGridBean> mGoodsInGridBeanList;
    private AdapterGoodsGrid mAdapterGoodsGrid;

    public static FragmentShopNew newInstance(String storeCode) {
        FragmentShopNew fragmentShopNew = new FragmentShopNew();
        Bundle bundle = new Bundle();
        bundle.putString("STORE_CODE", storeCode);
        fragmentShopNew.setArguments(bundle);
        return fragmentShopNew;
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        this.mContext = mContext;
    }

    @Override
    public void initData() {
        mGoodsInGridBeanList = new ArrayList<>();
        Bundle bundle = getArguments();
        // Without a STORE_CODE argument no request is sent, and storeCode stays null.
        if (bundle.containsKey("STORE_CODE")) {
            storeCode = bundle.getString("STORE_CODE");
            sendRequestForPageData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_new;
    }

    @Override
    public void initView() {
        // The empty and error views are inflated against the grid's parent for layout params but
        // not attached. onRefresh installs one of them as the adapter's empty view.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        TextView tv_empty = (TextView) noDataView.findViewById(R.id.tv_empty);
        tv_empty.setText("暂时没有商品");
        errorView = LayoutInflater.from(mContext).inflate(R.layout.layout_error_view, (ViewGroup) mRecyclerView.getParent(), false);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(246, 214, 0));

        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapterGoodsGrid = new AdapterGoodsGrid(R.layout.item_goods_in_grid_big, mGoodsInGridBeanList, AppConstant.GOODS_GRID_FULL);
        mRecyclerView.setAdapter(mAdapterGoodsGrid);
        // The adapter calls onLoadMoreRequested when the grid is scrolled to its end.
        mAdapterGoodsGrid.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.addItemDecoration(createOffsetsItemDecoration());

        mAdapterGoodsGrid.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the shared list, which matches the adapter because both hold
                // the same list.
                GoodsInGridBean goodsBean = mGoodsInGridBeanList.get(position);
                EventBus.getDefault().post(new StartBrotherEvent(FragmentGoodsDetail.newInstance(storeCode, goodsBean.getProductCode())));
            }
        });
    }

    @Override
    public void finishRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void sessionOutOfDate() {
        ((MainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String error) {
        ToastUtils.showShort(error);
    }

    @Override
    public String getPageTag() {
        return FragmentShopNew.class.getName();
    }

    /**
     * 创建Offsets切割线
     *
     * @return RecyclerView.ItemDecoration对象
     */
    private RecyclerView.ItemDecoration createOffsetsItemDecoration() {
        GridOffsetsItemDecoration itemDecoration = new GridOffsetsItemDecoration(1);
        // 设置上下左右的间距
        itemDecoration.setVerticalItemOffsets(20);
        itemDecoration.setHorizontalItemOffsets(20);
        return itemDecoration;
    }

    private void bindGoods() {
        mAdapterGoodsGrid.setNewData(mGoodsInGridBeanList);
    }

    /**
     * Clears the grid, then sets mNoData so that the onRefresh call below shows noDataView instead
     * of sending another request. onRefresh resets the flag.
     */
    private void bindEmpty() {
        mGoodsInGridBeanList.clear();
        mAdapterGoodsGrid.setNewData(mGoodsInGridBeanList);

        mNoData = true;
        onRefresh();
    }


    @Override
    public boolean onBackPressedSupport() {
        // Back handling goes to the parent, which must be a FragmentSelfShopMain or the cast
        // throws.
        return ((FragmentSelfShopMain) getParentFragment()).onBackPressedSupport();
    }


    /**
     * Empties the grid and disables load-more first, then takes one path. mError shows errorView,
     * mNoData shows noDataView, and each flag is reset after use; otherwise refresh starts a new
     * load. mError is checked first, so if both are set the error view wins and mNoData stays set
     * for the next call.
     */
    @Override
    public void onRefresh() {
        mGoodsInGridBeanList.clear();
        mAdapterGoodsGrid.notifyDataSetChanged();
        mAdapterGoodsGrid.setEnableLoadMore(false);
        if (mError) {
            mAdapterGoodsGrid.setEmptyView(errorView);
            mError = false;
        } else if (mNoData) {
            mAdapterGoodsGrid.setEmptyView(noDataView);
            mNoData = false;
        } else {
            refresh();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // curPageBean comes from the last response. With no next page, the 'no more' toast shows
        // only while the fragment is visible to the user, and loadMoreEnd(true) hides the
        // load-more footer.
        if (curPageBean.isHasNextPage()) {
            loadMore();
        } else {
            if (getUserVisibleHint()) {
                ToastUtils.showShort("没有更多了");
            }
            mAdapterGoodsGrid.loadMoreEnd(true);
        }
    }

    @Override
    public void sendRequestForPageData() {
        SimpleObserverOnNextListener<BaseResponse> simpleObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse value) {
                // Each response replaces curPageBean, which onLoadMoreRequested checks for a next
                // page.
                curPageBean = JsonUtil.getPageBeanFromMap(value.getReturnContent());
                JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(curPageBean.getList());
                // Items are appended, so a refresh relies on onRefresh having cleared the list
                // first. An empty page, including an empty later page, clears the whole grid
                // through bindEmpty.
                if (jsonArray.size() != 0) {
                    for (JsonElement jsonElement : jsonArray) {
                        GoodsInGridBean goodsInGridBean = JsonUtil.getGson().fromJson(jsonElement, GoodsInGridBean.class);
                        mGoodsInGridBeanList.add(goodsInGridBean);
                    }
                    bindGoods();
                } else {
                    bindEmpty();
                }
                // Runs on both branches, so the spinner stops whether or not the page had goods.
                finishRefresh();
            }
        };
        // Requests page pageNum of pageSize items, bound to the fragment lifecycle until
        // DESTROY_VIEW. Non-success outcomes go to the inherited otherListener.
        ApiMethod.getNewGoods(new SimpleLbObserver<>(simpleObserverOnNextListener, otherListener), storeCode, pageNum, pageSize, this, FragmentEvent.DESTROY_VIEW);
    }


}
