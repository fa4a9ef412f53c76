/*
 * Shows the progress of one after-sale request. The store header comes from a GoodsInReturnBean
 * passed in the arguments, while the goods summary, status and step history come from two server
 * requests keyed by the order detail code. initData reads the arguments, starts both requests and
 * registers with EventBus, and initView fills the title bar and store header. When an
 * AgreeReturnGoodsEvent or RefuseReturnGoodsEvent is posted, both requests are sent again so
 * status and goods are redrawn, until onDestroyView unregisters the fragment.
 */
package com.lb.nearshop.ui.fragment.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.adapter.AdapterAfterSale;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.goods.GoodsInReturnBean;
import com.lb.nearshop.entity.goods.GoodsInReturnOrderBean;
import com.lb.nearshop.entity.order.AfterSaleBean;
import com.lb.nearshop.event.AgreeReturnGoodsEvent;
import com.lb.nearshop.event.RefuseReturnGoodsEvent;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.util.json.JsonUtil;
import com.lb.nearshop.util.pic.ImageLoaderUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentAfterSaleDetailInProgress extends BaseCommonFragment implements View.OnClickListener {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    @BindView(R.id.tv_shop_name)
    TextView tvShopName;

    @BindView(R.id.tv_product_name)
    TextView tvProductName;

    @BindView(R.id.tv_size)
    TextView tvSize;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_sum)
    TextView tvSum;

    @BindView(R.id.tv_status)
    TextView tvStatus;

    @BindView(R.id.iv_product)
    ImageView ivProductPic;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private String mOrderDetailCode;

    /**
     * Dereferenced by initView for the store header and by bindAfterSale for status 2, so it must
     * be present in the arguments by then.
     */
    private GoodsInReturnBean returnBean;

    private GoodsInReturnOrderBean mGoodsInReturnOrderBean;

    public FragmentAfterSaleDetailInProgress() {
    }

    /**
     * putSerializable only accepts a Serializable, so GoodsInReturnBean has to implement it for
     * this to compile.
     */
    public static FragmentAfterSaleDetailInProgress newInstance(String orderDetailCode, GoodsInReturnBean goodsInReturnBean) {
        FragmentAfterSaleDetailInProgress fragment = new FragmentAfterSaleDetailInProgress();
        Bundle args = new Bundle();
        args.putString("ORDER_DETAIL_CODE", orderDetailCode);
        args.putSerializable("GOODS_RETURN_BEAN", goodsInReturnBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        this.mContext = mContext;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_after_sale_detail_in_progress;
    }

    @Override
    public void initData() {
        // Like the delivery screen, this assumes the newInstance Bundle. The requests go out only
        // if the detail code key exists.
        Bundle arguments = getArguments();
        if (arguments.containsKey("ORDER_DETAIL_CODE")) {
            mOrderDetailCode = arguments.getString("ORDER_DETAIL_CODE");
            sendRequestGetAfterSaleInfo();
            sendRequestGetGoodsItemByDetailCode();
        }

        if (arguments.containsKey("GOODS_RETURN_BEAN")) {
            returnBean = (GoodsInReturnBean) arguments.getSerializable("GOODS_RETURN_BEAN");
        }

        // Pairs with unregister in onDestroyView. EventBus throws if the same subscriber registers
        // twice, so this must not run again before that unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setTitleText("售后详情");

        // Own-store orders show the store logo cropped to a circle and the store name. Any other
        // value gets the fixed point-shop icon and label.
        if (returnBean.getOrderBelongMall() == AppConstant.ORDER_BELONG_SELF_SHOP) {
            ImageLoaderUtils.displayCircle(mContext, ivAvatar, returnBean.getStoreLogoUrl());
            tvShopName.setText(returnBean.getStoreName());
        } else {
            ivAvatar.setImageResource(R.drawable.ic_point_shop_selected);
            tvShopName.setText("积分商城");
        }

        initListener();
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void sessionOutOfDate() {

    }

    @Override
    public void requestError(String errorMsg) {

    }

    @Override
    public String getPageTag() {
        return null;
    }

    private void initListener() {
        ntb.setOnLeftImageListener(this);
    }

    private void sendRequestGetAfterSaleInfo() {
        SimpleObserverOnNextListener<BaseResponse> onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Non-success codes leave the status text and the history list unchanged.
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    AfterSaleBean afterSaleBean = JsonUtil.getObject(baseResponse.getReturnContent(), AfterSaleBean.class);
                    bindAfterSale(afterSaleBean);
                }
            }
        };

        // Bound to FragmentEvent.DESTROY_VIEW in the same way as the goods request below.
        ApiMethod.getOrderAfterSaleInfo(new SimpleLbObserver<>(onNextListener, otherListener), mOrderDetailCode, this, FragmentEvent.DESTROY_VIEW);
    }

    private void sendRequestGetGoodsItemByDetailCode() {
        SimpleObserverOnNextListener<BaseResponse> onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    mGoodsInReturnOrderBean = JsonUtil.getObject(baseResponse.getReturnContent(), GoodsInReturnOrderBean.class);
                    bindGoodsInfo();
                }
            }
        };

        ApiMethod.getGoodsItemByDetailCode(new SimpleLbObserver<>(onNextListener, otherListener), mOrderDetailCode, this, FragmentEvent.DESTROY_VIEW);
    }

    private void bindGoodsInfo() {
        // The same image options and price styling as the delivery screen. Price 9.9 becomes
        // "￥9.9", and the span from index 0 to 1 shrinks only "￥" to half size.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.iv_default_avatar)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        ImageLoaderUtils.getGlideManager().load(mGoodsInReturnOrderBean.getProductPicUrl()).apply(options).into(ivProductPic);
        //设置尺寸
        tvSize.setText(String.format(mContext.getResources().getString(R.string.format_string_size), mGoodsInReturnOrderBean.getColor(), mGoodsInReturnOrderBean.getSize()));
        tvProductName.setText(mGoodsInReturnOrderBean.getProductName());
        tvPrice.setText("￥" + mGoodsInReturnOrderBean.getPrice());
        SpannableString string = new SpannableString(tvPrice.getText().toString());
        //将第一个参数控制货币的大小
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.5f);
        string.setSpan(sizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(string);
        tvSum.setText("x1");
    }

    private void bindAfterSale(AfterSaleBean afterSaleBean) {
        // Status 2 is a bare literal, but a switch rejects duplicate labels, so it differs from
        // every named constant here. Its label depends on where the order belongs. Statuses not
        // listed keep whatever text the view already shows.
        switch (afterSaleBean.getServiceStatus()) {
            case AppConstant.ORDER_AFTER_SALE_APPLY:
                tvStatus.setText("申请退货");
                break;
            case 2:
                if (returnBean.getOrderBelongMall() == AppConstant.ORDER_BELONG_POINT_SHOP) {
                    tvStatus.setText("等待退货");
                } else {
                    tvStatus.setText("退货成功");
                }
                break;
            case AppConstant.ORDER_AFTER_SALE_SEND:
                tvStatus.setText("已寄出");
                break;
            case AppConstant.ORDER_AFTER_SALE_SUCCESS:
                tvStatus.setText("退货成功");
                break;
            case AppConstant.ORDER_AFTER_SALE_REJECT:
                tvStatus.setText("已拒绝");
                break;
            default:
                break;
        }

        // A new layout manager and adapter are built on every successful response, so a refresh
        // after an event replaces the list rather than updating it.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        AdapterAfterSale adapter = new AdapterAfterSale(R.layout.item_after_sale_state, afterSaleBean.getOrderAfterSaleProcessList());
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                pop();
                break;
            default:
                break;
        }
    }

    /**
     * ThreadMode.MAIN runs the handler on the main thread whatever thread posted the event. The
     * empty check skips the refresh when no detail code came in the arguments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrder(AgreeReturnGoodsEvent agreeReturnGoodsEvent) {
        if (!TextUtils.isEmpty(mOrderDetailCode)) {
            sendRequestGetAfterSaleInfo();
            sendRequestGetGoodsItemByDetailCode();
        }
    }

    /**
     * Overloaded by event type; EventBus picks the handler from the posted event's class, so the
     * shared method name carries no meaning.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrder(RefuseReturnGoodsEvent refuseReturnGoodsEvent) {
        if (!TextUtils.isEmpty(mOrderDetailCode)) {
            sendRequestGetAfterSaleInfo();
            sendRequestGetGoodsItemByDetailCode();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering at view teardown stops events at the same lifecycle point, DESTROY_VIEW,
        // that the requests are tied to.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
