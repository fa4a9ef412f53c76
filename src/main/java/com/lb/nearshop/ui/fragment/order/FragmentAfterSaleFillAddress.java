/*
 * 售后详情页面：用户为售后单填写退货的快递信息。The screen shows the returned product and the return address, both
 * fetched from the server by the order detail code. The user picks a courier in another fragment,
 * which posts a `SelectExpressEvent` back here, and types the tracking number in a dialog. Submit
 * checks both values and sends them with the service order code; on success it closes the page and
 * posts `OrderChangeEvent`. `initData` registers with EventBus and `onDestroyView` unregisters, so
 * the courier callback only arrives while the view exists.
 */
package com.lb.nearshop.ui.fragment.order;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.entity.ExpressBean;
import com.lb.nearshop.entity.goods.GoodsInReturnOrderBean;
import com.lb.nearshop.entity.order.AfterSaleAddressBean;
import com.lb.nearshop.event.OrderChangeEvent;
import com.lb.nearshop.event.SelectExpressEvent;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.fragment.FragmentSelectDelivery;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.util.json.JsonUtil;
import com.lb.nearshop.util.lb.BizUtil;
import com.lb.nearshop.util.pic.ImageLoaderUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 售后详情页面 -- 填写售后地址页面
 */

public class FragmentAfterSaleFillAddress extends BaseCommonFragment implements View.OnClickListener {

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
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.layout_delivery_company)
    RelativeLayout layoutDeliveryCompany;
    @BindView(R.id.layout_delivery_order_number)
    RelativeLayout layoutDeliveryOrderNumber;
    @BindView(R.id.tv_delivery_order_number)
    TextView tvDeliveryOrderNumber;
    @BindView(R.id.tv_delivery_company)
    TextView tvDeliveryCompany;

    /**
     * Key for the address request, the product request and the submit body; it is only set when
     * the argument key is present.
     */
    private String mOrderDetailCode;
    /**
     * Only used in the submit body; it stays null if the argument was never supplied.
     */
    private String mServiceOrderCode;
    private GoodsInReturnOrderBean mGoodsInReturnOrderBean;

    /**
     * Stays null until `onExpressSelect` fills it; while it is null, submit stops with a prompt.
     */
    private ExpressBean mExpressBean;

    /**
     * Either argument may be null. `putString` still creates the key, so `initData` treats it as
     * present and passes null on.
     */
    public static FragmentAfterSaleFillAddress newInstance(String orderDetailId, String serviceOrderCode) {

        FragmentAfterSaleFillAddress fragment = new FragmentAfterSaleFillAddress();
        Bundle args = new Bundle();
        args.putString("ORDER_DETAIL_CODE", orderDetailId);
        args.putString("SERVICE_ORDER_CODE", serviceOrderCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for inflating the bill-number dialog, building the `AlertDialog` and reading the
        // size format string in `bindGoodsInfo`.
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_after_sale_fill_address;
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void initData() {
        // Requires arguments set through `newInstance`; `getArguments` returns null otherwise and
        // the `containsKey` call would fail.
        Bundle bundle = getArguments();
        if (bundle.containsKey("ORDER_DETAIL_CODE")) {
            mOrderDetailCode = bundle.getString("ORDER_DETAIL_CODE");
            // Both requests run independently and may return in either order. Each one only fills
            // its own views, so their order does not matter.
            sendRequestGetReturnGoodsAddressInfo();
            sendRequestGetGoodsItemByDetailCode();
        }
        if (bundle.containsKey("SERVICE_ORDER_CODE")) {
            mServiceOrderCode = bundle.getString("SERVICE_ORDER_CODE");
        }

        // Paired with the unregister in `onDestroyView`; without it, the courier chosen in
        // `FragmentSelectDelivery` would never reach `onExpressSelect`.
        EventBus.getDefault().register(this);

    }

    @Override
    public void initView() {
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setTitleText("售后详情");

        initListener();
    }

    @Override
    public void sessionOutOfDate() {
        ((MainActivity)getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String errorMessage) {
        ToastUtils.showShort(errorMessage);
    }

    @Override
    public String getPageTag() {
        return FragmentAfterSaleFillAddress.class.getName();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's back image routes here because `initListener` passes this fragment
            // to `setOnLeftImageListener`.
            case R.id.image_left:
                pop();
                break;
            case R.id.layout_delivery_company:
                start(FragmentSelectDelivery.newInstance());
                break;
            case R.id.layout_delivery_order_number:
                // Reuses the nickname-entry layout with a new hint. The field is prefilled with
                // the current number, so reopening the dialog edits the existing value.
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_enter_nickname, null);
                final EditText etBillNo = (EditText) view.findViewById(R.id.et_nickname);
                TextInputLayout textInputLayoutUser = (TextInputLayout) view.findViewById(R.id.text_input_layout_user);
                textInputLayoutUser.setHint("请输入快递单号");
                etBillNo.setText(tvDeliveryOrderNumber.getText().toString());
                new AlertDialog.Builder(mContext)
                        .setTitle(" ")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String billNo = etBillNo.getText().toString();
                                // An empty entry keeps the previous number, so the dialog cannot
                                // clear a number once it is set.
                                if (!TextUtils.isEmpty(billNo)) {
                                    tvDeliveryOrderNumber.setText(billNo);
                                }
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setView(view)
                        .create().show();
                break;
            case R.id.tv_submit:
                // Courier is checked first, then the number. For example, with no courier chosen
                // the user sees only the courier prompt, even if the number is also empty.
                if (mExpressBean == null) {
                    ToastUtils.showShort("请选择快递公司");
                    return;
                }
                String deliveryNumber = tvDeliveryOrderNumber.getText().toString();
                if (TextUtils.isEmpty(deliveryNumber)) {
                    ToastUtils.showShort("请输入快递单号");
                    return;
                }
                sendRequestCommitAfterSaleExpress(mExpressBean, deliveryNumber, mServiceOrderCode);
                break;
            default:
                break;
        }
    }

    private void initListener() {
        ntb.setOnLeftImageListener(this);

        tvSubmit.setOnClickListener(this);
        layoutDeliveryCompany.setOnClickListener(this);
        layoutDeliveryOrderNumber.setOnClickListener(this);
    }

    /**
     * 获取售后地址信息
     */
    private void sendRequestGetReturnGoodsAddressInfo() {
        // Only the success code binds the address; any other return code is ignored without a
        // message.
        SimpleObserverOnNextListener listener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    AfterSaleAddressBean bean = JsonUtil.getObject(baseResponse.getReturnContent(), AfterSaleAddressBean.class);
                    bindAddress(bean);
                }
            }
        };
        // Failures go to `otherListener`, and the call is tied to `FragmentEvent.DESTROY_VIEW` so
        // it ends together with the view it would update.
        ApiMethod.getReturnGoodsAddressInfo(new SimpleLbObserver<>(listener, otherListener),
                mOrderDetailCode, this, FragmentEvent.DESTROY_VIEW);
    }

    //获取售后单产品信息
    private void sendRequestGetGoodsItemByDetailCode() {
        SimpleObserverOnNextListener<BaseResponse> observerListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    // Stored in a field because `bindGoodsInfo` reads it instead of taking a
                    // parameter.
                    mGoodsInReturnOrderBean = JsonUtil.getObject(baseResponse.getReturnContent(), GoodsInReturnOrderBean.class);
                    bindGoodsInfo();
                }
            }
        };
        ApiMethod.getGoodsItemByDetailCode(new SimpleLbObserver<>(observerListener, otherListener), mOrderDetailCode, this,FragmentEvent.DESTROY_VIEW);
    }

    //提交售后的快递信息
    private void sendRequestCommitAfterSaleExpress(ExpressBean bean, String billNo, String serviceOrderNum) {
        // Keys are the server's field names; a null service order code or detail code is put into
        // the map as it is.
        Map<String, String> params = new HashMap<>();
        params.put("serviceOrderNum", serviceOrderNum);
        params.put("orderDetailCode", mOrderDetailCode);
        params.put("backExpressCorpCode", bean.getExpressCorpCode());
        params.put("backExpressCorpName", bean.getExpressCorpName());
        params.put("backExpressBill", billNo);
        RequestBody body = BizUtil.getBodyFromMap(params);

        // When no body can be built, nothing is sent and the user gets no feedback.
        if (body != null) {
            SimpleObserverOnNextListener listener = new SimpleObserverOnNextListener<BaseResponse>() {
                @Override
                public void onNext(BaseResponse baseResponse) {
                    if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {

                        //发通知通知订单页刷新
                        pop();
                        EventBus.getDefault().post(new OrderChangeEvent());
                    } else {
                        ToastUtils.showShort(baseResponse.getMessage());
                    }
                }
            };

            // This local listener shadows the shared one, so a failed submit shows a message
            // specific to submission instead of the raw error.
            SimpleObserverOtherListener otherListener = new SimpleObserverOtherListener() {
                @Override
                public void onSessionOutOfDate() {
                    ((MainActivity)getActivity()).onSessionOutOfDate();
                }

                @Override
                public void onError(String msg) {
                    ToastUtils.showShort("提交地址信息失败");
                }
            };
            ApiMethod.commitAfterSaleExpress(new SimpleLbObserver<>(listener, otherListener), body, this, FragmentEvent.DESTROY_VIEW);
        }
    }

    private void bindGoodsInfo() {
        // Centre-crops the product image, shows the default drawable if loading fails, loads at
        // high priority and caches both the source and the transformed image on disk.
        RequestOptions options = new RequestOptions().centerCrop()
                .error(R.drawable.iv_default_avatar)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        ImageLoaderUtils.getGlideManager().load(mGoodsInReturnOrderBean.getProductPicUrl())
                .apply(options)
                .into(ivProductPic);

        // The format string takes colour first and size second, in that order.
        String size = String.format(mContext.getResources().getString(R.string.format_string_size),
                mGoodsInReturnOrderBean.getColor(), mGoodsInReturnOrderBean.getSize());
        tvSize.setText(size);
        tvProductName.setText(mGoodsInReturnOrderBean.getProductName());
        // The yuan sign is always the first character, so shrinking index 0 to 1 only affects the
        // sign. For example, a price of 99 gives "￥99" with "￥" drawn at half size.
        tvPrice.setText("￥" + mGoodsInReturnOrderBean.getPrice());
        SpannableString ss = new SpannableString(tvPrice.getText().toString());
        ss.setSpan(new RelativeSizeSpan(.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(ss);
        // Quantity is always shown as one.
        tvSum.setText("x1");
    }

    /**
     * 显示售后地址
     */
    private void bindAddress(AfterSaleAddressBean bean) {
        // Name and phone share one line, separated by spaces; zone and street below are joined
        // with no separator.
        tvReceiverName.setText("收货人：" + bean.getReceipter() + "      " + bean.getConnectTel());
        tvAddress.setText(bean.getZone() + bean.getConnectAddress());
    }

    //选择快递公司后的回调
    @Subscribe
    public void onExpressSelect(SelectExpressEvent event) {
        // Filling this field lifts the submit block for the courier; the tracking number is still
        // checked separately.
        mExpressBean = event.getExpressBean();
        tvDeliveryCompany.setText(mExpressBean.getExpressCorpName());
    }
}
