/*
 * Shows the products of one goods type in a two-column paged grid backed by mGoodsInGridBeanList,
 * which is the same list the adapter holds. Each response to ApiMethod.getGoodsByType is parsed
 * into a PageBean, and its items are appended to that list. curPageBean keeps the latest page so
 * that load-more can tell whether another page exists. Pull-to-refresh clears the list and then
 * shows the error or empty view when a flag asks for one, or otherwise calls the inherited
 * refresh. Tapping an item posts a StartBrotherEvent that carries a FragmentGoodsDetail for that
 * product.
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
import com.lb.nearshop.adapter.goods.AdapterGoodsGrid;
import com.lb.nearshop.base.BasePageFragment;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.goods.GoodsInGridBean;
import com.lb.nearshop.entity.goods.GoodsTypeBean;
import com.lb.nearshop.entity.http.PageBean;
import com.lb.nearshop.event.StartBrotherEvent;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.view.decoration.GridOffsetsItemDecoration;
import com.lb.nearshop.util.json.JsonUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FragmentGoodsGrid extends BasePageFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * The type being listed; its store code and type code go into every request.
     */
    private GoodsTypeBean mGoodsTypeBean;
    private List<GoodsInGridBean> mGoodsInGridBeanList;
    private AdapterGoodsGrid mAdapterGoodsGrid;

    /**
     * Store code taken from the arguments; it is used only for the detail fragment opened on item
     * click.
     */
    private String storeCode;
    /**
     * Page info from the most recent response; it is null until the first response arrives and
     * onLoadMoreRequested reads it.
     */
    public PageBean curPageBean;

    public FragmentGoodsGrid() {
    }

    public static FragmentGoodsGrid newInstance(GoodsTypeBean goodsTypeBean, String storeCode) {

        Bundle args = new Bundle();
        FragmentGoodsGrid fragment = new FragmentGoodsGrid();
        args.putSerializable("GOODS_TYPE_BEAN", goodsTypeBean);
        args.putString("STORE_CODE", storeCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        mGoodsInGridBeanList = new ArrayList<>();

        Bundle bundle = getArguments();
        // The first page request goes out here as soon as the type bean is unpacked. STORE_CODE is
        // read afterwards because only item clicks use it.
        if (bundle.containsKey("GOODS_TYPE_BEAN")) {
            mGoodsTypeBean = (GoodsTypeBean) bundle.getSerializable("GOODS_TYPE_BEAN");
            sendRequestForPageData();
        }
        if (bundle.containsKey("STORE_CODE")) {
            storeCode = bundle.getString("STORE_CODE");
        }
    }

    @Override
    public void initView() {
        // Inflated against the RecyclerView's parent for its layout params but not attached;
        // onRefresh installs it as the adapter's empty view when mNoData is set.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view,
                (ViewGroup) mRecyclerView.getParent(), false);
        TextView tv_empty = (TextView) noDataView.findViewById(R.id.tv_empty);
        tv_empty.setText("暂时没有商品");
        tv_empty.setOnClickListener(this);

        errorView = LayoutInflater.from(mContext).inflate(R.layout.layout_error_view,
                (ViewGroup) mRecyclerView.getParent(), false);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(246, 214, 0));
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The adapter gets the same list instance, so appending in onNext and clear() in onRefresh
        // act on the data the adapter shows.
        mAdapterGoodsGrid = new AdapterGoodsGrid(R.layout.item_goods_in_grid_big, mGoodsInGridBeanList, AppConstant.GOODS_GRID_FULL);
        mRecyclerView.setAdapter(mAdapterGoodsGrid);
        mAdapterGoodsGrid.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.addItemDecoration(createOffsetsItemDecoration());

        mAdapterGoodsGrid.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the shared list, so it matches the adapter row that was
                // tapped.
                GoodsInGridBean goodsInGridBean = mGoodsInGridBeanList.get(position);

                EventBus.getDefault().post(new StartBrotherEvent(FragmentGoodsDetail.newInstance(storeCode, goodsInGridBean.getProductCode())));
            }
        });
    }

    @Override
    public void finishRefresh() {
        // Stops the spinner and marks the load-more as complete, so the adapter can ask for the
        // next page.
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapterGoodsGrid.loadMoreComplete();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_grid;
    }

    @Override
    public void sessionOutOfDate() {
        ((MainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String errorMsg) {
        ToastUtils.showShort(errorMsg);
    }

    @Override
    public String getPageTag() {
        return FragmentGoodsGrid.class.getName();
    }

    private RecyclerView.ItemDecoration createOffsetsItemDecoration() {
        GridOffsetsItemDecoration gridOffsetsItemDecoration = new GridOffsetsItemDecoration(1);
        int offset = 20;

        // The same offset of 20 is applied between rows and between columns.
        gridOffsetsItemDecoration.setVerticalItemOffsets(offset);
        gridOffsetsItemDecoration.setHorizontalItemOffsets(offset);
        return gridOffsetsItemDecoration;
    }

    private void bindGoods() {
        mAdapterGoodsGrid.setNewData(mGoodsInGridBeanList);
    }

    /**
     * Used on an empty response. It sets mNoData and runs onRefresh, which sees the flag, installs
     * noDataView and resets the flag, so only that one refresh shows the empty view.
     */
    private void bindEmpty() {
        mGoodsInGridBeanList.clear();
        mAdapterGoodsGrid.setNewData(mGoodsInGridBeanList);
        mNoData = true;
        onRefresh();
    }

    @Override
    public void sendRequestForPageData() {

        SimpleObserverOnNextListener listener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Items are appended, not swapped in, so a second page adds to the first; only
                // onRefresh or bindEmpty clears the list.
                curPageBean = JsonUtil.getPageBeanFromMap(baseResponse.getReturnContent());

                JsonArray array = JsonUtil.getJsonArrayFromMap(curPageBean.getList());
                if (array.size() != 0) {
                    for (JsonElement element : array) {
                        // Each array element is decoded by the shared Gson instance into one
                        // GoodsInGridBean.
                        GoodsInGridBean goodsInGridBean = JsonUtil.getGson().fromJson(element, GoodsInGridBean.class);
                        mGoodsInGridBeanList.add(goodsInGridBean);
                    }
                    bindGoods();
                } else {
                    bindEmpty();
                }

                // Called after both branches, so the spinner stops and load-more completes even
                // when the page is empty.
                finishRefresh();
            }
        };
        // Sends the inherited pageNum and pageSize, and ties the request to the DESTROY_VIEW
        // lifecycle event of this fragment.
        ApiMethod.getGoodsByType(new SimpleLbObserver<>(listener, otherListener), mGoodsTypeBean.getStoreCode(), mGoodsTypeBean.getTypeCode(), pageNum, pageSize, this, FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onRefresh() {
        mGoodsInGridBeanList.clear();
        mAdapterGoodsGrid.notifyDataSetChanged();
        // Load-more is switched off during a refresh and is not switched back on in this method.
        mAdapterGoodsGrid.setEnableLoadMore(false);
        // mError is checked before mNoData, and each flag is reset after one use; when neither is
        // set, the inherited refresh() reloads.
        if (mError) {
            mAdapterGoodsGrid.setEmptyView(errorView);
            mError = false;
        } else {
            if (mNoData) {
                mAdapterGoodsGrid.setEmptyView(noDataView);
                mNoData = false;
            } else {
                refresh();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The latest curPageBean decides; with no next page, loadMoreEnd(true) ends paging and a
        // toast is shown.
        if (curPageBean.isHasNextPage()) {
            loadMore();
        } else {
            ToastUtils.showShort("没有更多了");
            mAdapterGoodsGrid.loadMoreEnd(true);
        }
    }

    @Override
    public void onClick(View view) {
    }
}
