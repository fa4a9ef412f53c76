/*
 * Shows an order confirmation page for goods bought from a goods detail page or from one
 * shopping-cart store, and submits the order. A detail purchase with no shop is shown as the point
 * mall. newInstance stores the arguments, initData parses them into fields, and initView lays out
 * the goods list, decides the delivery options and renders the page, so initData must run first.
 * deliverMode and the express part of mSureOrderBean are shared state: the mode dialog and the
 * address result change them, and both re-render through bindDelivery. The submit click builds the
 * request from that state, and a success replaces this page with the payment page.
 */
package com.lb.nearshop.ui.fragment.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.lb.nearshop.adapter.goods.AdapterGoodsInSureOrder;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.AddressBean;
import com.lb.nearshop.entity.ShopInHomeBean;
import com.lb.nearshop.entity.guide.BindGuideBean;
import com.lb.nearshop.entity.guide.GuiderBean;
import com.lb.nearshop.entity.order.OrderExpressBean;
import com.lb.nearshop.entity.order.OrderPickBean;
import com.lb.nearshop.entity.order.OrderResultBean;
import com.lb.nearshop.entity.order.SureOrderBean;
import com.lb.nearshop.entity.shopcart.ShopCartStoreBean;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.im.session.SessionHelper;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.dialog.DialogSelectDeliverMode;
import com.lb.nearshop.ui.dialog.DialogSelectGuide;
import com.lb.nearshop.ui.fragment.FragmentAddressAddEdit;
import com.lb.nearshop.ui.fragment.FragmentAddressList;
import com.lb.nearshop.ui.fragment.goods.FragmentGoodsDetail;
import com.lb.nearshop.ui.fragment.message.FragmentMessageDetail;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.util.json.JsonUtil;
import com.lb.nearshop.util.lb.BizUtil;
import com.lb.nearshop.util.lb.MathDecimalUtil;
import com.lb.nearshop.util.pic.ImageLoaderUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentSureOrder extends BaseCommonFragment implements View.OnClickListener {


    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    /**
     * Parsed from the GOODS_IN_SHOP_ORDER_BEAN JSON argument; holds the product list, the money
     * totals and the pick and express mode beans that rendering, address binding and the submit
     * request all read.
     */
    private SureOrderBean mSureOrderBean;
    private AdapterGoodsInSureOrder mAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_price_total)
    TextView tvTotal;
    @BindView(R.id.et_beizhu)
    EditText etBeizhu;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.layout_delivery_mode)
    RelativeLayout layoutDeliveryMode;
    @BindView(R.id.tv_delivery_mode)
    TextView tvDeliveryMode;
    /**
     * The mode currently chosen, set by getDeliverShowMode and later by the mode dialog through
     * switchTo; it decides which section bindDelivery shows and is sent in the commit request.
     */
    private int deliverMode;
    /**
     * The set of modes the dialog may offer (only pick, only deliver or both); it is set only in
     * getDeliverShowMode.
     */
    private int deliverShowMode;
    @BindView(R.id.layout_express_fee)
    RelativeLayout layoutExpressFee;
    @BindView(R.id.tv_delivery_fee)
    TextView tvDeliveryFee;
    @BindView(R.id.layout_pick)
    LinearLayout layoutPick;
    @BindView(R.id.tv_shop_address)
    TextView tvShopAddress;
    @BindView(R.id.tv_pick_shop_name)
    TextView tvPickShopName;
    @BindView(R.id.tv_summary)
    TextView tvSummary;
    @BindView(R.id.layout_express)
    LinearLayout layoutExpress;
    @BindView(R.id.layout_empty_express)
    LinearLayout layoutExpressEmpty;
    @BindView(R.id.tv_address)
    TextView tvReceiverAddress;
    @BindView(R.id.tv_receiver_name)
    TextView tvReceiverName;
    @BindView(R.id.tv_receiver_phone)
    TextView tvReceiverPhone;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.iv_shop_logo)
    ImageView ivShopLogo;

    @BindView(R.id.iv_message)
    ImageView ivMessage;
    /**
     * Non-null only when the detail-page newInstance got a shop; a null here selects the
     * point-mall header in bindData and an empty store code on submit.
     */
    private ShopInHomeBean mShopBean;
    private ShopCartStoreBean mShopCartStoreBean;//从购物车来
    /**
     * Compared against ORDER_FROM_GOODS_DETAIL and ORDER_FROM_SHOPCART in bindData and onClick;
     * any other value leaves the shop header unset and makes the submit button send nothing.
     */
    private int typeFromDetailOrShopcart;
    private int typePsOrSs;//1 配送 2自提

    /**
     * Changed only when the cart store bean argument is present, independent of
     * typeFromDetailOrShopcart; it is passed through to the commit request.
     */
    private int originType = AppConstant.ORDER_FROM_GOODS_DETAIL;//1：立即购买  2 购物车

    public FragmentSureOrder() {
    }

    /**
     * Puts the shop bean only when it is non-null, so a null shop comes back as a missing key,
     * leaves mShopBean null and turns the page into the point-mall variant.
     */
    public static FragmentSureOrder newInstance(String goods, ShopInHomeBean shopBean, int typeFromDetailOrShopcart, int typePsOrSs) {
        Bundle args = new Bundle();
        args.putString("GOODS_IN_SHOP_ORDER_BEAN", goods);
        if (shopBean != null) {
            args.putSerializable("SHOP_IN_HOME_BEAN", shopBean);
        }
        args.putInt("ORDER_TYPE_FROM_DETAIL_OR_SHOPCART", typeFromDetailOrShopcart);
        args.putInt("ORDER_TYPE", typePsOrSs);
        FragmentSureOrder fragmentSureOrder = new FragmentSureOrder();
        fragmentSureOrder.setArguments(args);
        return fragmentSureOrder;
    }

    /**
     * Always puts the cart store bean; the presence of that key is what switches originType to the
     * cart origin in initData.
     */
    public static FragmentSureOrder newInstance(String goods, ShopCartStoreBean shopBean, int typeFromDetailOrShopcart, int typePsOrSs) {
        Bundle args = new Bundle();
        args.putString("GOODS_IN_SHOP_ORDER_BEAN", goods);
        args.putSerializable("SHOP_CART_STORE_BEAN", shopBean);
        args.putInt("ORDER_TYPE_FROM_DETAIL_OR_SHOPCART", typeFromDetailOrShopcart);
        args.putInt("ORDER_TYPE", typePsOrSs);
        FragmentSureOrder fragmentSureOrder = new FragmentSureOrder();
        fragmentSureOrder.setArguments(args);
        return fragmentSureOrder;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the context used for the user config lookup, the list layout manager and image
        // loading.
        this.mContext = context;

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void initData() {
        // Every argument read is guarded by containsKey, so a missing key leaves the field at its
        // default: null, zero, or the detail origin for originType.
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        guiderBeanList = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle.containsKey("GOODS_IN_SHOP_ORDER_BEAN")) {
            String sureOrderBeanStr = bundle.getString("GOODS_IN_SHOP_ORDER_BEAN");
            // initView uses mSureOrderBean without a null check, so this JSON argument must be
            // present and must parse to a non-null bean.
            mSureOrderBean = JsonUtil.getGson().fromJson(sureOrderBeanStr, SureOrderBean.class);
        }
        if (bundle.containsKey("SHOP_IN_HOME_BEAN")) {
            mShopBean = (ShopInHomeBean) bundle.getSerializable("SHOP_IN_HOME_BEAN");
        }
        if (bundle.containsKey("ORDER_TYPE_FROM_DETAIL_OR_SHOPCART")) {
            typeFromDetailOrShopcart = bundle.getInt("ORDER_TYPE_FROM_DETAIL_OR_SHOPCART");
        }
        if (bundle.containsKey("SHOP_CART_STORE_BEAN")) {
            mShopCartStoreBean = (ShopCartStoreBean) bundle.getSerializable("SHOP_CART_STORE_BEAN");
            // The cart origin is derived from the bean's presence rather than from the
            // ORDER_FROM_* int passed alongside it.
            originType = AppConstant.ORDER_FROM_SHOPCART;
        }
        if (bundle.containsKey("ORDER_TYPE")) {
            typePsOrSs = bundle.getInt("ORDER_TYPE");
        }
    }

    @Override
    public void initView() {
        ntb.setTitleText("确认订单");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is given the product list of the parsed order, so the list shows exactly
        // what the server preview contained.
        mAdapter = new AdapterGoodsInSureOrder(R.layout.layout_goods_base_gray, mSureOrderBean.getProductList());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        // This must run before bindData, because bindDelivery picks the pick or express section
        // from the modes set here.
        getDeliverShowMode();
        bindData();
        initListener();
    }

    @Override
    public void sessionOutOfDate() {
        ((MainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sure_order;
    }

    /**
     * Pick is the default whenever pick is allowed. Example: an ORDER_TYPE_SS order with
     * expressFlag true offers both and starts on pick. An ORDER_TYPE_PS order with pickFlag false
     * offers only delivery and starts on it. A typePsOrSs matching neither type leaves both fields
     * at zero.
     */
    private void getDeliverShowMode() {
        if (typePsOrSs == AppConstant.ORDER_TYPE_SS) {
            if (mSureOrderBean.isExpressFlag()) {
                deliverShowMode = AppConstant.DELIVER_MODE_BOTH;//选中配送时  都展示它，只要支持配送
                deliverMode = AppConstant.DELIVER_MODE_PICK;
            } else {//自提商品，必须展示 自提
                deliverShowMode = AppConstant.DELIVER_MODE_ONLY_PICK;
                deliverMode = AppConstant.DELIVER_MODE_PICK;
            }
        } else if (typePsOrSs == AppConstant.ORDER_TYPE_PS) {
            if (mSureOrderBean.isPickFlag()) {
                deliverShowMode = AppConstant.DELIVER_MODE_BOTH;
                deliverMode = AppConstant.DELIVER_MODE_PICK;
            } else {
                deliverShowMode = AppConstant.DELIVER_MODE_ONLY_DELIVER;//只展示配送
                deliverMode = AppConstant.DELIVER_MODE_DELIVER;
            }
        }
    }

    @Override
    public String getPageTag() {
        return FragmentSureOrder.class.getName();
    }

    private void bindData() {
        // The guide message icon appears only for ORDER_TYPE_SS orders; other types hide it or,
        // when neither type matches, leave it as laid out.
        if (typePsOrSs == AppConstant.ORDER_TYPE_SS) {
            ivMessage.setVisibility(View.VISIBLE);
        } else if (typePsOrSs == AppConstant.ORDER_TYPE_PS) {
            ivMessage.setVisibility(View.GONE);
        }
        bindDelivery();
        if (typeFromDetailOrShopcart == AppConstant.ORDER_FROM_GOODS_DETAIL) {
            // A detail purchase without a shop bean shows the bundled point-shop icon and a fixed
            // point-mall title instead of a loaded logo.
            if (mShopBean != null) {
                tvShopName.setText(mShopBean.getStoreName());
                ImageLoaderUtils.displayCircle(mContext, ivShopLogo, mShopBean.getStoreLogoUrl());
            } else {
                ivShopLogo.setImageResource(R.drawable.ic_point_shop_selected);
                tvShopName.setText("积分商城");
            }
        } else if (typeFromDetailOrShopcart == AppConstant.ORDER_FROM_SHOPCART) {
            tvShopName.setText(mShopCartStoreBean.getStoreName());
            ImageLoaderUtils.displayCircle(mContext, ivShopLogo, mShopCartStoreBean.getStoreLogoUrl());
        }
        // Discount and total are shown exactly as the server preview gave them; the subtotal in
        // the summary is computed separately by the show*Mode methods.
        tvDiscount.setText("￥" + mSureOrderBean.getProductDiscountMoney());
        tvTotal.setText("￥" + mSureOrderBean.getProductTotalMoney());
    }

    private void bindDelivery() {
        // An explicit pick or deliver mode wins. The switch on deliverShowMode is reached only
        // when deliverMode holds neither value; it then falls back to pick for both and only-pick,
        // and to express for only-deliver.
        if (deliverMode == AppConstant.DELIVER_MODE_PICK) {//代表当前配送方式为自提
            showPickMode();
        } else if (deliverMode == AppConstant.DELIVER_MODE_DELIVER) {
            showDeliveryMode();
        } else {
            switch (deliverShowMode) {
                case AppConstant.DELIVER_MODE_ONLY_PICK:
                case AppConstant.DELIVER_MODE_BOTH:
                    showPickMode();
                    break;
                case AppConstant.DELIVER_MODE_ONLY_DELIVER:
                    showDeliveryMode();
                    break;
            }
        }
    }

    private void showPickMode() {
        // Hides every express view, including the fee row, so the pick subtotal carries no
        // delivery fee.
        OrderPickBean pickBean = mSureOrderBean.getPickDistributeMode();
        layoutPick.setVisibility(View.VISIBLE);
        layoutExpress.setVisibility(View.GONE);
        layoutExpressFee.setVisibility(View.GONE);
        layoutExpressEmpty.setVisibility(View.GONE);
        tvDeliveryMode.setText("自提");
        tvPickShopName.setText("自提门店：" + pickBean.getStoreName());
        tvShopAddress.setText("门店地址：" + pickBean.getConnectAddress());
        // The count is the number of product list entries, not a sum of quantities. The subtotal
        // is total minus discount in MathDecimalUtil's string arithmetic, e.g. 100 and 15 give 85.
        tvSummary.setText("共" + mSureOrderBean.getProductList().size() +
                "件商品  小计：￥" + MathDecimalUtil.sub("" + mSureOrderBean.getProductTotalMoney(), "" + mSureOrderBean.getProductDiscountMoney()));
    }

    private void showDeliveryMode() {
        // The fee row is shown whether or not an address is set; an empty receipt info code means
        // no address is chosen yet, so the add-address prompt is shown instead of the receiver
        // details.
        OrderExpressBean expressBean = mSureOrderBean.getExpressDistributeMode();
        layoutExpressFee.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(expressBean.getReceiptInfoCode())) {
            layoutExpress.setVisibility(View.VISIBLE);//使用了收货地址的前提
            layoutPick.setVisibility(View.GONE);
            layoutExpressEmpty.setVisibility(View.GONE);
            tvReceiverAddress.setText("收货地址：" + expressBean.getZone() + expressBean.getDetailAddress());
            tvReceiverPhone.setText(expressBean.getConnectTel());
            tvReceiverName.setText("收货人：" + expressBean.getReceipter());
        } else {
            layoutExpressEmpty.setVisibility(View.VISIBLE);
            layoutPick.setVisibility(View.GONE);
            layoutExpress.setVisibility(View.GONE);
        }
        tvDeliveryFee.setText("￥" + expressBean.getExpressFee());
        tvDeliveryMode.setText("快递");
        // The subtotal adds the express fee to the discounted total, e.g. total 100, discount 15
        // and fee 8 give 93.
        tvSummary.setText("共" + mSureOrderBean.getProductList().size() +
                "件商品  小计：￥" + MathDecimalUtil.add("" + MathDecimalUtil.sub("" + mSureOrderBean.getProductTotalMoney(), "" + mSureOrderBean.getProductDiscountMoney()), "" + expressBean.getExpressFee()));
    }


    /**
     * Copies the chosen address into the express bean, which the submit request reads. The bean is
     * overwritten only when it had no address or a different receipt code, so choosing the same
     * address again changes nothing. Because bindDelivery follows deliverMode, the page stays on
     * the pick section if pick is selected, and the texts are then written into hidden views.
     */
    private void bindAddress(AddressBean addressBean) {
        OrderExpressBean expressBean = mSureOrderBean.getExpressDistributeMode();
        if (TextUtils.isEmpty(expressBean.getReceiptInfoCode())) {
            expressBean.setReceiptInfoCode(addressBean.getReceiptInfoCode());
            expressBean.setConnectTel(addressBean.getConnectTel());
            expressBean.setReceipter(addressBean.getReceipter());
            expressBean.setZone(addressBean.getZone());
            expressBean.setDetailAddress(addressBean.getDetailAddress());
            bindDelivery();
            tvReceiverAddress.setText("收货地址：" + expressBean.getZone() + expressBean.getDetailAddress());
            tvReceiverPhone.setText(expressBean.getConnectTel());
            tvReceiverName.setText("收货人：" + expressBean.getReceipter());
        } else if (!expressBean.getReceiptInfoCode().equals(addressBean.getReceiptInfoCode())) {
            expressBean.setReceiptInfoCode(addressBean.getReceiptInfoCode());
            expressBean.setConnectTel(addressBean.getConnectTel());
            expressBean.setReceipter(addressBean.getReceipter());
            expressBean.setZone(addressBean.getZone());
            expressBean.setDetailAddress(addressBean.getDetailAddress());
            bindDelivery();
            tvReceiverAddress.setText("收货地址：" + expressBean.getZone() + expressBean.getDetailAddress());
            tvReceiverPhone.setText(expressBean.getConnectTel());
            tvReceiverName.setText("收货人：" + expressBean.getReceipter());
        }

    }

    /**
     * Re-runs the whole of bindData rather than only bindDelivery, so the header, icon and totals
     * are refreshed along with the delivery section.
     */
    private void switchTo(int mode) {
        deliverMode = mode;
        bindData();
    }

    private void showDialog() {
        // The dialog receives the current mode to mark as selected and the allowed set to list.
        // The selection first dismisses the dialog, then re-renders through switchTo.
        DialogSelectDeliverMode dialogSelectDeliverMode = DialogSelectDeliverMode.getDialogSelectDeliverMode(deliverMode, deliverShowMode);
        dialogSelectDeliverMode.show(getFragmentManager(), FragmentSureOrder.class.getSimpleName());
        dialogSelectDeliverMode.setOnSwitchModeListener(new DialogSelectDeliverMode.OnSwitchModeListener() {
            @Override
            public void switchMode(int modeSelected) {
                dialogSelectDeliverMode.dismiss();
                switchTo(modeSelected);
            }
        });
    }

    /**
     * The title bar's back image is wired separately in initView; onClick handles it through its
     * image_left id.
     */
    private void initListener() {
        tvSure.setOnClickListener(this);
        layoutDeliveryMode.setOnClickListener(this);
        layoutExpress.setOnClickListener(this);
        layoutExpressEmpty.setOnClickListener(this);
        ivMessage.setOnClickListener(this);
    }

    /**
     * Recreated on each message-icon click in sendRequestGetUserStaffBind, so guides from an
     * earlier fetch do not pile up in the dialog.
     */
    private List<GuiderBean> guiderBeanList;//未绑定导购时从网络中获取到的导购列表

    /**
     * Picking a guide sends a bind request for that staff member, and bindStaffMember opens the
     * chat only after that request succeeds.
     */
    private void showGuideDialog() {
        DialogSelectGuide dialogSelectGuide = DialogSelectGuide.getDialogSelectGuide(guiderBeanList);
        dialogSelectGuide.show(getFragmentManager(), FragmentGoodsDetail.class.getSimpleName());
        dialogSelectGuide.setOnGuideClickListener(new DialogSelectGuide.OnGuideClickListener() {
            @Override
            public void onGuideClick(GuiderBean guiderBean) {
                //如果当前用户没有和此店铺此人绑定，则发请求去绑定
                bindStaffMember(guiderBean.getStaffCode());
            }
        });
    }

    private void sendRequestCommitOrder(String requestJson) {
        // Nothing is sent unless the fragment is added, shown and has a visible view.
        if (!isVisible()) return;
        //提交
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json;charset=UTF-8"), requestJson);
        if (requestBody == null) return;
        SimpleObserverOnNextListener<BaseResponse> nextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                //提交成功去支付
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    // Only orders from the cart make MainActivity reload the cart info after the
                    // submit succeeds.
                    if (typeFromDetailOrShopcart == AppConstant.ORDER_FROM_SHOPCART) {
                        ((MainActivity) _mActivity).sendRequestGetShopCartInfo();
                    }
                    JSONObject contentJo = JsonUtil.getJsonObjectFromMap(baseResponse.getReturnContent());
                    OrderResultBean orderResultBean = JsonUtil.getGson().fromJson(contentJo.toString(), OrderResultBean.class);
                    // The order number from the response and the order's mall value go to the
                    // payment page. orderBelongMall must be a numeric string or parseInt throws.
                    // startWithPop removes this page, so going back does not land on the
                    // confirmation page again.
                    startWithPop(FragmentPayOrder.newInstance(orderResultBean.getOrderNum(), Integer.parseInt(mSureOrderBean.getOrderBelongMall())));
                } else {
                    ToastUtils.showShort(baseResponse.getMessage());
                }
            }
        };
        SimpleObserverOtherListener otherListener = new SimpleObserverOtherListener() {
            @Override
            public void onSessionOutOfDate() {
                ((MainActivity) getActivity()).onSessionOutOfDate();
            }

            @Override
            public void onError(String message) {
                // Transport and parse errors show a fixed failure message rather than any server
                // text.
                ToastUtils.showShort("确认订单失败");
            }
        };
        // Binding to DESTROY_VIEW through RxLifecycle ends the subscription when this fragment's
        // view is destroyed, so no callback touches views that no longer exist.
        ApiMethod.commitFinalOrder(new SimpleLbObserver<BaseResponse>(nextListener, otherListener), requestBody, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * The body carries the current user id and the chosen staff code; if BizUtil returns no body,
     * nothing is sent and the user gets no feedback.
     */
    private void bindStaffMember(final String staffCode) {
        HashMap bodyMap = new HashMap<>();
        bodyMap.put("appUserCode", mUserConfigManager.getUserId());
        bodyMap.put("staffCode", staffCode);
        RequestBody body = BizUtil.getBodyFromMap(bodyMap);
        if (body == null) return;
        SimpleObserverOnNextListener<BaseResponse> nextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // On success the chat opens with the staff code captured from the dialog choice; a
                // failure code shows the server's message.
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    //跳转IM聊天界面
                    start(FragmentMessageDetail.newInstance(staffCode, SessionHelper.getP2pCustomization(), null));
                } else {
                    ToastUtils.showShort(baseResponse.getMessage());
                }
            }
        };
        SimpleObserverOtherListener otherListener = new SimpleObserverOtherListener() {
            @Override
            public void onSessionOutOfDate() {
                ((MainActivity) getActivity()).onSessionOutOfDate();
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShort("绑定失败");
            }
        };
        ApiMethod.bindUserStaff(new SimpleLbObserver<BaseResponse>(nextListener, otherListener), body, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Asks whether the current user is bound to a guide in the current store. If so, it opens the
     * chat with that guide directly; otherwise it shows the guide dialog filled from the returned
     * list.
     */
    private void sendRequestGetUserStaffBind() {
        guiderBeanList = new ArrayList<>();
        SimpleObserverOnNextListener<BaseResponse> nextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Non-success return codes are ignored without a message, and JSON errors are only
                // printed, so in either case no dialog or chat appears.
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    JSONObject contentJo = JsonUtil.getJsonObjectFromMap(baseResponse.getReturnContent());

                    try {
                        // Any non-zero isBinding counts as bound; the staff code then comes from
                        // the nested staffBindInfo JSON.
                        if (contentJo.getInt("isBinding") != 0) {//如果已经绑定
                            BindGuideBean guideBean = JsonUtil.getGson().fromJson(contentJo.getString("staffBindInfo"), BindGuideBean.class);
                            start(FragmentMessageDetail.newInstance(guideBean.getStaffCode(), SessionHelper.getP2pCustomization(), null));
                        } else {
                            JSONArray guideArray = contentJo.getJSONArray("shopGuideList");
                            // Each entry of shopGuideList is converted through its JSON text into
                            // a GuiderBean; an empty array still opens the dialog with no guides.
                            for (int i = 0; i < guideArray.length(); i++) {
                                JSONObject jo = guideArray.getJSONObject(i);
                                GuiderBean guideBean = JsonUtil.getGson().fromJson(jo.toString(), GuiderBean.class);
                                guiderBeanList.add(guideBean);
                            }
                            showGuideDialog();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        ApiMethod.getUserStaffBind(new SimpleLbObserver<BaseResponse>(nextListener, otherListener), mUserConfigManager.getCurStoreCode(), mUserConfigManager.getUserId(), this, FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_left:
                pop();
                break;
            case R.id.tv_sure:
                // The store code comes from whichever bean matches the origin; a point-mall order
                // sends an empty store code. The remark is read from the text box at click time.
                if (typeFromDetailOrShopcart == AppConstant.ORDER_FROM_GOODS_DETAIL) {
                    if (mShopBean != null) {
                        sendRequestCommitOrder(BizUtil.getCommitOrderFinalInfo(mUserConfigManager.getUserId(), mShopBean.getStoreCode(), etBeizhu.getText().toString(), mSureOrderBean, deliverMode, originType));
                    } else {//积分商城
                        sendRequestCommitOrder(BizUtil.getCommitOrderFinalInfo(mUserConfigManager.getUserId(), "", etBeizhu.getText().toString(), mSureOrderBean, deliverMode, originType));
                    }
                } else if (typeFromDetailOrShopcart == AppConstant.ORDER_FROM_SHOPCART) {
                    sendRequestCommitOrder(BizUtil.getCommitOrderFinalInfo(mUserConfigManager.getUserId(), mShopCartStoreBean.getStoreCode(), etBeizhu.getText().toString(), mSureOrderBean, deliverMode, originType));
                }
                break;
            case R.id.layout_delivery_mode:
                showDialog();
                break;
            // An existing address opens the address list in choose mode, and the empty prompt
            // opens the add form. Both use the same request code, so both results arrive in
            // onFragmentResult.
            case R.id.layout_express:
                //去地址管理，再选择
                startForResult(FragmentAddressList.newInstance(AppConstant.ADDRESS_MODE_CHOOSE), AppConstant.REQUEST_CODE_GET_ADDRESS);
                break;
            case R.id.layout_empty_express:
                //跳转新增地址界面
                startForResult(FragmentAddressAddEdit.newInstance(AppConstant.ADDRESS_MODE_CHOOSE), AppConstant.REQUEST_CODE_GET_ADDRESS);
                break;
            case R.id.iv_message:
                sendRequestGetUserStaffBind();
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // -1 is Android's RESULT_OK value; only a successful result that has data is applied, and
        // the address is read from the ADDRESS_BEAN key.
        if (requestCode == AppConstant.REQUEST_CODE_GET_ADDRESS && resultCode == -1 && data != null) {
            AddressBean addressBean = (AddressBean) data.getSerializable("ADDRESS_BEAN");
            bindAddress(addressBean);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
