/*
 * Shows the details of one order, fetched by the order code passed in the fragment arguments, and
 * offers the actions that fit its type and status. Each successful fetch goes through
 * bindOrderDetail. It fills the views, picks which action buttons are visible and rebuilds the
 * goods list adapter. It also stores the bean in mOrderDetailBean, which the click handlers and
 * operate callbacks later read the order number from. Cancel, confirm-receipt and delete each go
 * through a confirmation dialog, then sendRequestOperateOrder, which posts EventBus events on
 * success. Cancel and confirm-receipt then fetch the order again, while delete closes the page. A
 * fresh fetch also runs when the unpaid countdown ends or an OrderDetailRefreshEvent arrives.
 */
package com.lb.nearshop.ui.fragment.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.adapter.goods.AdapterGoodsInOrderDetail;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.config.AppConfigManager;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.goods.GoodsInOrderDetailBean;
import com.lb.nearshop.entity.goods.GoodsInReturnBean;
import com.lb.nearshop.entity.order.OrderDetailBean;
import com.lb.nearshop.event.CancelOrderEvent;
import com.lb.nearshop.event.OrderChangeEvent;
import com.lb.nearshop.event.OrderDeleteEvent;
import com.lb.nearshop.event.OrderDetailRefreshEvent;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.dialog.DialogLbCommon;
import com.lb.nearshop.ui.fragment.FragmentCheckDelivery;
import com.lb.nearshop.ui.view.LbPayCountWidget;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.util.json.JsonUtil;
import com.lb.nearshop.util.lb.BizGoodsUtil;
import com.lb.nearshop.util.lb.BizUtil;
import com.lb.nearshop.util.pic.ImageLoaderUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One onClick method serves both the title bar's left image and the five action buttons; initView
 * and initListener register this fragment as their listener.
 */
public class FragmentOrderDetail extends BaseCommonFragment implements View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_delete_order)
    TextView tvDeleteOrder;

    /**
     * Holds the order from the latest successful fetch and stays null until then. The button
     * handlers and the operate callbacks read its order number, so they rely on a bind having
     * happened first.
     */
    private OrderDetailBean mOrderDetailBean;
    /**
     * Goods items of the bound order; the adapter displays them and BizGoodsUtil.getTotalSum
     * counts them for the goods-sum text.
     */
    private List<GoodsInOrderDetailBean> mGoodsInOrderList;
    /**
     * A new adapter is created on every bind, so the return listener always closes over the
     * current mOrderDetailBean.
     */
    private AdapterGoodsInOrderDetail mAdapterGoodsInOrderList;


    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_avatar)
    TextView tvShopName;
    @BindView(R.id.tv_beizhu_info)
    TextView tvBeizhuInfo;
    @BindView(R.id.tv_guider_name)
    TextView tvGuiderName;
    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_pickup_code)
    TextView tvPickUpCode;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_deliver_type)
    TextView tvDeliverType;
    @BindView(R.id.tv_pick_shop_name)
    TextView tvPickShopName;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_order_goods_sum)
    TextView tvGoodsSum;
    @BindView(R.id.tv_price_total)
    TextView tvPriceTotal;
    @BindView(R.id.tv_price_discount)
    TextView tvPriceDiscount;
    @BindView(R.id.tv_deliver_fee)
    TextView tvDeliverFee;
    @BindView(R.id.tv_should_pay)
    TextView tvShouldPay;
    @BindView(R.id.tv_cancel_order)
    TextView tvCancelOrder;
    @BindView(R.id.tv_sure_get_order)
    TextView tvSureGetOrder;
    @BindView(R.id.tv_check_delivery)
    TextView tvCheckDelivery;
    @BindView(R.id.tv_pay_order)
    TextView tvPayOrder;
    @BindView(R.id.tv_do_after_sale)
    TextView tvAfterSale;
    @BindView(R.id.lb_pay_widget)
    LbPayCountWidget lbPayCountWidget;
    @BindView(R.id.layout_guide)
    LinearLayout layoutGuide;
    @BindView(R.id.layout_discount)
    RelativeLayout layoutDiscount;
    @BindView(R.id.layout_order_bottom)
    RelativeLayout layoutBottom;
    @BindView(R.id.layout_shop)
    LinearLayout layoutShop;
    /**
     * Order code taken from the arguments. The countdown listener and refreshOrder reuse it for
     * their re-fetches, and it stays null if the argument is absent.
     */
    private String orderNum;

    /**
     * The code is stored under "ORDER_CODE", the same key initData checks, so the two must be
     * changed together.
     */
    public static FragmentOrderDetail newInstance(String orderCode) {
        FragmentOrderDetail fragmentOrderDetail = new FragmentOrderDetail();
        Bundle args = new Bundle();
        args.putString("ORDER_CODE", orderCode);
        fragmentOrderDetail.setArguments(args);
        return fragmentOrderDetail;
    }


    /**
     * bindOrderDetail resets this to false on every bind, and its status switch sets it to true
     * for states that allow after-sale.
     */
    private boolean isAfterSale = false;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_detail;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is kept for image loading, the list's layout manager and resource lookups in
        // bindOrderDetail.
        mContext = context;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // The detail is requested only when the key is present; without it nothing is fetched and
        // the page keeps its layout defaults.
        if (bundle.containsKey("ORDER_CODE")) {
            orderNum = bundle.getString("ORDER_CODE");
            sendRequestGetOrderDetail(orderNum);
        }
        // Registering here lets refreshOrder receive OrderDetailRefreshEvent; onDestroyView
        // unregisters.
        EventBus.getDefault().register(this);

    }

    @Override
    public void initView() {

        // The after-sale button starts hidden, and initStatus hides it again on every bind; no
        // code in this class makes it visible.
        tvAfterSale.setVisibility(View.GONE);

        ntb.setTitleText("订单详情");
        ntb.setLeftImageSrc(R.drawable.iv_back_black);
        ntb.setBackground(getResources().getColor(R.color.lb_common_yellow));
        ntb.setOnLeftImageListener(this);

        // Nested scrolling is turned off on the goods list.
        mRecyclerView.setNestedScrollingEnabled(false);
        // Click and countdown listeners are attached once here; later binds only change
        // visibility, so they keep working across re-fetches.
        initListener();

        // bindData has an empty body; the views are filled only when the detail response reaches
        // bindOrderDetail.
        bindData();
    }

    private void bindData() {
    }

    @Override
    public void finishRefresh() {
    }


    /**
     * This toast is the page-level session handler; the operate request uses its own listener that
     * forwards session expiry to MainActivity instead.
     */
    @Override
    public void sessionOutOfDate() {
        ToastUtils.showShort("token过期");
    }

    @Override
    public void requestError(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public String getPageTag() {
        return FragmentOrderDetail.class.getName();
    }

    /**
     * Hides all six action buttons so each bind starts from nothing and the status switch only
     * turns on what applies. Without it, a pay button shown for an unpaid order would stay visible
     * after the order was paid and fetched again.
     */
    private void initStatus() {
        tvCheckDelivery.setVisibility(View.GONE);
        tvCancelOrder.setVisibility(View.GONE);
        tvSureGetOrder.setVisibility(View.GONE);
        tvPayOrder.setVisibility(View.GONE);
        tvAfterSale.setVisibility(View.GONE);
        tvDeleteOrder.setVisibility(View.GONE);
    }

    /**
     * The bind runs in a fixed order. It resets the buttons and isAfterSale, fills the header, the
     * countdown and the text rows, and then runs the type/status switch that sets isAfterSale.
     * Only after that does it build the adapter that receives the flag. Moving the adapter
     * creation above the switch would hand it a stale false.
     */
    private void bindOrderDetail(OrderDetailBean orderDetailBean) {
        initStatus();
        isAfterSale = false;
        mOrderDetailBean = orderDetailBean;
        // A self-shop order shows the store logo with corner value 4 and the store name. A
        // points-shop order shows a fixed drawable and the label "积分商城". Any other value leaves
        // the header as it was.
        if (mOrderDetailBean.getOrderBelongMall() == AppConstant.ORDER_BELONG_SELF_SHOP) {
            ImageLoaderUtils.displayRound(mContext, ivAvatar, mOrderDetailBean.getStoreLogoUrl(), 4);
            tvShopName.setText(mOrderDetailBean.getStoreName());
        } else if (mOrderDetailBean.getOrderBelongMall() == AppConstant.ORDER_BELONG_POINT_SHOP) {
            ivAvatar.setImageResource(R.drawable.iv_ps_order_big);
            tvShopName.setText("积分商城");
        }
        // Only an unpaid order shows the pay countdown, fed with the remaining payment time from
        // the response. When the widget reports the time is over, initListener's callback fetches
        // the order again. The new bind hides the widget once the status is no longer unpaid.
        if (mOrderDetailBean.getOrderStatus() == AppConstant.ORDER_STATUS_NO_PAY) {
            lbPayCountWidget.setVisibility(View.VISIBLE);
            lbPayCountWidget.drawBorder();
            countDown(mOrderDetailBean.getRemainingPaymentTime());
        } else {
            lbPayCountWidget.setVisibility(View.GONE);
        }


        mGoodsInOrderList = mOrderDetailBean.getOrderDetailList();

        tvOrderCode.setText(mOrderDetailBean.getOrderNum());
        tvBeizhuInfo.setText(mOrderDetailBean.getLeaveMessage());
        // The guide row appears only when the staff name is non-empty; null or "" hides it.
        if (!TextUtils.isEmpty(mOrderDetailBean.getStaffName())) {
            layoutGuide.setVisibility(View.VISIBLE);
            tvGuiderName.setText(mOrderDetailBean.getStaffName());
        } else {
            layoutGuide.setVisibility(View.GONE);
        }

        // This first switch only sets the source label and the pick-up code. Pick-type orders
        // (SS_PICK, PS_PICK, PS_EXCHANGE) hide the code while unpaid, awaiting delivery, awaiting
        // receipt or closed. In any other status, for example NO_PICKUP or FINISHED, they show
        // "提货码：" followed by the code. Other order types leave tvPickUpCode as it was.
        switch (mOrderDetailBean.getOrderType()) {
            case AppConstant.ORDER_TYPE_SS_EXPRESS:
            case AppConstant.ORDER_TYPE_PS_EXPRESS:
                tvOrderType.setText("APP下单");
                break;
            case AppConstant.ORDER_TYPE_SS_PICK:
            case AppConstant.ORDER_TYPE_PS_PICK:
            case AppConstant.ORDER_TYPE_PS_EXCHANGE:
                // Made visible first, then the condition below decides the final state, so the net
                // result depends only on the status check.
                tvPickUpCode.setVisibility(View.VISIBLE);
                if (mOrderDetailBean.getOrderStatus() == AppConstant.ORDER_STATUS_NO_PAY || mOrderDetailBean.getOrderStatus() == AppConstant.ORDER_STATUS_NO_DELIVER
                        || mOrderDetailBean.getOrderStatus() == AppConstant.ORDER_STATUS_NO_RECEIVE || mOrderDetailBean.getOrderStatus() == AppConstant.ORDER_STATUS_CLOSED) {
                    tvPickUpCode.setVisibility(View.GONE);
                } else {
                    tvPickUpCode.setVisibility(View.VISIBLE);
                    tvPickUpCode.setText("提货码：" + mOrderDetailBean.getPickValidNum());
                }
                tvOrderType.setText("APP下单");
                break;
            // Store-checkout orders get a different source label from the APP label used by the
            // express and pick types above.
            case AppConstant.ORDER_TYPE_SS_CHECKOUT://门店下单
                tvOrderType.setText("门店下单");
                break;

            default:
                break;
        }

        tvOrderTime.setText(mOrderDetailBean.getCreateTime());
        // Maps the pay mode to a label; any value not listed, including an unpaid order's, shows
        // "/".
        switch (mOrderDetailBean.getPayMode()) {
            case AppConstant.PAY_TYPE_ALIPAY://支付宝
                tvPayType.setText("支付宝");
                break;
            case AppConstant.PAY_TYPE_WECHAT_PAY:
                tvPayType.setText("微信");
                break;
            case AppConstant.PAY_TYPE_CASH_PAY:
                tvPayType.setText("现金");
                break;
            case AppConstant.PAY_TYPE_BALANCE_PAY:
                tvPayType.setText("余额支付");
                break;
            case AppConstant.PAY_TYPE_ACTIVITY_PAY:
                tvPayType.setText("活动");
                break;
            default:
                tvPayType.setText("/");
                break;

        }
        // A pick-up order shows the store row with the store name; express hides that row. Any
        // other value leaves both the delivery text and the row unchanged.
        switch (mOrderDetailBean.getDistributeMode()) {
            case AppConstant.DELIVER_MODE_PICK:
                tvDeliverType.setText("仅自提");
                tvPickShopName.setText(mOrderDetailBean.getStoreName());
                layoutShop.setVisibility(View.VISIBLE);
                break;
            case AppConstant.DELIVER_MODE_DELIVER:
                tvDeliverType.setText("快递");
                layoutShop.setVisibility(View.GONE);
                break;

        }


        // This second switch, by type and then status, sets the status label and the visible
        // buttons, and decides isAfterSale. For example, SS_EXPRESS with NO_RECEIVE shows
        // check-delivery and confirm-receipt and sets isAfterSale true. PS_EXPRESS with NO_RECEIVE
        // shows the same buttons but leaves it false. initStatus does not clear tvOrderStatus, so
        // a case that sets no text keeps the previous label.
        switch (mOrderDetailBean.getOrderType()) {
            case AppConstant.ORDER_TYPE_SS_EXPRESS:
                switch (mOrderDetailBean.getOrderStatus()) {
                    case AppConstant.ORDER_STATUS_NO_PAY:
                        tvOrderStatus.setText("待支付");
                        tvCancelOrder.setVisibility(View.VISIBLE);
                        tvPayOrder.setVisibility(View.VISIBLE);
                        break;
                    case AppConstant.ORDER_STATUS_NO_DELIVER:
                        tvOrderStatus.setText("待发货");
                        break;
                    case AppConstant.ORDER_STATUS_NO_RECEIVE:
                        tvOrderStatus.setText("待收货");
                        tvCheckDelivery.setVisibility(View.VISIBLE);
                        tvSureGetOrder.setVisibility(View.VISIBLE);
                        isAfterSale = true;
                        break;
                    // An express order in the pick-up status gets no label and no buttons.
                    case AppConstant.ORDER_STATUS_NO_PICKUP:
                        break;
                    case AppConstant.ORDER_STATUS_FINISHED:
                        tvDeleteOrder.setVisibility(View.VISIBLE);
                        tvOrderStatus.setText("已完成");
                        isAfterSale = true;
                        break;
                    case AppConstant.ORDER_STATUS_CLOSED:
                        tvOrderStatus.setText("已关闭");
                        tvDeleteOrder.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                break;
            case AppConstant.ORDER_TYPE_SS_PICK:
                switch (mOrderDetailBean.getOrderStatus()) {
                    case AppConstant.ORDER_STATUS_NO_PAY:
                        tvOrderStatus.setText("待支付");
                        tvCancelOrder.setVisibility(View.VISIBLE);
                        tvPayOrder.setVisibility(View.VISIBLE);
                        break;
                    // For store pick orders, awaiting delivery and awaiting receipt set nothing;
                    // only unpaid, pick-up, finished and closed change the view.
                    case AppConstant.ORDER_STATUS_NO_DELIVER:
                        break;
                    case AppConstant.ORDER_STATUS_NO_RECEIVE:
                        break;
                    case AppConstant.ORDER_STATUS_NO_PICKUP:
                        tvOrderStatus.setText("待自提");
                        tvCancelOrder.setVisibility(View.VISIBLE);
                        break;
                    case AppConstant.ORDER_STATUS_FINISHED:
                        tvOrderStatus.setText("已完成");
                        tvDeleteOrder.setVisibility(View.VISIBLE);
                        isAfterSale = true;
                        break;
                    case AppConstant.ORDER_STATUS_CLOSED:
                        tvOrderStatus.setText("已关闭");
                        tvDeleteOrder.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                break;
            // Store-checkout orders react only to FINISHED, which shows delete and allows
            // after-sale; every other status leaves label and buttons as reset.
            case AppConstant.ORDER_TYPE_SS_CHECKOUT://门店下单
                switch (mOrderDetailBean.getOrderStatus()) {
                    case AppConstant.ORDER_STATUS_FINISHED:
                        tvOrderStatus.setText("已完成");
                        tvDeleteOrder.setVisibility(View.VISIBLE);
                        isAfterSale = true;
                        break;
                    default:
                        break;
                }
                break;
            case AppConstant.ORDER_TYPE_PS_EXPRESS:
                switch (mOrderDetailBean.getOrderStatus()) {
                    case AppConstant.ORDER_STATUS_NO_PAY:
                        tvOrderStatus.setText("待支付");
                        tvCancelOrder.setVisibility(View.VISIBLE);
                        tvPayOrder.setVisibility(View.VISIBLE);
                        break;
                    case AppConstant.ORDER_STATUS_NO_DELIVER:
                        tvOrderStatus.setText("待发货");
                        break;
                    case AppConstant.ORDER_STATUS_NO_RECEIVE:
                        tvOrderStatus.setText("待收货");
                        tvCheckDelivery.setVisibility(View.VISIBLE);
                        tvSureGetOrder.setVisibility(View.VISIBLE);
                        break;
                    case AppConstant.ORDER_STATUS_FINISHED:
                        tvOrderStatus.setText("已完成");
                        tvDeleteOrder.setVisibility(View.VISIBLE);
                        isAfterSale = true;
                        break;
                    case AppConstant.ORDER_STATUS_CLOSED:
                        tvOrderStatus.setText("已取消");
                        tvDeleteOrder.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                break;
            // Points pick orders map both awaiting delivery and awaiting receipt to the same
            // "正在配送" label and show no buttons for them.
            case AppConstant.ORDER_TYPE_PS_PICK:
                switch (mOrderDetailBean.getOrderStatus()) {
                    case AppConstant.ORDER_STATUS_NO_PAY:
                        tvOrderStatus.setText("待支付");
                        tvCancelOrder.setVisibility(View.VISIBLE);
                        tvPayOrder.setVisibility(View.VISIBLE);
                        break;
                    case AppConstant.ORDER_STATUS_NO_DELIVER:
                        tvOrderStatus.setText("正在配送");
                        break;
                    case AppConstant.ORDER_STATUS_NO_RECEIVE:
                        tvOrderStatus.setText("正在配送");
                        break;
                    case AppConstant.ORDER_STATUS_NO_PICKUP:
                        tvOrderStatus.setText("待自提");
                        break;
                    case AppConstant.ORDER_STATUS_FINISHED:
                        tvDeleteOrder.setVisibility(View.VISIBLE);
                        tvOrderStatus.setText("已完成");
                        isAfterSale = true;
                        break;
                    case AppConstant.ORDER_STATUS_CLOSED:
                        tvOrderStatus.setText("已取消");
                        tvDeleteOrder.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                break;
            // Exchange orders have no unpaid case, so cancel and pay never appear. FINISHED shows
            // delete but, unlike the other types, leaves isAfterSale false.
            case AppConstant.ORDER_TYPE_PS_EXCHANGE:
                switch (mOrderDetailBean.getOrderStatus()) {
                    case AppConstant.ORDER_STATUS_NO_DELIVER:
                        tvOrderStatus.setText("正在配送");
                        break;
                    case AppConstant.ORDER_STATUS_NO_RECEIVE:
                        tvOrderStatus.setText("正在配送");
                        break;
                    case AppConstant.ORDER_STATUS_NO_PICKUP:
                        tvOrderStatus.setText("待自提");
                        break;
                    case AppConstant.ORDER_STATUS_FINISHED:
                        tvOrderStatus.setText("已完成");
                        tvDeleteOrder.setVisibility(View.VISIBLE);
                        break;
                    case AppConstant.ORDER_STATUS_CLOSED:
                        tvOrderStatus.setText("已取消");
                        tvDeleteOrder.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }

        // A fresh LinearLayoutManager is set on every bind, just before the new adapter replaces
        // the old one.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // A non-empty order score marks a points order. The adapter runs in TYPE_POINT mode, the
        // payable and total show the score plus "积分", and discount and delivery fee show "-".
        // Otherwise the adapter uses TYPE_PRICE and amounts get a "￥" prefix. Both branches format
        // the goods count through R.string.format_goods_sum.
        if (!TextUtils.isEmpty(mOrderDetailBean.getOrderScore())) {
            // isAfterSale is passed in here, so it must already reflect the switch above.
            mAdapterGoodsInOrderList = new AdapterGoodsInOrderDetail(R.layout.layout_goods_base_gray_with_return_goods, mGoodsInOrderList, AdapterGoodsInOrderDetail.TYPE_POINT, isAfterSale);

            tvShouldPay.setText(mOrderDetailBean.getOrderScore() + "积分");
            tvPriceTotal.setText(mOrderDetailBean.getOrderScore() + "积分");
            tvPriceDiscount.setText("-");
            tvDeliverFee.setText("-");
            tvGoodsSum.setText(String.format(mContext.getResources().getString(R.string.format_goods_sum), BizGoodsUtil.getTotalSum(mGoodsInOrderList)));
        } else {
            mAdapterGoodsInOrderList = new AdapterGoodsInOrderDetail(R.layout.layout_goods_base_gray_with_return_goods, mGoodsInOrderList, AdapterGoodsInOrderDetail.TYPE_PRICE, isAfterSale);

            tvShouldPay.setText("￥" + mOrderDetailBean.getOrderActualMoney());
            tvPriceTotal.setText("￥" + mOrderDetailBean.getOrderTotalMoney());
            tvPriceDiscount.setText("-￥" + mOrderDetailBean.getProductDiscountMoney());
            tvGoodsSum.setText(String.format(mContext.getResources().getString(R.string.format_goods_sum), BizGoodsUtil.getTotalSum(mGoodsInOrderList)));
            // A null express fee shows "-" rather than "￥null".
            if (mOrderDetailBean.getExpressFee() != null) {
                tvDeliverFee.setText("￥" + mOrderDetailBean.getExpressFee());
            } else {
                tvDeliverFee.setText("-");
            }
        }
        mRecyclerView.setAdapter(mAdapterGoodsInOrderList);

        // The return-goods callback copies the store name, logo and mall type into a
        // GoodsInReturnBean. It then opens FragmentReturnGoods with the chosen item and the order
        // number through startWithPop.
        mAdapterGoodsInOrderList.setOnReturnGoodsListener(new AdapterGoodsInOrderDetail.OnReturnGoodsListener() {
            @Override
            public void onReturnGoods(GoodsInOrderDetailBean goodsInOrderDetail) {
                GoodsInReturnBean goodsInReturnBean = new GoodsInReturnBean();
                goodsInReturnBean.setStoreName(mOrderDetailBean.getStoreName());
                goodsInReturnBean.setStoreLogoUrl(mOrderDetailBean.getStoreLogoUrl());
                goodsInReturnBean.setOrderBelongMall(mOrderDetailBean.getOrderBelongMall());
                startWithPop(FragmentReturnGoods.newInstance(goodsInOrderDetail, goodsInReturnBean, mOrderDetailBean.getOrderNum()));
            }
        });

    }

    /**
     * Hands the remaining payment time straight to the widget, which runs the countdown and fires
     * onTimeOver.
     */
    private void countDown(long ms) {
        lbPayCountWidget.setTime(ms);
    }

    /**
     * Every action button shares this fragment's onClick; whether a button can be tapped depends
     * only on the visibility set during binding.
     */
    private void initListener() {
        tvCheckDelivery.setOnClickListener(this);
        tvCancelOrder.setOnClickListener(this);
        tvSureGetOrder.setOnClickListener(this);
        tvDeleteOrder.setOnClickListener(this);
        tvPayOrder.setOnClickListener(this);

        lbPayCountWidget.setOnTimeOverLister(new LbPayCountWidget.OnTimeOverLister() {
            @Override
            public void onTimeOver() {
                // Uses orderNum from the arguments rather than the bean, so a re-fetch works even
                // before any bind succeeded.
                sendRequestGetOrderDetail(orderNum);
            }
        });
    }


    /**
     * On a success return code the returnContent is parsed into an OrderDetailBean and bound. Any
     * other code toasts the server message. Other failures go to otherListener. This fragment and
     * FragmentEvent.DESTROY_VIEW are passed to ApiMethod with the request.
     */
    private void sendRequestGetOrderDetail(String orderCode) {
        SimpleObserverOnNextListener<BaseResponse> observerOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    OrderDetailBean orderDetailBean = JsonUtil.getObject(baseResponse.getReturnContent(), OrderDetailBean.class);
                    bindOrderDetail(orderDetailBean);
                } else {
                    ToastUtils.showShort(baseResponse.getMessage());
                }
            }
        };
        ApiMethod.getOrderDetail(new SimpleLbObserver<BaseResponse>(observerOnNextListener, otherListener), orderCode, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Sends an order operation as a body with "orderNum" and "operationType". The type is "1" for
     * cancel, "2" for confirm receipt or "3" for delete, as the dialogs in onClick use them. If
     * BizUtil returns a null body, nothing is sent and no message is shown.
     */
    private void sendRequestOperateOrder(String orderNum, String operateType) {
        Map<String, String> map = new HashMap<>();
        map.put("orderNum", orderNum);
        map.put("operationType", operateType);

        RequestBody body = BizUtil.getBodyFromMap(map);

        if (body != null) {
            SimpleObserverOnNextListener<BaseResponse> observerOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
                @Override
                public void onNext(BaseResponse baseResponse) {
                    if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                        // A successful delete pops this page and then posts OrderDeleteEvent with
                        // the number; no re-fetch follows because the page is gone.
                        if (operateType.equals("3")) {
                            pop();
                            EventBus.getDefault().post(new OrderDeleteEvent(orderNum));
                        } else {

                            // A successful cancel also posts CancelOrderEvent. Both cancel and
                            // confirm-receipt then re-fetch the order and post OrderChangeEvent,
                            // so a cancel ("1") yields two events and a confirm ("2") one.
                            if (operateType.equals("1")) {
                                EventBus.getDefault().post(new CancelOrderEvent());
                            }

                            sendRequestGetOrderDetail(mOrderDetailBean.getOrderNum());
                            EventBus.getDefault().post(new OrderChangeEvent());
                        }
                    } else {
                        ToastUtils.showShort(baseResponse.getMessage());
                    }
                }
            };

            // Session expiry is forwarded to the host activity, which this cast requires to be a
            // MainActivity.
            SimpleObserverOtherListener otherObserverListener = new SimpleObserverOtherListener() {
                @Override
                public void onSessionOutOfDate() {
                    ((MainActivity) getActivity()).onSessionOutOfDate();
                }

                // The server message is ignored; each known type gets its own fixed failure toast,
                // and any other type shows nothing.
                @Override
                public void onError(String message) {
                    if (operateType.equals("1")) {
                        ToastUtils.showShort("取消订单失败");
                    } else if (operateType.equals("2")) {
                        ToastUtils.showShort("确认收货失败");
                    } else if (operateType.equals("3")) {
                        ToastUtils.showShort("删除收货失败");
                    }

                }
            };
            ApiMethod.operateOrder(new SimpleLbObserver<BaseResponse>(observerOnNextListener, otherObserverListener), body, this, FragmentEvent.DESTROY_VIEW);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                pop();
                break;
            case R.id.tv_check_delivery://查看物流
                // The formal run mode opens the tracking page on one base address and any other
                // mode on another, both with the order number appended as the orderNum query
                // value.
                if (AppConfigManager.getAppconfigManager(mContext).getDevMode() == AppConstant.KEY_RUN_MODE_FORMAL)
                    start(FragmentCheckDelivery.newInstance("https://h5.shop.example/v2/express?orderNum=" + mOrderDetailBean.getOrderNum()));
                else {
                    start(FragmentCheckDelivery.newInstance("http://192.168.1.102:8088/v2/express?orderNum=" + mOrderDetailBean.getOrderNum()));
                }
                break;
            case R.id.tv_cancel_order://取消订单

                // The dialog is shown first and then given its listener. The left button only
                // dismisses it; the right button dismisses it and sends cancel type "1" for the
                // bound order.
                DialogLbCommon dialogCancelOrder = DialogLbCommon.getDialogLbCommon(AppConstant.DIALOG_COMMON_CHOOSE, "是否取消该订单", "取消", "确定");
                dialogCancelOrder.show(getFragmentManager(), FragmentOrderDetail.class.getSimpleName());
                dialogCancelOrder.setOnTwoButtonClickListener(new DialogLbCommon.OnTwoButtonClickListener() {
                    @Override
                    public void onLeftClick() {
                        dialogCancelOrder.dismiss();
                    }

                    @Override
                    public void onRightClick() {
                        dialogCancelOrder.dismiss();
                        sendRequestOperateOrder(mOrderDetailBean.getOrderNum(), "1");
                    }
                });
                break;
            case R.id.tv_sure_get_order://确认收货
                // Same confirmation pattern as cancel; the right button sends type "2" to confirm
                // receipt.
                DialogLbCommon dialogSureOrder = DialogLbCommon.getDialogLbCommon(AppConstant.DIALOG_COMMON_CHOOSE, "是否确认收货", "取消", "确定");
                dialogSureOrder.show(getFragmentManager(), FragmentOrderDetail.class.getSimpleName());
                dialogSureOrder.setOnTwoButtonClickListener(new DialogLbCommon.OnTwoButtonClickListener() {
                    @Override
                    public void onLeftClick() {
                        dialogSureOrder.dismiss();
                    }

                    @Override
                    public void onRightClick() {
                        dialogSureOrder.dismiss();
                        sendRequestOperateOrder(mOrderDetailBean.getOrderNum(), "2");
                    }
                });
                break;
            case R.id.tv_delete_order://删除订单
                // Same confirmation pattern; the right button sends type "3", whose success
                // handler closes this page.
                DialogLbCommon dialogDeleteOrder = DialogLbCommon.getDialogLbCommon(AppConstant.DIALOG_COMMON_CHOOSE, "是否删除该订单", "取消", "确定");
                dialogDeleteOrder.show(getFragmentManager(), FragmentOrderDetail.class.getSimpleName());
                dialogDeleteOrder.setOnTwoButtonClickListener(new DialogLbCommon.OnTwoButtonClickListener() {
                    @Override
                    public void onLeftClick() {
                        dialogDeleteOrder.dismiss();
                    }

                    @Override
                    public void onRightClick() {
                        dialogDeleteOrder.dismiss();
                        sendRequestOperateOrder(mOrderDetailBean.getOrderNum(), "3");
                    }
                });
                break;
            case R.id.tv_pay_order://支付订单
                // Opens the pay page with the order number and mall type; when the countdown ends
                // or a refresh event arrives, this page re-fetches and rebinds.
                start(FragmentPayOrder.newInstance(mOrderDetailBean.getOrderNum(), mOrderDetailBean.getOrderBelongMall()));
                break;
            default:
                break;

        }
    }

    // 刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrder(OrderDetailRefreshEvent orderDetailRefreshEvent) {
        // Runs on the main thread, as it leads to view updates in bindOrderDetail; it re-fetches
        // with the code from the arguments.
        sendRequestGetOrderDetail(orderNum);
    }

    /**
     * Stops the widget's countdown so it cannot fire onTimeOver and start a request after the
     * fragment is destroyed; the null check covers a widget that was never bound.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lbPayCountWidget != null) {
            lbPayCountWidget.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, pairing with the registration in initData, so
        // refresh events stop reaching a page without views.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
