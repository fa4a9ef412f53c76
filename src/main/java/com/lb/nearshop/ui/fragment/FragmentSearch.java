/*
 * Searches one store's goods by typed text and shows the matches in a two-column grid. A query
 * arrives either from the keyboard's editor action or from a tapped suggestion, and both paths
 * funnel into onQuerySubmit, which stores it in condition and sends the request. A successful
 * response either swaps a freshly built list into the adapter or, when empty, goes through
 * bindEmpty and onRefresh to show the no-data view. Pull-to-refresh reuses condition, and
 * storeCode from the arguments is sent with every search and passed on to the detail page.
 */
package com.lb.nearshop.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.goods.GoodsInGridBean;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.search.MaterialSearchView;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.fragment.goods.FragmentGoodsDetail;
import com.lb.nearshop.ui.view.decoration.GridOffsetsItemDecoration;
import com.lb.nearshop.util.json.JsonUtil;
import com.lb.nearshop.util.lb.ClickUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

public class FragmentSearch extends BaseCommonFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.search_view)
    MaterialSearchView searchView;
    private AdapterGoodsGrid mAdapterGoodsGrid;
    private List<GoodsInGridBean> mGoodsInGridBeanList;
    private String storeCode;
    private String condition;

    /**
     * The store code travels in the arguments bundle under "STORE_CODE" and is read back in
     * initData.
     */
    public static FragmentSearch newInstance(String storeCode) {
        FragmentSearch fragment = new FragmentSearch();
        Bundle bundle = new Bundle();
        bundle.putString("STORE_CODE", storeCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void initData() {
        this.mUserConfigManager = UserConfigManager.getInstance(mContext);

        Bundle bundle = getArguments();
        // storeCode stays null unless the fragment was built through newInstance with a code.
        if (bundle.containsKey("STORE_CODE")) {
            this.storeCode = bundle.getString("STORE_CODE");
        }

        mGoodsInGridBeanList = new ArrayList<>();
    }

    @Override
    public void initView() {
        // Both placeholder views are inflated against the list's parent only to get matching
        // layout params (attachToRoot is false). They are shown later through the adapter's
        // setEmptyView in onRefresh.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        TextView tvEmpty = (TextView) noDataView.findViewById(R.id.tv_empty);
        errorView = LayoutInflater.from(mContext).inflate(R.layout.layout_error_view, (ViewGroup) mRecyclerView.getParent(), false);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(253, 91, 89));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapterGoodsGrid = new AdapterGoodsGrid(R.layout.item_goods_in_grid_big, mGoodsInGridBeanList, AppConstant.GOODS_GRID_FULL);
        mRecyclerView.setAdapter(mAdapterGoodsGrid);
        mRecyclerView.addItemDecoration(createOffsetsItemDecoration());
        // Tapping a result opens the goods detail page for the same store and that item's product
        // code.
        mAdapterGoodsGrid.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's own data, so position maps to the item actually shown.
                GoodsInGridBean bean = (GoodsInGridBean) adapter.getData().get(position);
                start(FragmentGoodsDetail.newInstance(storeCode, bean.getProductCode()));
            }
        });

        initSearchViewListener();
    }

    /**
     * Stops the pull-to-refresh spinner; called after every answer and after a request error.
     */
    @Override
    public void finishRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void sessionOutOfDate() {
        MainActivity activity = (MainActivity) getActivity();
        activity.onSessionOutOfDate();
    }

    @Override
    public void requestError(String message) {
        ToastUtils.showShort(message);
        finishRefresh();
    }

    private void initSearchViewListener() {
        // The fragment is the cancel click listener, so a click on the search view's cancel
        // control is routed to onClick below.
        searchView.setOnCancelClickListener(this);

        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String query = searchView.getSuggestionAtPosition(position);
                onQuerySubmit(query);
            }
        });

        searchView.getSearchEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fast repeated editor actions are dropped. Returning true consumes the action
                // either way, so the keyboard's default handling does not run.
                if (!ClickUtil.isFastDoubleClick()) {
                    onQuerySubmit(searchView.getSearchEditText().getText().toString());
                }
                return true;
            }
        });

        searchView.setOnEditTextEmptyListener(new MaterialSearchView.OnEditTextEmptyListener() {
            @Override
            public void onEditTextEmpty() {
                mRecyclerView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * condition is overwritten before the emptiness check, so after an empty submit a later
     * pull-to-refresh sends that empty text.
     */
    private void onQuerySubmit(String query) {
        this.condition = query;
        searchView.setQuery(query, false);
        if (TextUtils.isEmpty(query)) {
            ToastUtils.showShort("请输入搜索内容");
        } else {
            // Only a non-empty query is recorded, with the current time, closes the suggestion
            // list and shows the grid before the request goes out.
            searchView.saveQueryToDb(query, System.currentTimeMillis());
            searchView.dismissSuggestions();
            mRecyclerView.setVisibility(View.VISIBLE);
            sendRequestSearchGoods(query);
        }
    }

    /**
     * Leaves 20 px between grid cells both vertically and horizontally.
     */
    private RecyclerView.ItemDecoration createOffsetsItemDecoration() {
        GridOffsetsItemDecoration customItemDecoration = new GridOffsetsItemDecoration(1);
        customItemDecoration.setVerticalItemOffsets(20);
        customItemDecoration.setHorizontalItemOffsets(20);
        return customItemDecoration;
    }

    /**
     * Re-runs the last submitted search. condition is null if nothing has been submitted yet.
     */
    public void refresh() {
        mGoodsInGridBeanList = new ArrayList<>();
        sendRequestSearchGoods(this.condition);
    }

    /**
     * Clears the grid, then sets mNoData and calls onRefresh, so onRefresh takes its no-data
     * branch once: it shows noDataView and resets the flag, and the next pull-to-refresh searches
     * again.
     */
    private void bindEmpty() {
        mGoodsInGridBeanList.clear();
        mAdapterGoodsGrid.setNewData(mGoodsInGridBeanList);
        mNoData = true;
        onRefresh();
    }

    private void sendRequestSearchGoods(String condition) {
        // A fresh list per request and per answer, so results from a previous or overlapping query
        // are never appended to.
        mGoodsInGridBeanList = new ArrayList<>();

        SimpleObserverOnNextListener listener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                // Only a success code changes the grid. Any other code leaves the shown results as
                // they were and just stops the spinner below.
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    mGoodsInGridBeanList = new ArrayList<>();
                    JsonArray arr = JsonUtil.getJsonArrayFromMap(response.getReturnContent());
                    // For example, three array entries become three beans in a new list handed to
                    // setNewData, while an empty array goes to bindEmpty instead.
                    if (arr.size() != 0) {
                        for (JsonElement element : arr) {
                            GoodsInGridBean bean = JsonUtil.getGson().fromJson(element, GoodsInGridBean.class);
                            mGoodsInGridBeanList.add(bean);
                        }
                        mAdapterGoodsGrid.setNewData(mGoodsInGridBeanList);
                    } else {
                        bindEmpty();
                    }
                }

                finishRefresh();
            }
        };
        // Non-success handling goes to otherListener, which is inherited from the base fragment
        // and, like mError and mNoData, is not declared in this class.
        SimpleLbObserver observer = new SimpleLbObserver<>(listener, otherListener);
        ApiMethod.searchGoodsByCondition(observer, condition, storeCode, FragmentSearch.this, FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onClick(View view) {
        // Only the back control's id is handled, and it leaves the page; clicks on other views do
        // nothing.
        switch (view.getId()) {
            case R.id.tv_search_back:
                pop();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off on every refresh. mError takes priority over mNoData, and each
        // flag is reset once its placeholder view is shown, so the following refresh goes back to
        // a real search.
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
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public String getPageTag() {
        return null;
    }
}
