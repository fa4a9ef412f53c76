/*
 * Shows one store's sale goods in a two-column grid with pull-to-refresh and paged load-more. The
 * store code comes in through the fragment arguments; initData reads it and sends the first
 * request. Each response is parsed into GoodsInGridBean items that are appended to
 * mGoodsInGridBeanList, the list the adapter is given. An empty page sets mNoData and runs
 * onRefresh, which swaps in the no-data view instead of sending another request. Tapping an item
 * posts an event that opens the goods detail page for the same store and product code.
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

/**
 * 特价商品
 */

public class FragmentShopSale extends BaseMainPageFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private List<GoodsInGridBean> mGoodsInGridBeanList;
    private AdapterGoodsGrid mAdapterGoodsGrid;
    private String storeCode;

    /**
     * The store code is stored under the key "STORE_CODE", which is the key initData checks for.
     */
    public static FragmentShopSale newInstance(String storeCode) {
        FragmentShopSale fragment = new FragmentShopSale();
        Bundle bundle = new Bundle();
        bundle.putString("STORE_CODE", storeCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the context for initView, which uses it to inflate the empty and error views and
        // to build the layout manager.
        mContext = context;
    }

    @Override
    public void initData() {
        // A fresh list is made here because onNext appends to it and the adapter and click handler
        // read from it. If the arguments lack STORE_CODE, no request is sent and storeCode stays
        // null.
        mGoodsInGridBeanList = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle.containsKey("STORE_CODE")) {
            storeCode = bundle.getString("STORE_CODE");
            sendRequestForPageData();
        }
    }

    @Override
    public void initView() {
        // The recycler and swipe layout are looked up from the root view as well as being bound by
        // annotation.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        // The parent is passed only for layout params; with attachToRoot false the empty and error
        // views are not added to the hierarchy here. onRefresh later hands them to the adapter as
        // its empty view.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView) noDataView.findViewById(R.id.tv_empty)).setText("暂时没有商品");
        errorView = LayoutInflater.from(mContext).inflate(R.layout.layout_error_view, (ViewGroup) mRecyclerView.getParent(), false);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(246, 214, 0));

        // Two columns per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The adapter gets the fragment's own list instance, so it works on the same data that
        // onNext fills and the click handler indexes.
        mAdapterGoodsGrid = new AdapterGoodsGrid(R.layout.item_goods_in_grid_big, mGoodsInGridBeanList, AppConstant.GOODS_GRID_FULL);
        mRecyclerView.setAdapter(mAdapterGoodsGrid);
        mAdapterGoodsGrid.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.addItemDecoration(createOffsetsItemDecoration());

        mAdapterGoodsGrid.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The click position indexes the fragment's list directly.
                GoodsInGridBean goodsInGridBean = mGoodsInGridBeanList.get(i);
                EventBus.getDefault().post(new StartBrotherEvent(FragmentGoodsDetail.newInstance(storeCode, goodsInGridBean.getProductCode())));
            }
        });
    }

    @Override
    public void finishRefresh() {
        // Stops the swipe spinner; onNext calls this after every response, whether or not it had
        // goods.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void sessionOutOfDate() {
        ((MainActivity) this.getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public String getPageTag() {
        // The fully qualified class name serves as the page tag.
        return FragmentShopSale.class.getName();
    }

    private RecyclerView.ItemDecoration createOffsetsItemDecoration() {
        // Both the vertical and horizontal offsets between grid cells are set to 20.
        GridOffsetsItemDecoration offsetsItemDecoration = new GridOffsetsItemDecoration(1);
        offsetsItemDecoration.setVerticalItemOffsets(20);
        offsetsItemDecoration.setHorizontalItemOffsets(20);
        return offsetsItemDecoration;
    }

    private void bindGoods() {
        // Hands the same, already appended list back to the adapter so it redraws with every item
        // loaded so far.
        mAdapterGoodsGrid.setNewData(mGoodsInGridBeanList);
    }

    private void bindEmpty() {
        // Empties the list and sets mNoData before calling onRefresh, so onRefresh takes its
        // no-data branch and shows noDataView instead of calling refresh().
        mGoodsInGridBeanList.clear();
        mAdapterGoodsGrid.setNewData(mGoodsInGridBeanList);
        mNoData = true;
        //进入空视图
        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_sale;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back presses go to the parent fragment, which must be a FragmentSelfShopMain or the cast
        // throws.
        return ((FragmentSelfShopMain) getParentFragment()).onBackPressedSupport();
    }

    @Override
    public void onRefresh() {
        // Clearing the list first makes the next response start from an empty grid, since onNext
        // only appends. Load-more is switched off while the reload or empty state is shown.
        mGoodsInGridBeanList.clear();
        mAdapterGoodsGrid.notifyDataSetChanged();
        mAdapterGoodsGrid.setEnableLoadMore(false);
        // An error flag wins over the no-data flag; each flag is reset once its view is shown, so
        // the next pull runs refresh() again.
        if (mError) {
            mAdapterGoodsGrid.setEmptyView(errorView);
            mError = false;
            return;
        }
        if (mNoData) {
            mAdapterGoodsGrid.setEmptyView(noDataView);
            mNoData = false;
            return;
        }
        refresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // curPageBean is the page parsed from the most recent response; with no next page the user
        // sees a toast only while this fragment is visible.
        if (curPageBean.isHasNextPage()) {
            loadMore();
        } else {
            if (getUserVisibleHint()) {
                ToastUtils.showShort("没有更多了");
            }
            // Passing true ends load-more and hides the end-of-list footer.
            mAdapterGoodsGrid.loadMoreEnd(true);
        }
    }

    @Override
    public void sendRequestForPageData() {
        SimpleObserverOnNextListener<BaseResponse> onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // The page bean is replaced on every response, and onLoadMoreRequested later reads
                // its next-page flag.
                curPageBean = JsonUtil.getPageBeanFromMap(baseResponse.getReturnContent());
                JsonArray list = JsonUtil.getJsonArrayFromMap(curPageBean.getList());
                // A page with items is appended and shown; a page with none goes to bindEmpty,
                // which clears the list, so an empty page after earlier pages also ends in the
                // no-data view.
                if (list.size() != 0) {
                    for (JsonElement jsonElement : list) {
                        GoodsInGridBean goodsInGridBean = JsonUtil.getGson().fromJson(jsonElement, GoodsInGridBean.class);
                        mGoodsInGridBeanList.add(goodsInGridBean);
                    }
                    bindGoods();
                } else {
                    bindEmpty();
                }
                finishRefresh();
            }
        };
        // The fragment and FragmentEvent.DESTROY_VIEW are passed so the request is bound to the
        // fragment's lifecycle and ends when its view is destroyed.
        ApiMethod.getSaleGoods(new SimpleLbObserver<>(onNextListener, otherListener), storeCode, pageNum, pageSize,
                this, FragmentEvent.DESTROY_VIEW);
    }
}
