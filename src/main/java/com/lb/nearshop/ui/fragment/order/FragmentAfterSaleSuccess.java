/*
 * Shows one after-sale case: a product card and a return address fetched from the server, plus a
 * tracking page loaded into a web view. The factory stores a detail code and a service order code
 * as arguments, and initData reads them back. The detail code drives two independent requests
 * whose success callbacks fill the address rows and the product card, in whatever order the
 * responses arrive. initView wires the title bar's back button and points the web view at a page
 * keyed by the service order code, using the context captured in onAttach.
 */
package com.lb.nearshop.ui.fragment.order;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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

/**
 * 售后详情
 */
public class FragmentAfterSaleSuccess extends BaseCommonFragment implements View.OnClickListener{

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
     * Key for both server requests; if the arguments lack ORDER_DETAIL_CODE it stays null and
     * neither request is sent.
     */
    private String mOrderDetailCode;
    /**
     * Becomes the orderNum query value of the page loaded into the web view.
     */
    private String mServiceOrderCode;
    /**
     * Set only by a successful item response, just before bindGoodsInfo reads it.
     */
    private GoodsInReturnOrderBean mGoodsInReturnOrderBean;

    /**
     * The two keys written here must match the ones initData checks; a null code still stores its
     * key, so containsKey succeeds and null is read back.
     */
    public static FragmentAfterSaleSuccess newInstance(String detailCode,String serviceOrderCode){
        FragmentAfterSaleSuccess mFragmentAfterSaleSuccess = new FragmentAfterSaleSuccess();
        Bundle args = new Bundle();
        args.putString("ORDER_DETAIL_CODE",detailCode);
        args.putString("SERVICE_ORDER_CODE",serviceOrderCode);
        mFragmentAfterSaleSuccess.setArguments(args);
        return mFragmentAfterSaleSuccess;
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        // Keeps the attached context for later resource and app-config lookups.
        this.mContext = mContext;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Both requests need the detail code, so they start only when its key is present;
        // getArguments must return a bundle, since it is used without a null check.
        if(bundle.containsKey("ORDER_DETAIL_CODE")){
            mOrderDetailCode = bundle.getString("ORDER_DETAIL_CODE");
            sendRequestGetReturnGoodsAddressInfo();
            sendRequestGetGoodsItemByDetailCode();
        }
        if(bundle.containsKey("SERVICE_ORDER_CODE")){
            mServiceOrderCode = bundle.getString("SERVICE_ORDER_CODE");
        }
    }

    @Override
    public void initView() {
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setTitleText("售后详情");
        initListener();
        // The two candidate pages differ only in host; both pass the service order code as
        // orderNum with type=aftersale.
        String url;
        // dev mode 3 uses the release express page, any other mode the local one
        if(AppConfigManager.getAppconfigManager(mContext).getDevMode() == AppConstant.KEY_RUN_MODE_FORMAL){
            url = "https://singlepage.shop.example/v2/express?orderNum="+mServiceOrderCode+"&type=aftersale";
        }else{
            url = "http://192.168.1.102:8088/v2/express?orderNum="+mServiceOrderCode+"&type=aftersale";
        }
        mWebView.init();
        mWebView.loadUrl(url);
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_after_sale_success;
    }

    /**
     * Assumes the host activity is MainActivity; any other host makes this cast throw
     * ClassCastException.
     */
    @Override
    public void sessionOutOfDate() {
        ((MainActivity)getActivity()).onSessionOutOfDate();
    }

    /**
     * Reports the message as a short toast and changes no view.
     */
    @Override
    public void requestError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public String getPageTag() {
        return FragmentAfterSaleSuccess.class.getName();
    }

    private void initListener(){
        ntb.setOnLeftImageListener(this);
    }

    /**
     * 获取退货地址
     */
    private void sendRequestGetReturnGoodsAddressInfo(){
        // A response whose return code is not success is ignored, so the address rows keep their
        // layout defaults.
        SimpleObserverOnNextListener simpleObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if(baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS){
                    AfterSaleAddressBean bean = JsonUtil.getObject(baseResponse.getReturnContent(),AfterSaleAddressBean.class);
                    bindAddress(bean);
                }
            }
        };
        // Tying the request to DESTROY_VIEW through RxLifecycle drops it when the fragment's view
        // is destroyed, so onNext does not write into views that are gone.
        ApiMethod.getReturnGoodsAddressInfo(new SimpleLbObserver<BaseResponse>(simpleObserverOnNextListener, otherListener),
                mOrderDetailCode,this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 根据订单详情编码获取商品信息
     */
    private void sendRequestGetGoodsItemByDetailCode(){
        SimpleObserverOnNextListener simpleObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if(baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS){
                    // Stored in the field because bindGoodsInfo reads the product from there, not
                    // from a parameter.
                    mGoodsInReturnOrderBean = JsonUtil.getObject(baseResponse.getReturnContent(),GoodsInReturnOrderBean.class);
                    bindGoodsInfo();
                }
            }
        };
        ApiMethod.getGoodsItemByDetailCode(new SimpleLbObserver<BaseResponse>(simpleObserverOnNextListener, otherListener),
                mOrderDetailCode, this, FragmentEvent.DESTROY_VIEW);
    }


    private void bindGoodsInfo(){
        // Crops to fill the image view, shows the default avatar drawable if loading fails, runs
        // at high priority and caches original and transformed images on disk.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .error(R.drawable.iv_default_avatar)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        ImageLoaderUtils.getGlideManager().load(mGoodsInReturnOrderBean.getProductPicUrl()).apply(requestOptions).into(ivProductPic);
        tvSize.setText(String.format(mContext.getResources().getString(R.string.format_string_size),mGoodsInReturnOrderBean.getColor(),mGoodsInReturnOrderBean.getSize()));
        tvProductName.setText(mGoodsInReturnOrderBean.getProductName());
        // The price is set as plain text and then read back to build a span; for a price of 99 the
        // text is ￥99, and the span over index 0 to 1 draws only the currency sign at half size.
        tvPrice.setText("￥"+mGoodsInReturnOrderBean.getPrice());
        SpannableString ss = new SpannableString(tvPrice.getText().toString());
        RelativeSizeSpan rss = new RelativeSizeSpan(0.5f);
        ss.setSpan(rss, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(ss);
        // The quantity is always shown as one, whatever the bean holds.
        tvSum.setText("x1");
    }

    private void bindAddress(AfterSaleAddressBean bean){
        // Name and phone share one line, separated by spaces; the zone is joined to the street
        // address with no separator, so zone X and address Y read XY.
        tvReceiverName.setText("收货人："+bean.getReceipter()+"      "+bean.getConnectTel());
        tvAddress.setText(bean.getZone()+bean.getConnectAddress());
    }

    @Override
    public void onClick(View view) {
        // Only the title bar's left image is registered with this listener; any other id does
        // nothing.
        if(view.getId() == R.id.image_left){
            pop();
        }
    }
}
