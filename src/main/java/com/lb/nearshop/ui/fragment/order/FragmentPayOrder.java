/*
 * Shows an unpaid order and lets the user pay it by Alipay, WeChat or account balance. initData
 * reads the order number and mode, then fetches and binds the order. initView hides the balance
 * option for point-shop orders and wires the listeners. Submit dispatches on payMode: balance
 * first checks that a pay password exists and collects it through the keypad, while the other two
 * call payOrder directly, whose reply either finishes a balance payment or feeds the Alipay or
 * WeChat SDK. A successful SDK payment calls confirmOrderPay, which posts a shop refresh and
 * replaces this page with the order detail, as does the countdown running out.
 */
package com.lb.nearshop.ui.fragment.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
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
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.order.UnpaidOrderDetail;
import com.lb.nearshop.entity.pay.AuthResult;
import com.lb.nearshop.entity.pay.PayResult;
import com.lb.nearshop.event.ShopRefreshEvent;
import com.lb.nearshop.event.WxPaySuccessEvent;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.dialog.DialogLbCommon;
import com.lb.nearshop.ui.fragment.goods.FragmentGoodsDetailPs;
import com.lb.nearshop.ui.fragment.password.FragmentSetPayPw;
import com.lb.nearshop.ui.view.LbPayCountWidget;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.ui.view.password.Callback;
import com.lb.nearshop.ui.view.password.PasswordKeypad;
import com.lb.nearshop.util.json.JsonUtil;
import com.lb.nearshop.util.lb.BizUtil;
import com.lb.nearshop.util.lb.ClickUtil;
import com.lb.nearshop.util.pic.ImageLoaderUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as click listener for the three option rows and the submit button, and as check listener
 * for the three check boxes, so both input paths end up writing payMode.
 */
public class FragmentPayOrder extends BaseCommonFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    /**
     * Counts down the remaining payment time; its time-over callback, set in initListener, leaves
     * this page for the order detail.
     */
    @BindView(R.id.lb_pay_widget)
    LbPayCountWidget lbPayCountWidget;

    @BindView(R.id.rl_ali_pay)
    RelativeLayout layoutAliPay;

    @BindView(R.id.rl_wechat_pay)
    RelativeLayout layoutWechatPay;

    @BindView(R.id.layout_balance)
    RelativeLayout layoutBalance;

    @BindView(R.id.tv_balance)
    TextView tvBalance;

    @BindView(R.id.chk_ali_pay)
    CheckBox chkAliPay;

    @BindView(R.id.chk_wechat_pay)
    CheckBox chkWechatPay;

    @BindView(R.id.chk_balance)
    CheckBox chkBalance;

    @BindView(R.id.iv_shop_logo)
    ImageView ivShopLogo;

    @BindView(R.id.tv_shop_name)
    TextView tvShopName;

    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.btn_submit)
    Button btnPay;

    /**
     * Divider that is shown and hidden together with the balance row.
     */
    @BindView(R.id.iv_line)
    View ivLine;

    /**
     * Set when the countdown ends while an activity other than MainActivity is on top, so
     * onSupportVisible can make the deferred jump to the order detail once this page is visible
     * again.
     */
    private boolean timeOverFlag = false;
    /**
     * Decides whether balance payment is offered; values other than self-shop and point-shop leave
     * the layout's default visibility untouched.
     */
    private int belongMode;

    /**
     * Password keypad used only for balance payment; sendRequestExistPw shows it and its callback
     * drives payOrder.
     */
    private PasswordKeypad mKeypad;

    /**
     * Null until getUnpaidInfo succeeds; only bindUnpaid reads it.
     */
    private UnpaidOrderDetail mUnpaidOrderDetail;
    /**
     * Order number from the arguments, sent with every request and passed on to the order detail
     * page.
     */
    private String orderNum;


    /**
     * Stores both values under the keys initData looks for; without ORDER_CODE no order is fetched
     * and orderNum stays null.
     */
    public static FragmentPayOrder newInstance(String orderNum, int belongMode) {
        FragmentPayOrder fragmentPayOrder = new FragmentPayOrder();
        Bundle args = new Bundle();
        args.putString("ORDER_CODE", orderNum);
        args.putInt("ORDER_BELONG_MODE", belongMode);
        fragmentPayOrder.setArguments(args);
        return fragmentPayOrder;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for toasts, image loading, the config manager and the WeChat API, all of which need
        // a Context.
        mContext = context;
    }

    @Override
    public void initData() {
        //本地配置
        mUserConfigManager = UserConfigManager.getInstance(mContext);

        Bundle args = getArguments();
        // The unpaid-order request starts only when an order number was supplied; its reply binds
        // the header asynchronously, after the views exist.
        if (args.containsKey("ORDER_CODE")) {
            orderNum = args.getString("ORDER_CODE");
            sendRequestGetUnpaidOrderInfo();
        }

        if (args.containsKey("ORDER_BELONG_MODE")) {
            belongMode = args.getInt("ORDER_BELONG_MODE");
        }

        // Creates and registers the WeChat API once here; wechatPay registers it again before each
        // request.
        api = WXAPIFactory.createWXAPI(mContext, AppConstant.WECHAT_APP_ID);
        api.registerApp(AppConstant.WECHAT_APP_ID);

        // Needed to receive WxPaySuccessEvent; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }



    @Override
    public void initView() {
        // A fresh keypad for each view creation; the callback set in initListener targets this
        // instance.
        mKeypad = new PasswordKeypad();
        mKeypad.setPasswordCount(6);

        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setTitleText("支付订单");

        // Balance payment is offered for self-shop orders only; point-shop orders hide the row and
        // its divider.
        if (belongMode == AppConstant.ORDER_BELONG_SELF_SHOP) {
            layoutBalance.setVisibility(View.VISIBLE);
            ivLine.setVisibility(View.VISIBLE);
        } else if (belongMode == AppConstant.ORDER_BELONG_POINT_SHOP) {
            layoutBalance.setVisibility(View.GONE);
            ivLine.setVisibility(View.GONE);
        }

        initListener();

        // Starts with no method selected, so payMode is -1 and submit asks for a choice.
        clearCheck();
    }

    /**
     * The cast requires the host activity to be MainActivity.
     */
    @Override
    public void sessionOutOfDate() {
        ((MainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String error) {
        ToastUtils.showShort(error);
    }

    @Override
    public String getPageTag() {
        return FragmentPayOrder.class.getName();
    }


    /**
     * Wires back navigation, the countdown end, option rows, check boxes, submit and the keypad
     * callback; it must run after mKeypad is created.
     */
    private void initListener() {
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        lbPayCountWidget.setOnTimeOverLister(new LbPayCountWidget.OnTimeOverLister() {
            @Override
            public void onTimeOver() {
                // When MainActivity is on top the jump happens at once; otherwise it is only
                // flagged and performed later by onSupportVisible.
                if (ActivityUtils.getTopActivity() instanceof MainActivity) {
                    timeOverFlag = false;
                    startWithPop(FragmentOrderDetail.newInstance(orderNum));
                } else {
                    timeOverFlag = true;
                }
            }
        });

        layoutWechatPay.setOnClickListener(this);
        layoutAliPay.setOnClickListener(this);
        layoutBalance.setOnClickListener(this);

        chkBalance.setOnCheckedChangeListener(this);
        chkWechatPay.setOnCheckedChangeListener(this);
        chkAliPay.setOnCheckedChangeListener(this);

        btnPay.setOnClickListener(this);

        mKeypad.setCallback(new Callback() {
            @Override
            public void onInputCompleted(CharSequence password) {
                //去支付
                //开始加载
                mKeypad.startLoading();

                payOrder(password.toString());

            }

            @Override
            public void onCancel() {
                mKeypad.dismiss();
            }
        });
    }


    /**
     * Fills the header from mUnpaidOrderDetail and is called only after a successful
     * getUnpaidInfo.
     */
    private void bindUnpaid() {

        // A remaining time at or below zero is passed to the countdown as 0.
        if (mUnpaidOrderDetail.getRemainingPaymentTime() <= 0) {
            lbPayCountWidget.setTime(0);
        } else {
            lbPayCountWidget.setTime(mUnpaidOrderDetail.getRemainingPaymentTime());
        }

        // An empty store name falls back to a fixed label, and an empty logo URL to a bundled
        // drawable.
        if (TextUtils.isEmpty(mUnpaidOrderDetail.getStoreName())) {
            tvShopName.setText("积分商城");
        } else {
            tvShopName.setText(mUnpaidOrderDetail.getStoreName());
        }

        if (TextUtils.isEmpty(mUnpaidOrderDetail.getStoreLogoUrl())) {
            ivShopLogo.setImageResource(R.drawable.iv_ps_order_big);
        } else {
            ImageLoaderUtils.display(mContext, ivShopLogo, mUnpaidOrderDetail.getStoreLogoUrl());
        }

        tvOrderCode.setText("订单号：" + mUnpaidOrderDetail.getOrderNum());
        tvBalance.setText("余额支付：" + mUnpaidOrderDetail.getAccountBalance());
        tvPrice.setText("￥" + mUnpaidOrderDetail.getOrderActualMoney());

        // Wraps the finished price text in a span that draws only its first character, the
        // currency sign, at half size; in "￥25.00" the digits stay full size.
        SpannableString spannableString = new SpannableString(tvPrice.getText().toString());
        spannableString.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvPrice.setText(spannableString);
    }


    /**
     * Unchecks all three boxes and resets payMode to -1. Unchecking a checked box fires
     * onCheckedChanged, which calls back into this method; those nested calls only uncheck boxes
     * and leave payMode at -1.
     */
    private void clearCheck() {
        chkAliPay.setChecked(false);
        chkWechatPay.setChecked(false);
        chkBalance.setChecked(false);

        payMode = -1;
    }

    /**
     * WeChat reports success by event while this page is paused; the payment is confirmed here on
     * return, and the event is cleared so that it is confirmed only once.
     */
    @Override
    public void onResume() {
        super.onResume();
        mIsSaved = false;

        if (wxPaySuccessEvent != null) {
            sendRequestConfirmOrderPay(AppConstant.PAY_TYPE_WECHAT_PAY);

            wxPaySuccessEvent = null;
        }
    }

    /**
     * Performs the jump to the order detail that the countdown deferred while another activity was
     * on top.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (timeOverFlag) {
            startWithPop(FragmentOrderDetail.newInstance(orderNum));
            timeOverFlag = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mIsSaved = true;
    }

    private boolean mIsSaved;

    /**
     * Latest WeChat success event, held until onResume sends the confirmation.
     */
    private WxPaySuccessEvent wxPaySuccessEvent;

    /**
     * Only stores the event; the confirm request itself runs in onResume.
     */
    @Subscribe
    public void onWxPaySuccess(WxPaySuccessEvent wxPaySuccessEvent) {
        this.wxPaySuccessEvent = wxPaySuccessEvent;
    }


    /**
     * Fetches the unpaid order for orderNum. A success code parses the content into
     * UnpaidOrderDetail and binds it; other codes do nothing here. The subscription ends at
     * DESTROY_VIEW.
     */
    private void sendRequestGetUnpaidOrderInfo() {
        ApiMethod.getUnpaidInfo(new SimpleLbObserver<>(new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse responseObj) {
                if (responseObj.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    mUnpaidOrderDetail = JsonUtil.getObject(responseObj.getReturnContent(), UnpaidOrderDetail.class);

                    bindUnpaid();
                }
            }
        }, otherListener), orderNum, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Asks whether the user has a pay password and reads the reply content as a boolean. If it is
     * true the keypad opens; otherwise a dialog appears whose button opens the set-password page.
     */
    private void sendRequestExistPw() {
        ApiMethod.existPw(new SimpleLbObserver<>(new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse responseObj) {
                if (responseObj.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    boolean isSetPayPw = (boolean) responseObj.getReturnContent();
                    if (isSetPayPw) {
                        mKeypad.show(getFragmentManager(), FragmentPayOrder.class.getSimpleName());
                    } else {
                        DialogLbCommon dialogLbCommon = DialogLbCommon.getDialogLbCommon(AppConstant.DIALOG_COMMON_INFO, "客官，您还没设置支付密码哦，\n快去设置吧！", "欣然前往");
                        dialogLbCommon.show(getFragmentManager(), FragmentGoodsDetailPs.class.getSimpleName());
                        dialogLbCommon.setOnOneButtonClickListener(new DialogLbCommon.OnOneButtonClickListener() {
                            @Override
                            public void onOneButtonClick() {
                                start(FragmentSetPayPw.newInstance("PAY_SET_PASSWORD"));
                            }
                        });
                    }
                }
            }
        }, otherListener), mUserConfigManager.getUserId(), "2", null, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Reports a finished third-party payment to the server. Any onNext reply, whatever its return
     * code, posts ShopRefreshEvent and replaces this page with the order detail.
     */
    private void sendRequestConfirmOrderPay(int payType) {
        ApiMethod.confirmOrderPay(new SimpleLbObserver<>(new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse responseObj) {

                EventBus.getDefault().post(new ShopRefreshEvent());
                startWithPop(FragmentOrderDetail.newInstance(orderNum));
            }

        }, otherListener), orderNum, payType, this, FragmentEvent.DESTROY_VIEW);
    }


    /**
     * what codes that tell mHandler which kind of SDK result a Message carries.
     */
    private static final int SDK_PAY_FLAG = 1;//支付宝
    private static final int SDK_AUTH_FLAG = 2;

    private IWXAPI api;//微信

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Only a successful synchronous status leads to the server confirmation;
                        // any other status shows a toast and leaves the order unpaid.
                        sendRequestConfirmOrderPay(AppConstant.PAY_TYPE_ALIPAY);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }

                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(mContext,
                                "授权成功" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(mContext,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Runs payV2 on a new thread, since it blocks until the Alipay flow returns, and hands the
     * result map to mHandler as SDK_PAY_FLAG.
     */
    private void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // Uses the hosting activity, from which the Alipay flow is started.
                PayTask alipay = new PayTask(_mActivity);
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
     * Copies the server's prepay fields into a PayReq and sends it to WeChat; the outcome arrives
     * later as WxPaySuccessEvent. A missing key throws JSONException, which is only printed, so no
     * request is sent.
     */
    private void wechatPay(JSONObject returnContent) {
        try {
            PayReq request = new PayReq();
            request.appId = returnContent.getString("appid");
            request.partnerId = returnContent.getString("partnerid");
            request.prepayId = returnContent.getString("prepayid");
            request.nonceStr = returnContent.getString("noncestr");
            request.timeStamp = returnContent.getString("timestamp");
            request.packageValue = returnContent.getString("package");
            request.sign = returnContent.getString("sign");
            request.extData = "android data";
            api.registerApp(AppConstant.WECHAT_APP_ID);
            api.sendReq(request);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * -1 means no method is chosen; otherwise it holds one of the AppConstant PAY_TYPE values,
     * read by submit and by payOrder's reply.
     */
    private int payMode = -1;

    /**
     * Posts the order number, user id, pay mode and entrance type. The password is added only when
     * it is non-empty, so the Alipay and WeChat paths, which pass "", omit it.
     */
    private void payOrder(String payPwd) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("orderNum", orderNum);
        paramsMap.put("appUserCode", mUserConfigManager.getUserId());
        paramsMap.put("payMode", payMode);
        paramsMap.put("appEntranceType", AppConstant.APP_ENTRANCE_ANDROID);
        if (!TextUtils.isEmpty(payPwd)) {
            paramsMap.put("payPwd", payPwd);
        }

        final RequestBody requestBody = BizUtil.getBodyFromMap(paramsMap);
        // If the map cannot be turned into a body, no request is sent.
        if (requestBody == null) {
            return;
        }

        ApiMethod.payOrder(new SimpleLbObserver<>(new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse responseObj) {
                if (responseObj.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    // payMode is read when the reply arrives, and it selects how the success
                    // content is used.
                    if (payMode == AppConstant.PAY_TYPE_BALANCE_PAY) {
                        // Balance: marks the password accepted, replaces this page, dismisses the
                        // keypad one second later and posts a shop refresh.
                        mKeypad.setPasswordState(true);
                        startWithPop(FragmentOrderDetail.newInstance(orderNum));

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mKeypad.dismiss();
                            }
                        }, 1000);

                        //账户余额支付
                        //刷新商铺数据用
                        EventBus.getDefault().post(new ShopRefreshEvent());
                    } else if (payMode == AppConstant.PAY_TYPE_WECHAT_PAY) {
                        // WeChat expects the content as a map, converted to JSON for wechatPay;
                        // for Alipay the content's string form is the order info given to payV2.
                        JSONObject jsonObject = JsonUtil.getJsonObjectFromMap(responseObj.getReturnContent());
                        wechatPay(jsonObject);
                    } else if (payMode == AppConstant.PAY_TYPE_ALIPAY) {
                        aliPay(responseObj.getReturnContent().toString());
                    }
                } else {
                    ToastUtils.showShort(responseObj.getMessage());

                    // A rejected balance payment marks the keypad password as wrong; the other
                    // modes only show the server message.
                    if (payMode == AppConstant.PAY_TYPE_BALANCE_PAY) {
                        mKeypad.setPasswordState(false);
                    }
                }
            }

        }, new SimpleObserverOtherListener() {
            @Override
            public void onSessionOutOfDate() {
                ((MainActivity) getActivity()).onSessionOutOfDate();
            }

            @Override
            public void onError(String error) {
                // For balance payment the keypad shows a wrong password and the error text; other
                // modes show a generic failure toast.
                if (payMode == AppConstant.PAY_TYPE_BALANCE_PAY) {
                    mKeypad.setPasswordState(false);
                    ToastUtils.showShort(error);
                } else {
                    ToastUtils.showShort("购买失败");
                }
            }

        }), requestBody, this, FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pay_order;
    }

    @Override
    public void onClick(View v) {

        // Each option row toggles its box: tapping a checked row unchecks it; otherwise all boxes
        // are cleared before this one is checked and payMode is set. Unchecking through a row
        // leaves payMode at -1, because onCheckedChanged calls clearCheck.
        switch (v.getId()) {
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
            case R.id.layout_balance:
                if (chkBalance.isChecked()) {
                    chkBalance.setChecked(false);
                } else {
                    clearCheck();
                    chkBalance.setChecked(true);
                    payMode = AppConstant.PAY_TYPE_BALANCE_PAY;
                }
                break;
            case R.id.btn_submit:
                // Ignores rapid repeat taps as ClickUtil judges them, so one press starts at most
                // one payment request.
                if (!ClickUtil.isFastDoubleClick()) {
                    if (payMode == -1) {
                        ToastUtils.showShort("请选择支付方式");
                    } else if (payMode == AppConstant.PAY_TYPE_BALANCE_PAY) {
                        // Balance payment needs a password first, which goes through
                        // sendRequestExistPw and the keypad.
                        sendRequestExistPw();

                    } else if (payMode == AppConstant.PAY_TYPE_WECHAT_PAY) {
                        payOrder("");
                    } else if (payMode == AppConstant.PAY_TYPE_ALIPAY) {
                        payOrder("");
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any change clears all boxes and resets payMode to -1; only when the change is a check is
        // that box set checked again and payMode taken from its id.
        clearCheck();

        if (isChecked) {
            buttonView.setChecked(isChecked);

            if (buttonView.getId() == R.id.chk_ali_pay) {
                payMode = AppConstant.PAY_TYPE_ALIPAY;
            } else if (buttonView.getId() == R.id.chk_wechat_pay) {
                payMode = AppConstant.PAY_TYPE_WECHAT_PAY;
            } else if (buttonView.getId() == R.id.chk_balance) {

                payMode = AppConstant.PAY_TYPE_BALANCE_PAY;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the register in initData, so no events are delivered to the destroyed fragment.
        EventBus.getDefault().unregister(this);

        // Stops the countdown if the view was bound, so onTimeOver cannot fire after destruction.
        if (lbPayCountWidget != null) {
            lbPayCountWidget.cancel();
        }
    }
}
