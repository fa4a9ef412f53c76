/*
 * Lists the member's coupons in a pull-to-refresh RecyclerView. initData creates the list and
 * sends the first request, and initView builds the adapter on that same list. A successful
 * response replaces mCouponBeanList with a fresh list parsed from the JSON array and hands it to
 * the adapter; an empty array instead clears the data and shows noDataView through onRefresh. The
 * base class flags mError and mNoData make the next onRefresh show a placeholder once instead of
 * sending a request.
 */
package com.lb.nearshop.ui.fragment.mine;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.adapter.AdapterTicket;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.entity.CouponBean;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.util.json.JsonUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

public class FragmentCoupon extends BaseCommonFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private AdapterTicket mAdapterTicket;

    /**
     * initView gives the adapter the first, empty instance; each successful response swaps in a
     * new list object.
     */
    private List<CouponBean> mCouponBeanList;

    public static FragmentCoupon newInstance() {
        return new FragmentCoupon();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_coupon;
    }

    @Override
    public void initData() {
        mCouponBeanList = new ArrayList<>();
        sendRequestGetCouponList();
    }

    @Override
    public void initView() {
        ntb.setTitleText("优惠券");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Spinner colour for the pull-to-refresh indicator.
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(253, 91, 89));

        // Inflated with the RecyclerView's parent only for layout params (attachToRoot false); it
        // appears only when passed to setEmptyView.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view,
                (ViewGroup) mRecyclerView.getParent(), false);
        TextView tv = noDataView.findViewById(R.id.tv_empty);
        tv.setText("暂时没有优惠券");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter receives the list object that mCouponBeanList holds at this moment.
        mAdapterTicket = new AdapterTicket(R.layout.item_ticket_item, mCouponBeanList);

        mRecyclerView.setAdapter(mAdapterTicket);
    }

    @Override
    public void finishRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void sessionOutOfDate() {
        MainActivity activity = (MainActivity) getActivity();
        // The cast assumes the hosting activity is MainActivity.
        activity.onSessionOutOfDate();
    }

    @Override
    public void requestError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public String getPageTag() {
        return FragmentCoupon.class.getName();
    }

    @Override
    public void onRefresh() {

        // Load-more is turned off on every refresh, whichever branch follows.
        mAdapterTicket.setEnableLoadMore(false);

        // Each flag is one-shot: its placeholder is shown and the flag reset, so the following
        // pull sends a request. mError is checked first and wins if both are set. Example:
        // bindEmpty sets mNoData, this call shows noDataView and clears it, and the next pull-down
        // requests again.
        if (mError) {
            mAdapterTicket.setEmptyView(errorView);
            mError = false;
        } else if (mNoData) {
            mAdapterTicket.setEmptyView(noDataView);
            mNoData = false;
        } else {

            sendRequestGetCouponList();
        }
    }

    private void bindCoupon() {
        // Pushes the list that the latest successful response stored in mCouponBeanList.
        mAdapterTicket.setNewData(mCouponBeanList);
    }

    private void bindEmpty() {
        // Clears whichever list is current, then sets mNoData and calls onRefresh at once, so
        // noDataView appears without a second request.
        mCouponBeanList.clear();
        mAdapterTicket.setNewData(mCouponBeanList);
        mNoData = true;
        onRefresh();
    }

    // 发送请求
    private void sendRequestGetCouponList() {
        // A new list per request, filled only after a success response, so the adapter's current
        // list is not changed while the request is in flight.
        final List<CouponBean> couponList = new ArrayList<>();

        SimpleObserverOnNextListener<BaseResponse> onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {

                // For any other return code this listener does nothing, including not calling
                // finishRefresh.
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    mCouponBeanList = couponList;
                    // JsonUtil turns returnContent into a JsonArray; each element is mapped to a
                    // CouponBean with JsonUtil's Gson.
                    JsonArray couponArray = JsonUtil.getJsonArrayFromMap(baseResponse.getReturnContent());

                    if (couponArray.size() != 0) {
                        for (JsonElement e : couponArray) {

                            CouponBean couponBean = JsonUtil.getGson().fromJson(e, CouponBean.class);
                            mCouponBeanList.add(couponBean);
                        }

                        bindCoupon();
                    } else {
                        bindEmpty();
                    }

                    finishRefresh();
                }
            }
        };

        // The request gets this fragment and FragmentEvent.DESTROY_VIEW, the RxLifecycle event
        // that bounds its subscription.
        ApiMethod.getMemberCoupons(new SimpleLbObserver<BaseResponse>(onNextListener, otherListener),
                this, FragmentEvent.DESTROY_VIEW);
    }

}
