/*
 * Shows the after-sale delivery screen for one returned order line. The goods summary and the
 * return address come from two server requests keyed by the order detail code, and a web view
 * loads a tracking page keyed by the service order code. newInstance packs both codes into the
 * arguments, initData reads them and fires the requests, and initView sets up the title bar and
 * the page URL. Each success callback parses the JSON payload into a bean and fills its own group
 * of views, so the two responses can land in either order.
 */
package com.lb.nearshop.ui.fragment.order;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.config.AppConfigManager;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.goods.GoodsInReturnOrderBean;
import com.lb.nearshop.entity.order.AfterSaleAddressBean;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.ui.view.webview.LbWebView;
import com.lb.nearshop.util.json.JsonUtil;
import com.lb.nearshop.util.pic.ImageLoaderUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

public class FragmentAfterSaleCheckDelivery extends BaseCommonFragment implements View.OnClickListener {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    @BindView(R.id.tv_product_name)
    TextView tvProductName;

    @BindView(R.id.tv_size)
    TextView tvSize;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_sum)
    TextView tvSum;

    @BindView(R.id.iv_product)
    ImageView ivProductPic;

    @BindView(R.id.tv_receiver_name)
    TextView tvReceiverName;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.webview)
    LbWebView mWebView;

    /**
     * Key sent with both server requests; set only when the arguments contain it.
     */
    private String mOrderDetailCode;

    /**
     * Used only to build the tracking-page URL in initView.
     */
    private String mServiceOrderCode;

    /**
     * Filled by the goods request's success callback and read by bindGoodsInfo straight after.
     */
    private GoodsInReturnOrderBean mGoodsInReturnOrderBean;

    public FragmentAfterSaleCheckDelivery() {
    }

    /**
     * Arguments survive fragment recreation, which is why the codes travel in the Bundle under
     * these keys instead of through the constructor.
     */
    public static FragmentAfterSaleCheckDelivery newInstance(String orderDetailCode, String serviceOrderCode) {
        FragmentAfterSaleCheckDelivery fragment = new FragmentAfterSaleCheckDelivery();
        Bundle args = new Bundle();
        args.putString("ORDER_DETAIL_CODE", orderDetailCode);
        args.putString("SERVICE_ORDER_CODE", serviceOrderCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        // Keeps the attached Context in the inherited mContext, which initView needs for the
        // config manager and bindGoodsInfo needs for string resources.
        this.mContext = mContext;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_after_sale_check_delivery;
    }

    @Override
    public void initData() {
        // Expects the Bundle built by newInstance, since getArguments() is dereferenced directly.
        // Both requests start only when the detail code key is present, because both send that
        // code.
        Bundle arguments = getArguments();
        if (arguments.containsKey("ORDER_DETAIL_CODE")) {
            mOrderDetailCode = arguments.getString("ORDER_DETAIL_CODE");
            sendRequestGetReturnGoodsAddressInfo();
            sendRequestGetGoodsItemByDetailCode();
        }

        if (arguments.containsKey("SERVICE_ORDER_CODE")) {
            mServiceOrderCode = arguments.getString("SERVICE_ORDER_CODE");
        }
    }

    @Override
    public void initView() {
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setTitleText("售后详情");

        initListener();

        String url;
        // dev mode 3 uses the production tracking page, everything else the local test server
        if (AppConfigManager.getAppconfigManager(mContext).getDevMode() == AppConstant.KEY_RUN_MODE_FORMAL) {
            url = "https://singlepage.shop.example/v2/express?orderNum=" + mServiceOrderCode + "&type=aftersale";
        } else {
            url = "http://192.168.1.102:8088/v2/express?orderNum=" + mServiceOrderCode + "&type=aftersale";
        }

        mWebView.init();
        mWebView.loadUrl(url);
    }

    @Override
    public void finishRefresh() {

    }

    /**
     * The cast requires the host activity to be MainActivity; any other host throws
     * ClassCastException here.
     */
    @Override
    public void sessionOutOfDate() {
        ((MainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String errorMsg) {
        // Request errors reported back to the fragment surface as a short toast.
        ToastUtils.showShort(errorMsg);
    }

    @Override
    public String getPageTag() {
        return FragmentAfterSaleCheckDelivery.class.getName();
    }

    private void initListener() {
        ntb.setOnLeftImageListener(this);
    }

    private void sendRequestGetReturnGoodsAddressInfo() {
        SimpleObserverOnNextListener<BaseResponse> onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Any return code other than RESPONSE_SUCCESS leaves the address views untouched.
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    AfterSaleAddressBean addressBean = JsonUtil.getObject(baseResponse.getReturnContent(), AfterSaleAddressBean.class);
                    bindAddress(addressBean);
                }
            }
        };

        // Passes this fragment and FragmentEvent.DESTROY_VIEW along with the observer. In
        // RxLifecycle that event marks the view teardown, the point a stream bound to it is meant
        // to end.
        ApiMethod.getReturnGoodsAddressInfo(new SimpleLbObserver<>(onNextListener, otherListener), mOrderDetailCode, this, FragmentEvent.DESTROY_VIEW);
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
        // Crop to fill the view, show the default avatar drawable if loading fails, rank ahead of
        // normal-priority loads, and cache both source and transformed images on disk.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.iv_default_avatar)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        ImageLoaderUtils.getGlideManager().load(mGoodsInReturnOrderBean.getProductPicUrl()).apply(options).into(ivProductPic);
        //设置尺寸
        tvSize.setText(String.format(mContext.getResources().getString(R.string.format_string_size), mGoodsInReturnOrderBean.getColor(), mGoodsInReturnOrderBean.getSize()));
        tvProductName.setText(mGoodsInReturnOrderBean.getProductName());
        // The price is written as plain text first and then read back, so the span wraps exactly
        // the displayed string.
        tvPrice.setText("￥" + mGoodsInReturnOrderBean.getPrice());
        SpannableString string = new SpannableString(tvPrice.getText().toString());
        //将第一个参数控制货币的大小
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.5f);
        // Covers index 0 to 1, the currency sign only. For example, price 25 gives "￥25", with "￥"
        // drawn at half size and "25" at full size. EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge out of the span.
        string.setSpan(sizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(string);
        // Quantity is a fixed "x1" and is not read from the bean.
        tvSum.setText("x1");
    }

    private void bindAddress(AfterSaleAddressBean addressBean) {
        // Name and phone share one line separated by a run of spaces; zone and street address are
        // concatenated with no separator.
        tvReceiverName.setText("收货人：" + addressBean.getReceipter() + "      " + addressBean.getConnectTel());
        tvAddress.setText(addressBean.getZone() + addressBean.getConnectAddress());
    }

    @Override
    public void onClick(View v) {
        // The title bar's left image is the only click source registered, so this is the single
        // back path.
        switch (v.getId()) {
            case R.id.image_left:
                pop();
                break;
            default:
                break;
        }
    }
}
