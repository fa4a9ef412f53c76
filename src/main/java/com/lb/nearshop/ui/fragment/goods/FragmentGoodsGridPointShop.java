/*
 * Shows one goods category as a two-column grid with pull-to-refresh and paged loading, and opens
 * a detail page when an item is tapped. The category arrives as a serialized argument from
 * newInstance, is read in initData, and its type code drives every page request. Each successful
 * response is decoded into GoodsBean items and handed to convertData, which replaces the grid on
 * page 1 and appends on later pages. An empty or missing result goes through bindGridEmpty and
 * onRefresh to show the no-data placeholder. A BuyGoodsEvent reloads the grid, and scrolling asks
 * the parent FragmentGoods to hide or show its views.
 */
package com.lb.nearshop.ui.fragment.goods;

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
import com.lb.nearshop.adapter.goods.AdapterGoodsGridPointShop;
import com.lb.nearshop.base.BasePageFragment;
import com.lb.nearshop.entity.goods.GoodsBean;
import com.lb.nearshop.entity.goods.GoodsTypeBean;
import com.lb.nearshop.entity.goods.GoodsTypePageBean;
import com.lb.nearshop.event.BuyGoodsEvent;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.view.HideScrollChangeListener;
import com.lb.nearshop.ui.view.decoration.GridOffsetsItemDecoration;
import com.lb.nearshop.util.json.JsonUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own load-more, swipe-refresh and empty-text click handler; pageNum, pageSize,
 * curPageBean and the mError and mNoData flags are inherited.
 */
public class FragmentGoodsGridPointShop extends BasePageFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private AdapterGoodsGridPointShop mAdapterGoodsGridPointShop;
    /**
     * Items currently held for tap lookups; replaced by refresh with an empty list and by
     * convertData on the first page.
     */
    private List<GoodsBean> mGoodsBeanList;

    /**
     * Category whose type code every request sends, set in initData from the GOODS_TYPE_BEAN
     * argument.
     */
    private GoodsTypeBean typeBean;
    /**
     * Last parsed response; its product list becomes curPageBean, which onLoadMoreRequested checks
     * for a next page.
     */
    private GoodsTypePageBean pageBean;

    public static FragmentGoodsGridPointShop newInstance(GoodsTypeBean typeBean) {
        Bundle args = new Bundle();
        // initData reads the category back under this same key, so the two strings must match.
        args.putSerializable("GOODS_TYPE_BEAN", typeBean);

        FragmentGoodsGridPointShop f = new FragmentGoodsGridPointShop();
        f.setArguments(args);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_grid_point_shop;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter drops the grid's link to it, and the unregister pairs with the
        // register in initData so no event reaches this fragment after its view is gone.
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);

        Bundle arguments = getArguments();
        if (arguments.containsKey("GOODS_TYPE_BEAN")) {
            typeBean = (GoodsTypeBean) arguments.getSerializable("GOODS_TYPE_BEAN");
        }

        mGoodsBeanList = new ArrayList<>();
    }

    @Override
    public void initView() {
        // Both placeholders are inflated against the RecyclerView's parent without attaching, so
        // they take that parent's layout params and only appear once onRefresh sets one as the
        // adapter's empty view.
        noDataView =
                LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(),
                        false);
        TextView tv_empty = (TextView) noDataView.findViewById(R.id.tv_empty);
        tv_empty.setText("暂时没有商品，点击重试");
        // Taps on the text go through onClick and call refresh directly, while taps elsewhere on
        // the placeholder go through onRefresh.
        tv_empty.setOnClickListener(this);

        errorView =
                LayoutInflater.from(mContext).inflate(R.layout.layout_error_view, (ViewGroup) mRecyclerView.getParent(),
                        false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(246, 214, 0));

        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapterGoodsGridPointShop =
                new AdapterGoodsGridPointShop(R.layout.item_goods_in_grid_point_shop, mGoodsBeanList);

        mRecyclerView.setAdapter(mAdapterGoodsGridPointShop);

        // Load-more calls onLoadMoreRequested when the grid reaches its end; onRefresh switches it
        // off before showing a placeholder or reloading.
        mAdapterGoodsGridPointShop.setOnLoadMoreListener(this, mRecyclerView);

        mAdapterGoodsGridPointShop.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The size check skips positions the current list does not hold, for example right
                // after refresh swapped in an empty list, and details are only pushed when the
                // parent is a FragmentGoods.
                if (getParentFragment() instanceof FragmentGoods && mGoodsBeanList.size() > position) {
                    GoodsBean orderGoods = mGoodsBeanList.get(position);
                    FragmentGoodsDetailPs fragment = FragmentGoodsDetailPs.newInstance(orderGoods.getProductCode());
                    ((FragmentGoods) getParentFragment()).start(fragment);
                }
            }
        });

        mAdapterGoodsGridPointShop.openLoadAnimation(1);
        mRecyclerView.addItemDecoration(createOffsetsItemDecoration());

        // Requests the first page for this category as soon as the grid is set up.
        sendRequestForPageData();
        mRecyclerView.addOnScrollListener(hideScrollChangeListener);
    }

    @Override
    public void finishRefresh() {
        // Stops both the pull-to-refresh spinner and the load-more footer, so it runs after every
        // onNext and after request errors.
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapterGoodsGridPointShop.loadMoreComplete();
    }

    @Override
    public void sessionOutOfDate() {
        ((MainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String msg) {
        ToastUtils.showShort(msg);
        finishRefresh();
    }

    @Override
    public String getPageTag() {
        return FragmentGoodsGridPointShop.class.getName();
    }

    /**
     * 创建 ItemDecoration
     */
    private RecyclerView.ItemDecoration createOffsetsItemDecoration() {
        GridOffsetsItemDecoration itemDecoration = new GridOffsetsItemDecoration(1);
        itemDecoration.setVerticalItemOffsets(10);
        itemDecoration.setHorizontalItemOffsets(10);
        return itemDecoration;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (hideScrollChangeListener != null) {
            hideScrollChangeListener.reset();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void refresh() {
        // The field gets a fresh empty list before the base reload; the adapter only receives new
        // data later, in convertData.
        mGoodsBeanList = new ArrayList<>();
        super.refresh();
    }

    private void bindGridEmpty() {
        // Raising mNoData makes onRefresh show the no-data view once and clear the flag, so the
        // next onRefresh reloads instead.
        mNoData = true;
        onRefresh();
    }

    /**
     * Delivered on the main thread because the reload ends up touching the adapter. It requests
     * page 1 again, so the grid data is replaced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyGoodsEvent(BuyGoodsEvent event) {
        refresh();
    }

    /**
     * Created with the fragment, so it already exists when initView attaches it and when
     * onSupportVisible resets it; both callbacks require the parent to be a FragmentGoods.
     */
    HideScrollChangeListener hideScrollChangeListener = new HideScrollChangeListener() {
        @Override
        public void onHide() {
            ((FragmentGoods) getParentFragment()).hideViews();
        }

        @Override
        public void onShow() {
            ((FragmentGoods) getParentFragment()).showViews();
        }
    };

    @Override
    public void onRefresh() {
        // Example: after an empty response mNoData is true, so this call shows noDataView and
        // clears the flag; a later pull finds both flags false and calls refresh.
        mAdapterGoodsGridPointShop.setEnableLoadMore(false);
        if (mError) {
            mAdapterGoodsGridPointShop.setEmptyView(errorView);
            mError = false;
        } else if (mNoData) {
            mAdapterGoodsGridPointShop.setEmptyView(noDataView);
            mNoData = false;
        } else {
            refresh();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // curPageBean is set by the last response, so this relies on at least one page having
        // loaded.
        if (curPageBean.isHasNextPage()) {
            loadMore();
        } else {
            ToastUtils.showShort("没有更多了");
            // Tells the adapter the list has ended so it stops asking for further pages.
            mAdapterGoodsGridPointShop.loadMoreEnd(true);
        }
    }

    @Override
    public void sendRequestForPageData() {
        // typeBean must be set, meaning the fragment was built through newInstance.
        sendRequestGetGoodsByType(typeBean.getTypeCode());
    }

    private void sendRequestGetGoodsByType(String typeCode) {
        SimpleObserverOnNextListener<BaseResponse> onNextListener = new
                SimpleObserverOnNextListener<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse response) {
                        // A non-success code changes no data here; only the refresh indicators are
                        // stopped below.
                        if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                            if (response.getReturnContent() != null) {
                                pageBean = JsonUtil.getObject(response.getReturnContent(),
                                        GoodsTypePageBean.class);
                                curPageBean = pageBean.getProductList();

                                // Each element of the page's list is decoded with the shared Gson
                                // into a local list that shadows the field.
                                JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(curPageBean.getList());
                                // An empty page is handled the same way as a missing
                                // returnContent: as no data.
                                if (jsonArray.size() != 0) {
                                    ArrayList<GoodsBean> mGoodsBeanList = new ArrayList<>();
                                    for (JsonElement jsonElement : jsonArray) {
                                        GoodsBean goodsBean =
                                                JsonUtil.getGson().fromJson(jsonElement, GoodsBean.class);
                                        mGoodsBeanList.add(goodsBean);
                                    }
                                    convertData(mGoodsBeanList);
                                } else {
                                    bindGridEmpty();
                                }
                            } else {
                                bindGridEmpty();
                            }
                        }
                        // Runs for every response, whatever its return code.
                        finishRefresh();
                    }
                };

        // Bound to DESTROY_VIEW, so the subscription is disposed when the view is torn down;
        // failures go to the inherited otherListener.
        ApiMethod.getGoodsByTypePs(new SimpleLbObserver<>(onNextListener, otherListener), null, typeCode,
                pageNum, pageSize, this, FragmentEvent.DESTROY_VIEW);
    }

    @SuppressWarnings("unchecked")
    private void convertData(ArrayList data) {
        // Page 1 replaces both the field and the adapter data, and load-more is turned off when
        // that page does not fill the screen; later pages, such as pageNum 2, are appended after
        // the existing items.
        if (pageNum == 1) {
            mGoodsBeanList = data;
            mAdapterGoodsGridPointShop.setNewData(mGoodsBeanList);
            mAdapterGoodsGridPointShop.disableLoadMoreIfNotFullPage();
        } else {
            mAdapterGoodsGridPointShop.addData(data);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the empty-text view is handled; other ids fall through.
        switch (v.getId()) {
            case R.id.tv_empty:
                refresh();
                break;
        }
    }
}
