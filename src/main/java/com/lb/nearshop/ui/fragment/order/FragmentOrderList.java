/*
 * Shows one tab of the order list, chosen by the OrderTypeBean passed to newInstance: the
 * AppConstant.ORDER_STATUS_AFTER_SALE code lists after-sale records with
 * AdapterOrderListAfterSale, and any other code lists regular orders with AdapterOrderList.
 * sendRequestForPageData fetches a page, appends the parsed beans to the matching list and hands
 * that list to its adapter. refresh swaps in a fresh list before asking the base page fragment to
 * reload. Row actions confirm in a dialog and call sendRequestOperateOrder, whose success posts
 * EventBus events that this same fragment receives to reload or drop rows. Other screens open
 * through the parent FragmentOrderManager, so the fragment must sit inside one.
 */
package com.lb.nearshop.ui.fragment.order;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.adapter.AdapterOrderList;
import com.lb.nearshop.adapter.AdapterOrderListAfterSale;
import com.lb.nearshop.base.BasePageFragment;
import com.lb.nearshop.config.AppConfigManager;
import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.goods.GoodsInReturnBean;
import com.lb.nearshop.entity.order.OrderListAfterSaleBean;
import com.lb.nearshop.entity.order.OrderListBean;
import com.lb.nearshop.entity.order.OrderTypeBean;
import com.lb.nearshop.event.CancelOrderEvent;
import com.lb.nearshop.event.OrderChangeEvent;
import com.lb.nearshop.event.OrderDeleteEvent;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.dialog.DialogLbCommon;
import com.lb.nearshop.ui.fragment.FragmentCheckDelivery;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.util.json.JsonUtil;
import com.lb.nearshop.util.lb.BizUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Page, error and empty state (pageNum, pageSize, curPageBean, mError, mNoData, noDataView,
 * errorView, otherListener) comes from BasePageFragment. Only one of the two adapter and list
 * pairs below is used at a time, picked by the type code.
 */
public class FragmentOrderList extends BasePageFragment
        implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener,View.OnClickListener {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private List<OrderListBean> mOrderBeanList;
    private List<OrderListAfterSaleBean> mOrderBeanAfterSaleList;
    private AdapterOrderList mAdapterOrderList;
    private AdapterOrderListAfterSale mAdapterOrderAfterSaleList;
    private OrderTypeBean mOrderTypeBean;

    /**
     * Read in initView: while false, the top layout is hidden.
     */
    private boolean mFlag = false;
    /**
     * True from onAttach until the first onSupportVisible of an after-sale tab, which lets that
     * first visibility skip a reload.
     */
    private boolean initFlag = false;

    private String accId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        initFlag = true;
    }

    /**
     * The fragment depends on this factory: initData sets mOrderTypeBean only from the
     * ORDER_TYPE_BEAN argument, and initView, finishRefresh and every later type check dereference
     * it. Creating the fragment any other way leaves no arguments to read.
     */
    public static FragmentOrderList newInstance(OrderTypeBean orderTypeBean) {
        Bundle args = new Bundle();
        args.putSerializable("ORDER_TYPE_BEAN", orderTypeBean);
        FragmentOrderList fragment = new FragmentOrderList();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    /**
     * Both lists start empty so the response handler can append into whichever one the type uses.
     * The register call here pairs with the unregister in onDestroyView, and the subscriber
     * methods below rely on it.
     */
    @Override
    public void initData() {
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        mOrderBeanList = new ArrayList<>();
        mOrderBeanAfterSaleList = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle.containsKey("ORDER_TYPE_BEAN")) {
            mOrderTypeBean = (OrderTypeBean) bundle.getSerializable("ORDER_TYPE_BEAN");
            // The first page is requested as soon as the type is known.
            this.sendRequestForPageData();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        // The empty and error views are inflated against the RecyclerView's parent without being
        // attached, so onRefresh can later install one of them as the adapter's empty view.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        TextView textView = noDataView.findViewById(R.id.tv_empty);
        textView.setText("暂时没有订单，赶快去下订单吧");
        textView.setOnClickListener(this);
        errorView = LayoutInflater.from(mContext).inflate(R.layout.layout_error_view, (ViewGroup) mRecyclerView.getParent(), false);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(246, 214, 0));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // type code 7 lists after-sale orders, every other type lists regular orders
        if (mOrderTypeBean.getTypeCode() != AppConstant.ORDER_STATUS_AFTER_SALE) {
            mAdapterOrderList = new AdapterOrderList(R.layout.item_order_list, mOrderBeanList);
            mRecyclerView.setAdapter(mAdapterOrderList);
            mAdapterOrderList.setOnLoadMoreListener(this, mRecyclerView);
            // A tap on a regular row opens the order detail for that row's order number.
            mAdapterOrderList.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ((FragmentOrderManager)getParentFragment()).start(FragmentOrderDetail.newInstance(((OrderListBean) adapter.getData().get(position)).getOrderNum()));
                }
            });
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).paintProvider(mAdapterOrderList).build());
        } else {
            mAdapterOrderAfterSaleList = new AdapterOrderListAfterSale(R.layout.item_order_after_sale_list, mOrderBeanAfterSaleList);
            mRecyclerView.setAdapter(mAdapterOrderAfterSaleList);
            mAdapterOrderAfterSaleList.setOnLoadMoreListener(this, mRecyclerView);
            mAdapterOrderAfterSaleList.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Copies the store name, logo and mall of the tapped record into a
                    // GoodsInReturnBean, which the in-progress detail screen receives along with
                    // the detail code.
                    OrderListAfterSaleBean orderListAfterSaleBean = (OrderListAfterSaleBean) adapter.getData().get(position);
                    GoodsInReturnBean returnBean = new GoodsInReturnBean();
                    returnBean.setStoreName(orderListAfterSaleBean.getStoreName());
                    returnBean.setStoreLogoUrl(orderListAfterSaleBean.getStoreLogoUrl());
                    returnBean.setOrderBelongMall(orderListAfterSaleBean.getOrderBelongMall());
                    // The screen depends on the service status. Apply and reject open the
                    // in-progress detail, and send opens the after-sale delivery check. For status
                    // 2 and success the screen also depends on the mall, and any other status does
                    // nothing.
                    switch (orderListAfterSaleBean.getServiceStatus()) {
                        case AppConstant.ORDER_AFTER_SALE_APPLY:
                            ((FragmentOrderManager)getParentFragment()).start(FragmentAfterSaleDetailInProgress.newInstance(orderListAfterSaleBean.getOrderDetailCode(), returnBean));
                            break;
                        // For point-shop orders, status 2 opens the address form with the service
                        // order number; orders from other malls get the in-progress detail.
                        case 2:
                            if (orderListAfterSaleBean.getOrderBelongMall() == AppConstant.ORDER_BELONG_POINT_SHOP) {
                                ((FragmentOrderManager)getParentFragment()).start(FragmentAfterSaleFillAddress.newInstance(orderListAfterSaleBean.getOrderDetailCode(), orderListAfterSaleBean.getServiceOrderNum()));
                            } else {
                                ((FragmentOrderManager)getParentFragment()).start(FragmentAfterSaleDetailInProgress.newInstance(orderListAfterSaleBean.getOrderDetailCode(), returnBean));
                            }
                            break;
                        case AppConstant.ORDER_AFTER_SALE_SEND:
                            ((FragmentOrderManager)getParentFragment()).start(FragmentAfterSaleCheckDelivery.newInstance(orderListAfterSaleBean.getOrderDetailCode(), orderListAfterSaleBean.getServiceOrderNum()));
                            break;
                        // Success opens the success screen only for point-shop orders; other malls
                        // fall back to the in-progress detail.
                        case AppConstant.ORDER_AFTER_SALE_SUCCESS:
                            if (orderListAfterSaleBean.getOrderBelongMall() == AppConstant.ORDER_BELONG_POINT_SHOP) {
                                ((FragmentOrderManager)getParentFragment()).start(FragmentAfterSaleSuccess.newInstance(orderListAfterSaleBean.getOrderDetailCode(), orderListAfterSaleBean.getServiceOrderNum()));
                            } else {
                                ((FragmentOrderManager)getParentFragment()).start(FragmentAfterSaleDetailInProgress.newInstance(orderListAfterSaleBean.getOrderDetailCode(), returnBean));
                            }
                            break;
                        case AppConstant.ORDER_AFTER_SALE_REJECT:
                            ((FragmentOrderManager)getParentFragment()).start(FragmentAfterSaleDetailInProgress.newInstance(orderListAfterSaleBean.getOrderDetailCode(), returnBean));
                            break;
                        default:
                            break;
                    }
                }
            });
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).paintProvider(mAdapterOrderAfterSaleList).build());
        }
        // Only the regular adapter is created for non-after-sale types, so the action listener is
        // attached only in that case.
        if (mAdapterOrderList != null) {
            mAdapterOrderList.setOnActionClickListener(mOnActionClickListener);
        }

        ntb.setTitleText("会员订单");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });


        if (this.mFlag) {
            layoutTop.setVisibility(View.VISIBLE);
        } else {
            layoutTop.setVisibility(View.GONE);

        }
    }

    /**
     * Stops the swipe spinner and marks load-more complete on the active adapter, so that a
     * further page can be requested.
     */
    @Override
    public void finishRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
        if (mOrderTypeBean.getTypeCode() != AppConstant.ORDER_STATUS_AFTER_SALE) {
            mAdapterOrderList.loadMoreComplete();
        } else {
            mAdapterOrderAfterSaleList.loadMoreComplete();
        }

    }

    @Override
    public void sessionOutOfDate() {
        ToastUtils.showShort("token过期");
    }

    @Override
    public void requestError(String failedMsg) {
        ToastUtils.showShort(failedMsg);
    }

    @Override
    public String getPageTag() {
        return FragmentOrderList.class.getName();
    }

    /**
     * Sends one order operation: operateType is "1" from cancelOrder, "2" from sureGetOrder and
     * "3" from deleteOrder. The body is built from a two-entry map of orderNum and operationType,
     * and nothing is sent if BizUtil returns no body.
     */
    private void sendRequestOperateOrder(final String orderNum, final String operateType) {
        HashMap map = new HashMap<>();
        map.put("orderNum", orderNum);
        map.put("operationType", operateType);
        RequestBody requestBody = BizUtil.getBodyFromMap(map);
        if (requestBody == null) return;
        SimpleObserverOnNextListener simpleObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                // On success the outcome is broadcast rather than applied in place. Cancel posts
                // CancelOrderEvent plus OrderChangeEvent, delete posts OrderDeleteEvent with the
                // order number, and any other type posts OrderChangeEvent. A non-success code only
                // shows the server message.
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    if (operateType.equals("1")) {
                        EventBus.getDefault().post(new CancelOrderEvent());
                        EventBus.getDefault().post(new OrderChangeEvent());
                    } else if (operateType.equals("3")) {
                        EventBus.getDefault().post(new OrderDeleteEvent(orderNum));
                    } else {
                        EventBus.getDefault().post(new OrderChangeEvent());
                    }
                } else {
                    ToastUtils.showShort(response.getMessage());
                }
            }
        };
        SimpleObserverOtherListener simpleObserverOtherListener = new SimpleObserverOtherListener() {
            // Session expiry is handed to the host activity, which the cast requires to be
            // MainActivity.
            @Override
            public void onSessionOutOfDate() {
                ((MainActivity) getActivity()).onSessionOutOfDate();
            }

            @Override
            public void onError(String errorMsg) {
                // A failed request shows a toast chosen by operation type; a type other than the
                // three listed shows nothing.
                if (operateType.equals("1")) {
                    ToastUtils.showShort("取消订单失败");
                } else if (operateType.equals("2")) {
                    ToastUtils.showShort("确认收货失败");
                } else if (operateType.equals("3")) {
                    ToastUtils.showShort("删除收货失败");
                }
            }
        };
        // The subscription is bound to this fragment's lifecycle and ends at DESTROY_VIEW.
        ApiMethod.operateOrder(new SimpleLbObserver<BaseResponse>(simpleObserverOnNextListener, simpleObserverOtherListener)
                , requestBody, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Any order change drops the rows of the active type and reloads through refresh.
     */
    @Subscribe
    public void onOrderChange(OrderChangeEvent event) {
        if (mOrderTypeBean.getTypeCode() != AppConstant.ORDER_STATUS_AFTER_SALE) {
            mOrderBeanList = new ArrayList<>();
        } else {
            mOrderBeanAfterSaleList = new ArrayList<>();
        }
        refresh();
    }

    /**
     * Removes from the regular adapter each row whose order number matches the deleted order; the
     * after-sale list is not searched.
     */
    @Subscribe
    public void onOrderDelete(OrderDeleteEvent event) {
        for (int i = 0; i <mOrderBeanList.size() ; i++) {
            if (event.getOrderNum().equals(mOrderBeanList.get(i).getOrderNum())) {
                mAdapterOrderList.remove(i);
            }
        }
    }

    /**
     * Handles the buttons on regular order rows. Cancel, confirm receipt and delete each ask first
     * in a two-button dialog, and only the right button sends the operation.
     */
    private AdapterOrderList.OnActionClickListener mOnActionClickListener = new AdapterOrderList.OnActionClickListener() {

        @Override
        public void onCheckDelivery(final OrderListBean bean) {
            // The delivery page host depends on the app's run mode: formal mode uses the public
            // host, and any other mode a local-network host. In both cases the order number is
            // appended as the orderNum query parameter.
            if (AppConfigManager.getAppconfigManager(mContext).getDevMode() == AppConstant.KEY_RUN_MODE_FORMAL) {
                ((FragmentOrderManager)getParentFragment()).start(FragmentCheckDelivery.newInstance("https://singlepage.shop.example/v2/express?orderNum=" + bean.getOrderNum()));
            } else {
                ((FragmentOrderManager)getParentFragment()).start(FragmentCheckDelivery.newInstance("http://192.168.1.102:8088/v2/express?orderNum="+  bean.getOrderNum()));
            }
        }

        @Override
        public void cancelOrder(final OrderListBean bean) {
            // The dialog is shown under the order-detail tag; its left button only dismisses it.
            final DialogLbCommon dialogCancelOrder = DialogLbCommon.getDialogLbCommon(AppConstant.DIALOG_COMMON_CHOOSE, "是否取消该订单", "取消", "确定");
            dialogCancelOrder.show(getFragmentManager(), FragmentOrderDetail.class.getSimpleName());
            dialogCancelOrder.setOnTwoButtonClickListener(new DialogLbCommon.OnTwoButtonClickListener() {
                @Override
                public void onLeftClick() {
                    dialogCancelOrder.dismiss();

                }

                @Override
                public void onRightClick() {
                    dialogCancelOrder.dismiss();
                    // Code "1" marks a cancel, which on success posts both the cancel and the
                    // change event.
                    sendRequestOperateOrder(bean.getOrderNum(), "1");
                }
            });
        }

        // Payment needs the mall the order belongs to as well as the order number.
        @Override
        public void payOrder(OrderListBean bean) {
            ((FragmentOrderManager)getParentFragment()).start(FragmentPayOrder.newInstance(bean.getOrderNum(), bean.getOrderBelongMall()));
        }

        @Override
        public void sureGetOrder(final OrderListBean bean) {
            final DialogLbCommon dialogSureOrder = DialogLbCommon.getDialogLbCommon(AppConstant.DIALOG_COMMON_CHOOSE, "是否确认收货", "取消", "确定");
            dialogSureOrder.show(getFragmentManager(), FragmentOrderDetail.class.getSimpleName());
            dialogSureOrder.setOnTwoButtonClickListener(new DialogLbCommon.OnTwoButtonClickListener() {
                @Override
                public void onLeftClick() {
                    dialogSureOrder.dismiss();
                }

                @Override
                public void onRightClick() {
                    dialogSureOrder.dismiss();
                    sendRequestOperateOrder(bean.getOrderNum(), "2");
                }
            });
        }

        @Override
        public void deleteOrder(final OrderListBean bean) {
            final DialogLbCommon dialogDeleteOrder = DialogLbCommon.getDialogLbCommon(AppConstant.DIALOG_COMMON_CHOOSE, "是否删除该订单", "取消", "确定");
            dialogDeleteOrder.show(getFragmentManager(), FragmentOrderDetail.class.getSimpleName());
            dialogDeleteOrder.setOnTwoButtonClickListener(new DialogLbCommon.OnTwoButtonClickListener() {
                @Override
                public void onLeftClick() {
                    dialogDeleteOrder.dismiss();
                }

                @Override
                public void onRightClick() {
                    dialogDeleteOrder.dismiss();
                    sendRequestOperateOrder(bean.getOrderNum(), "3");
                }
            });
        }

        @Override
        public void onItemClick(OrderListBean bean) {
            ((FragmentOrderManager)getParentFragment()).start(FragmentOrderDetail.newInstance(bean.getOrderNum()));
        }
    };

    /**
     * Only after-sale tabs reload when they become visible. Example: onAttach sets initFlag to
     * true, and the first visibility only clears it, because initData has already requested the
     * first page. Each later return to the tab calls refresh.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (mOrderTypeBean != null && mOrderTypeBean.getTypeCode() == AppConstant.ORDER_STATUS_AFTER_SALE) {
            if (!initFlag) {
                this.refresh();
            }
            initFlag = false;
        }
    }

    /**
     * Replaces the active list with a new one, rather than clearing it, so that the next response
     * appends into an empty list; then the base class reloads.
     */
    @Override
    public void refresh() {
        if (mOrderTypeBean.getTypeCode() != AppConstant.ORDER_STATUS_AFTER_SALE) {
            mOrderBeanList = new ArrayList<>();
        } else {
            mOrderBeanAfterSaleList = new ArrayList<>();
        }
        super.refresh();
    }

    /**
     * Runs when a page returns no rows. It shows an empty list, sets mNoData and calls onRefresh,
     * which takes the no-data branch and installs noDataView instead of reloading.
     */
    private void bindEmpty() {
        if (mOrderTypeBean.getTypeCode() != AppConstant.ORDER_STATUS_AFTER_SALE) {
            mOrderBeanList.clear();
            mAdapterOrderList.setNewData(mOrderBeanList);
        } else {
            mOrderBeanAfterSaleList.clear();
            mAdapterOrderAfterSaleList.setNewData(mOrderBeanAfterSaleList);
        }
        mNoData = true;
        onRefresh();
    }

    /**
     * Serves both swipe-to-refresh and the empty and error display. Load-more is switched off
     * first. A pending error or no-data flag is then consumed (reset to false) and its view is
     * shown; only when neither flag is set does it reload. Example: bindEmpty sets mNoData, so
     * this call shows noDataView, and the next swipe finds both flags false and calls refresh.
     */
    @Override
    public void onRefresh() {
        if (mOrderTypeBean.getTypeCode() != AppConstant.ORDER_STATUS_AFTER_SALE) {
            mAdapterOrderList.setEnableLoadMore(false);
            if (mError) {
                mAdapterOrderList.setEmptyView(errorView);
                mError = false;
            } else if (mNoData) {
                mAdapterOrderList.setEmptyView(noDataView);
                mNoData = false;
            } else {
                refresh();
            }
        } else {
            mAdapterOrderAfterSaleList.setEnableLoadMore(false);
            if (mError) {
                mAdapterOrderAfterSaleList.setEmptyView(errorView);
                mError = false;
            } else if (mNoData) {
                mAdapterOrderAfterSaleList.setEmptyView(noDataView);
                mNoData = false;
            } else {
                refresh();
            }
        }
    }

    /**
     * Asks the base class for another page only while the last parsed page bean reports a next
     * page.
     */
    @Override
    public void onLoadMoreRequested() {
        if (curPageBean.isHasNextPage()) {
            loadMore();
        } else {
            // The no-more toast shows only when this tab is visible to the user, so hidden tabs
            // stay silent.
            if (getUserVisibleHint()) {
                ToastUtils.showShort("没有更多了");
            }

            // loadMoreEnd(true) ends loading on the active adapter and hides its load-more footer.
            if (mOrderTypeBean.getTypeCode() != AppConstant.ORDER_STATUS_AFTER_SALE) {
                mAdapterOrderList.loadMoreEnd(true);
            } else {
                mAdapterOrderAfterSaleList.loadMoreEnd(true);
            }
        }
    }

    /**
     * Requests the page given by pageNum and pageSize for the current user id and type code, and
     * uses the base class's otherListener for session and error callbacks.
     */
    @Override
    public void sendRequestForPageData() {
        SimpleObserverOnNextListener simpleObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    if (mOrderTypeBean.getTypeCode() != AppConstant.ORDER_STATUS_AFTER_SALE) {
                        // Both branches parse the response the same way. They store the page in
                        // curPageBean for onLoadMoreRequested, then convert each element of its
                        // list with the shared Gson into the tab's bean type.
                        curPageBean = JsonUtil.getPageBeanFromMap(response.getReturnContent());
                        JsonArray orderArray = JsonUtil.getJsonArrayFromMap(curPageBean.getList());
                        if (orderArray.size() != 0) {
                            for (JsonElement jsonElement : orderArray) {
                                OrderListBean orderBean = JsonUtil.getGson().fromJson(jsonElement, OrderListBean.class);
                                // Rows are appended, so pages from loadMore build up until refresh
                                // swaps in a new list. Example: a first page of 10 and a second
                                // page of 10 leave 20 rows, all passed to setNewData.
                                mOrderBeanList.add(orderBean);
                            }
                            mAdapterOrderList.setNewData(mOrderBeanList);
                        } else {
                            // An empty page goes to bindEmpty, which clears the list (including
                            // rows from earlier pages) and shows the no-data view.
                            bindEmpty();
                        }
                    } else if (mOrderTypeBean.getTypeCode() == AppConstant.ORDER_STATUS_AFTER_SALE) {
                        curPageBean = JsonUtil.getPageBeanFromMap(response.getReturnContent());
                        JsonArray orderArray = JsonUtil.getJsonArrayFromMap(curPageBean.getList());
                        if (orderArray.size() != 0) {
                            for (JsonElement jsonElement : orderArray) {
                                OrderListAfterSaleBean orderBean = JsonUtil.getGson().fromJson(jsonElement, OrderListAfterSaleBean.class);
                                mOrderBeanAfterSaleList.add(orderBean);
                            }
                            mAdapterOrderAfterSaleList.setNewData(mOrderBeanAfterSaleList);
                        } else {
                            bindEmpty();
                        }
                    }
                    // Reached only for a success return code, after either branch.
                    finishRefresh();
                }
            }
        };
        ApiMethod.getOrderList(new SimpleLbObserver<BaseResponse>(simpleObserverOnNextListener, otherListener),
                mUserConfigManager.getUserId(), mOrderTypeBean.getTypeCode(), pageNum, pageSize, this, FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, matching the register in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * The empty-view text registers this listener, so tapping it does nothing.
     */
    @Override
    public void onClick(View v) {}

}
