/*
 * Lets a member top up a store balance: it loads the store's recharge denominations, lets the user
 * pick one amount and one of two payment channels, creates a charge order on the server, then
 * hands the returned payment data to the Alipay or WeChat SDK. Alipay results come back from a
 * worker thread through mHandler, while WeChat results arrive later as a WxPaySuccessEvent on the
 * EventBus. Either path then confirms the order with the server using the orderNum field, and a
 * confirmed payment posts ChargeSuccessEvent and closes the fragment. payMode holds the current
 * channel choice and is kept in step by the click and checked-change callbacks.
 */
package com.lb.nearshop.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.ChargeMoneyBean;
import com.lb.nearshop.entity.ChargeUiBean;
import com.lb.nearshop.entity.commit.CommitChargeOrderBean;
import com.lb.nearshop.entity.pay.AuthResult;
import com.lb.nearshop.entity.pay.PayResult;
import com.lb.nearshop.event.ChargeSuccessEvent;
import com.lb.nearshop.event.WxPaySuccessEvent;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.view.LbMoneyRadioLayout;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.util.json.JsonUtil;
import com.lb.nearshop.util.lb.ClickUtil;
import com.lb.nearshop.util.pic.ImageLoaderUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentBalanceCharge extends BaseCommonFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Both codes travel in the arguments bundle; initData reads them back and requests
     * denominations only when STORE_CODE is present.
     */
    public static FragmentBalanceCharge newInstance(String storeCode, String memberCode) {
        FragmentBalanceCharge fragmentBalanceCharge = new FragmentBalanceCharge();
        Bundle args = new Bundle();
        args.putString("STORE_CODE", storeCode);
        args.putString("MEMBER_CODE", memberCode);
        fragmentBalanceCharge.setArguments(args);
        return fragmentBalanceCharge;
    }

    //支付宝
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Created and registered in initData; wechatPay sends its pay requests through this object.
     */
    private IWXAPI api;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.rl_ali_pay)
    RelativeLayout layoutAliPay;
    @BindView(R.id.rl_wechat_pay)
    RelativeLayout layoutWechatPay;
    @BindView(R.id.chk_ali_pay)
    CheckBox chkAliPay;
    @BindView(R.id.chk_wechat_pay)
    CheckBox chkWechatPay;
    @BindView(R.id.layout_money)
    LbMoneyRadioLayout lbMoneyRadioLayout;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_merchant_name)
    TextView tvMerchantName;
    @BindView(R.id.iv_shop_logo)
    ImageView ivShopLogo;

    /**
     * Order number sent by sendRequestConfirmOrderPay. wechatPay sets it from the WeChat order
     * data, and getOrderNum sets it from out_trade_no for Alipay; it keeps its previous value when
     * those keys are missing.
     */
    private String orderNum;
    //-1 表示未选择支付方式
    private int payMode = -1;
    private String storeCode;
    private String memberCode;

    /**
     * Filled from the denomination response; bindChargeMoney reads the shop details and the
     * denomination list from it.
     */
    private ChargeUiBean chargeUiBean;
    private List<ChargeMoneyBean> chargeMoneyBeanList;

    /**
     * Created with the no-argument constructor, so it dispatches on the looper of the thread that
     * builds the fragment. aliPay's worker thread sends its result map here, so the toast and the
     * confirm request run on that thread instead.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //遍历JSON 获取订单号
                        getOrderNum(resultInfo);
                        // 支付成功
                        sendRequestConfirmOrderPay(AppConstant.PAY_TYPE_ALIPAY);
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // Handles an authorization result message; the toast includes the auth code in
                // both outcomes.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(mContext, "授权成功" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(mContext, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_balance_charge;
    }

    @Override
    public void initData() {

        chargeMoneyBeanList = new ArrayList<>();

        // Arguments are expected to come from newInstance. A key that is absent leaves the
        // matching field null.
        Bundle bundle = getArguments();
        if (bundle.containsKey("STORE_CODE")) {
            storeCode = bundle.getString("STORE_CODE");
            //获取面额
            sendRequestGetDenominList();
        }

        if (bundle.containsKey("MEMBER_CODE")) {
            memberCode = bundle.getString("MEMBER_CODE");
        }

        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void initView() {

        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setTitleText("余额充值");
        initListener();

    }

    @Override
    public String getPageTag() {
        return null;
    }

    @Override
    public void sessionOutOfDate() {
        ((MainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String error) {
    }

    @Override
    public void finishRefresh() {
    }

    /**
     * Each checkbox reports through onCheckedChanged and each row reports through onClick. Both
     * routes end with at most one box checked and payMode matching that box.
     */
    private void initListener() {

        ntb.setOnLeftImageListener(this);
        chkWechatPay.setOnCheckedChangeListener(this);
        chkAliPay.setOnCheckedChangeListener(this);
        layoutAliPay.setOnClickListener(this);
        layoutWechatPay.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

    }

    /**
     * Unchecking a box that was checked fires onCheckedChanged for that box, which calls
     * clearCheck again. The nested call finds both boxes already off and only resets payMode.
     */
    private void clearCheck() {
        chkAliPay.setChecked(false);
        chkWechatPay.setChecked(false);
        payMode = -1;
    }

    /**
     * Runs once the denomination response is parsed. Items are appended to the radio layout, so a
     * second call would list each denomination twice.
     */
    private void bindChargeMoney() {
        tvMerchantName.setText("商户：" + chargeUiBean.getMerchantName());
        tvShopName.setText(chargeUiBean.getStoreName());
        ImageLoaderUtils.getGlideManager()
                .load(chargeUiBean.getStoreLogoUrl())
                .apply(ImageLoaderUtils.getSGCommonGlideOption(4))
                .into(ivShopLogo);

        for (ChargeMoneyBean bean : chargeUiBean.getRechargeDenominList()) {
            lbMoneyRadioLayout.addItem(bean);
        }

    }

    /**
     * EventBus calls this on the posting thread by default. It confirms the WeChat payment using
     * the orderNum that wechatPay stored.
     */
    @Subscribe
    public void onWxPaySuccess(WxPaySuccessEvent event) {
        sendRequestConfirmOrderPay(AppConstant.PAY_TYPE_WECHAT_PAY);
    }

    /**
     * Fetches the denomination data for storeCode. On a success code it parses the return content
     * into chargeUiBean and fills the screen; other codes are ignored here. Binding the call to
     * DESTROY_VIEW disposes the subscription once the view is gone.
     */
    private void sendRequestGetDenominList() {

        SimpleObserverOnNextListener simpleObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                        chargeUiBean = JsonUtil.getObject(response.getReturnContent(), ChargeUiBean.class);
                        bindChargeMoney();
                    }
                }
            }
        };

        ApiMethod.getDenominList(new SimpleLbObserver(simpleObserverOnNextListener, otherListener), storeCode, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Tells the server the order was paid through the given channel. The parameter shadows the
     * payMode field, so the channel comes from the caller, not from the current selection. On a
     * success code it posts ChargeSuccessEvent and pops this fragment 100 ms later; other codes do
     * nothing here.
     */
    private void sendRequestConfirmOrderPay(int payMode) {

        SimpleObserverOnNextListener simpleObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    // The delayed runnable runs on the looper of the thread that delivers onNext.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new ChargeSuccessEvent());
                            pop();
                        }
                    }, 100);

                }
            }
        };

        ApiMethod.confirmChargeOrderPay(new SimpleLbObserver(simpleObserverOnNextListener, otherListener),
                orderNum, payMode, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * The request carries the payMode field, and the same value picks the SDK launched when the
     * response arrives, even if the selection changes while the request is pending.
     */
    private void payOrder(String storeCode, int rechargeDenomin) {

        final int orderPayMode = payMode;

        CommitChargeOrderBean commitOrderBean = new CommitChargeOrderBean();
        commitOrderBean.setMemberCode(memberCode);
        commitOrderBean.setAppEntranceType(AppConstant.APP_ENTRANCE_ANDROID);
        commitOrderBean.setPayMode(orderPayMode);
        commitOrderBean.setRechargeDenomin(rechargeDenomin);
        commitOrderBean.setStoreCode(storeCode);

        // The order goes out as a JSON body, serialized from CommitChargeOrderBean by the shared
        // Gson instance.
        String commitOrderJson = JsonUtil.getGson().toJson(commitOrderBean);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), commitOrderJson);

        if (null != requestBody) {
            SimpleObserverOnNextListener simpleObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
                @Override
                public void onNext(BaseResponse response) {
                    if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                        // WeChat return content is converted to a JSONObject so PayReq can read
                        // named fields. Alipay return content is passed on in its string form as
                        // the SDK's order info.
                        if (orderPayMode == AppConstant.PAY_TYPE_WECHAT_PAY) {
                            wechatPay(JsonUtil.getJsonObjectFromMap(response.getReturnContent()));
                        } else if (orderPayMode == AppConstant.PAY_TYPE_ALIPAY) {
                            String aliPayJson = response.getReturnContent().toString();
                            aliPay(aliPayJson);
                        }
                    } else {
                        // Non-success codes show the server message and launch no payment.
                        ToastUtils.showShort(response.getMessage());

                    }
                }
            };
            // Network errors show a generic purchase-failed toast, and an expired session is
            // forwarded to MainActivity.
            SimpleObserverOtherListener errorListener = new SimpleObserverOtherListener() {
                @Override
                public void onSessionOutOfDate() {
                    ((MainActivity) getActivity()).onSessionOutOfDate();
                }

                @Override
                public void onError(String error) {
                    ToastUtils.showShort("购买失败");
                }
            };

            ApiMethod.commitCharge(new SimpleLbObserver(simpleObserverOnNextListener, errorListener), requestBody,
                    this, FragmentEvent.DESTROY_VIEW);

        }

    }

    /**
     * 支付宝支付
     */
    private void aliPay(String aliPayJson) {

        final String orderInfo = aliPayJson;   // 订单信息

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     */
    private void wechatPay(JSONObject mapWxData) {

        try {
            PayReq request = new PayReq();
            orderNum = mapWxData.getString("rechargeOrderNum");
            request.appId = mapWxData.getString("appid");
            request.partnerId = mapWxData.getString("partnerid");
            request.prepayId = mapWxData.getString("prepayid");
            request.nonceStr = mapWxData.getString("noncestr");
            request.timeStamp = mapWxData.getString("timestamp");
            request.packageValue = mapWxData.getString("package");
            request.sign = mapWxData.getString("sign");
            request.extData = "android data";

            api.registerApp("YOUR_WECHAT_APP_ID");
            api.sendReq(request);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                pop();
                break;
            // Tapping the row of an already checked box unchecks it, and the resulting
            // onCheckedChanged call resets payMode to -1. Otherwise the other box is cleared and
            // this one is checked.
            case R.id.rl_ali_pay:
                if (chkAliPay.isChecked()) {
                    chkAliPay.setChecked(false);
                } else {
                    clearCheck();
                    chkAliPay.setChecked(true);
                    payMode = AppConstant.PAY_TYPE_ALIPAY;
                }
                break;
            case R.id.rl_wechat_pay:
                if (chkWechatPay.isChecked()) {
                    chkWechatPay.setChecked(false);
                } else {
                    clearCheck();
                    chkWechatPay.setChecked(true);
                    payMode = AppConstant.PAY_TYPE_WECHAT_PAY;
                }
                break;
            case R.id.btn_submit:

                // Taps that ClickUtil.isFastDoubleClick reports are ignored. The denomination is
                // checked before the payment mode.
                if (!ClickUtil.isFastDoubleClick()) {

                    TextView selectedTextView = lbMoneyRadioLayout.getSelectedTextView();

                    if (null == selectedTextView) {
                        ToastUtils.showShort("请选择面额");
                    } else if (payMode == -1) {
                        ToastUtils.showShort("请选择支付方式");
                    } else {
                        // The selected denomination is stored as the view's tag. A tag of "50"
                        // becomes rechargeDenomin 50, while a non-numeric tag throws
                        // NumberFormatException.
                        payOrder(storeCode, Integer.parseInt(selectedTextView.getTag().toString()));
                    }
                }


                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        clearCheck();
        if (isChecked) {
            buttonView.setChecked(isChecked);

            if (buttonView.getId() == R.id.chk_ali_pay) {
                //支付宝支付
                payMode = AppConstant.PAY_TYPE_ALIPAY;

            } else if (buttonView.getId() == R.id.chk_wechat_pay) {
                //微信支付
                payMode = AppConstant.PAY_TYPE_WECHAT_PAY;
            }
        }
    }

    /**
     * Expects resultInfo to be a JSON string holding an alipay_trade_app_pay_response object. If
     * parsing fails or out_trade_no is missing, orderNum keeps its previous value, and the caller
     * still sends the confirm request with it.
     */
    private void getOrderNum(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result).getJSONObject("alipay_trade_app_pay_response");

            if (jsonObject.has("out_trade_no")) {
                orderNum = jsonObject.getString("out_trade_no");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
