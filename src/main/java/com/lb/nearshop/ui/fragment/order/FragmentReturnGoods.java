/*
 * Shows one item from an order as a return screen and submits a return request with the reason the
 * user types. newInstance packs the item, the return data and the order number into the arguments,
 * and initData reads them back into fields. initView then fills the item views and wires the two
 * click targets. A submit tap builds a four-field request and sends it through
 * ApiMethod.applyAfterSale. On success it shows a dialog whose button or cancel closes the screen
 * and posts an OrderChangeEvent; on failure it shows a toast.
 */
package com.lb.nearshop.ui.fragment.order;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.goods.GoodsInOrderDetailBean;
import com.lb.nearshop.entity.goods.GoodsInReturnBean;
import com.lb.nearshop.event.OrderChangeEvent;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.dialog.DialogLbCommon;
import com.lb.nearshop.ui.fragment.goods.FragmentGoodsDetailPs;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.util.lb.BizUtil;
import com.lb.nearshop.util.lb.ClickUtil;
import com.lb.nearshop.util.pic.ImageLoaderUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Views are bound by id through the annotated fields below. They are usable only between binding
 * and unbind, which covers the calls in initView.
 */
public class FragmentReturnGoods extends BaseCommonFragment implements View.OnClickListener {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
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

    /**
     * Filled only from the arguments. bindData and the request read it without a null check, so
     * newInstance must supply it.
     */
    private GoodsInOrderDetailBean mGoodsInOrderDetailBean;
    private String orderNum;
    /**
     * Read only for getOrderBelongMall when the request is built, so the return bean passed to
     * newInstance must not be null.
     */
    private GoodsInReturnBean returnBean;

    /**
     * The key strings must match the ones initData looks up; a key that differs leaves its field
     * null.
     */
    public static FragmentReturnGoods newInstance(GoodsInOrderDetailBean goodsInOrderDetailBean, GoodsInReturnBean returnBean, String orderNum) {
        Bundle args = new Bundle();
        args.putSerializable("GOODS_DETAIL_BEAN", goodsInOrderDetailBean);
        args.putSerializable("GOODS_RETURN_BEAN", returnBean);
        args.putString("ORDER_CODE", orderNum);
        FragmentReturnGoods fragment = new FragmentReturnGoods();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so bindData can resolve string resources through mContext.
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_after_sale;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Each field is set only when its key is present; a missing key leaves the field null
        // rather than failing here.
        if (bundle.containsKey("GOODS_DETAIL_BEAN")) {
            mGoodsInOrderDetailBean = (GoodsInOrderDetailBean) bundle.getSerializable("GOODS_DETAIL_BEAN");
        }
        if (bundle.containsKey("GOODS_RETURN_BEAN")) {
            returnBean = (GoodsInReturnBean) bundle.getSerializable("GOODS_RETURN_BEAN");
        }

        if (bundle.containsKey("ORDER_CODE")) {
            orderNum = bundle.getString("ORDER_CODE");
        }
    }

    @Override
    public void initView() {
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setTitleText("退货");
        // Fills the views before the listeners are attached.
        bindData();
        initListener();
    }

    private void bindData() {
        // Crops the picture to fill its view and falls back to the default avatar drawable if the
        // load fails.
        RequestOptions options = new RequestOptions().centerCrop().error(R.drawable.iv_default_avatar).priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        ImageLoaderUtils.getGlideManager().load(mGoodsInOrderDetailBean.getProductPicUrl())
                .apply(options).into(ivProductPic);
        // The format resource takes two arguments, the colour and then the size, in that order.
        tvSize.setText(String.format(mContext.getResources().getString(R.string.format_string_size), mGoodsInOrderDetailBean.getColor(),
                mGoodsInOrderDetailBean.getSize()));
        tvProductName.setText(mGoodsInOrderDetailBean.getProductName());
        tvPrice.setText("￥" + mGoodsInOrderDetailBean.getPrice());
        // Shrink the leading currency sign to half size
        SpannableString spannableString=new SpannableString(tvPrice.getText().toString());
        // The span covers only index 0, so it relies on "￥" being the first character. For
        // example, a price of 25 gives "￥25", and only the sign is drawn at 0.5 scale.
        spannableString.setSpan(new RelativeSizeSpan(0.5f),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(spannableString);
        // A product sum of 3 is shown as "x3".
        tvSum.setText("x" + mGoodsInOrderDetailBean.getProductSum());
    }

    private void initListener() {
        tvSubmit.setOnClickListener(this);
        ntb.setOnLeftImageListener(this);
    }

    @Override
    public String getPageTag() {
        return FragmentReturnGoods.class.getName();
    }

    /**
     * This and the next two callbacks are empty, so the base class's refresh, session and error
     * hooks do nothing on this screen.
     */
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
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's left image carries this id, and it was registered through
            // setOnLeftImageListener.
            case R.id.image_left:
                this.pop();
                break;
            case R.id.tv_submit:
                // Drops repeated taps in quick succession, so one press sends at most one return
                // request.
                if (!ClickUtil.isFastDoubleClick()){
                    // The reason is sent exactly as typed. An empty field is sent as an empty
                    // string, with no check.
                    sendRequestApplyAfterSale(etContent.getText().toString());
                }
                break;
        }
    }

    private void sendRequestApplyAfterSale(String serviceReason) {
        HashMap params = new HashMap<>();
        params.put("orderNum", orderNum);
        params.put("orderDetailCode", mGoodsInOrderDetailBean.getOrderDetailCode());
        params.put("orderBelongMall", returnBean.getOrderBelongMall());
        params.put("serviceReason", serviceReason);
        // When BizUtil returns null, no request is sent and the user sees no message.
        RequestBody requestBody = BizUtil.getBodyFromMap(params);

        if (requestBody != null) {
            SimpleObserverOnNextListener simpleObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
                @Override
                public void onNext(BaseResponse baseResponse) {
                    if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                        baseResponse.getReturnContent().toString();
                        final DialogLbCommon dialogLbCommon = DialogLbCommon.getDialogLbCommon(AppConstant.DIALOG_COMMON_INFO_ALWAYS_SHOW, "申请成功，请注意售后状态", "");
                        // The dialog is shown under FragmentGoodsDetailPs's simple name as its
                        // tag.
                        dialogLbCommon.show(getFragmentManager(), FragmentGoodsDetailPs.class.getSimpleName());
                        dialogLbCommon.setOnOneButtonClickListener(new DialogLbCommon.OnOneButtonClickListener() {
                            @Override
                            public void onOneButtonClick() {
                                // Both dismiss paths close this screen and then post
                                // OrderChangeEvent, so subscribers can refresh order data
                                // whichever way the dialog is closed.
                                pop();
                                EventBus.getDefault().post(new OrderChangeEvent());
                            }
                        });
                        dialogLbCommon.setOnCancelListener(new DialogLbCommon.OnCancelListener() {
                            @Override
                            public void onCancel() {
                                pop();
                                EventBus.getDefault().post(new OrderChangeEvent());
                            }
                        });
                    } else {
                        ToastUtils.showShort(baseResponse.getMessage());
                    }
                }
            };
            // Handles an expired session by passing it to the host activity, which must be a
            // MainActivity for the cast to succeed. Any other error shows a fixed failure toast.
            SimpleObserverOtherListener otherListener = new SimpleObserverOtherListener() {
                @Override
                public void onSessionOutOfDate() {
                    ((MainActivity) getActivity()).onSessionOutOfDate();
                }

                @Override
                public void onError(String str) {
                    ToastUtils.showShort("申请售后失败");
                }
            };
            // Passing this fragment with DESTROY_VIEW binds the request to the view's lifecycle,
            // so callbacks stop once the view is destroyed.
            ApiMethod.applyAfterSale(new SimpleLbObserver<BaseResponse>(simpleObserverOnNextListener, otherListener), requestBody, this, FragmentEvent.DESTROY_VIEW);
        }
    }
}
