/*
 * Shows a point-shop product detail page and turns the user's spec choice into either a
 * cash-plus-points order or a points exchange. initData reads the product code from the arguments
 * and sends three independent requests: the detail (which fills the front sub-fragment), the HTML
 * description (loaded into the WebView) and, for logged-in users, a browse record. The buy button,
 * the exchange button and onSelectLayoutClick each open a SKU dialog. Confirming it checks the
 * login token, then lets the user pick one of MainActivity's shops before submitting. curSkuBean,
 * set by getSku, and selectShopBean, set on shop pick, are shared state that the order methods
 * read later.
 */
package com.lb.nearshop.ui.fragment.goods;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.ShopInHomeBean;
import com.lb.nearshop.entity.SkuBean;
import com.lb.nearshop.entity.goods.GoodsDetailBeanPointShop;
import com.lb.nearshop.event.ShopRefreshEvent;
import com.lb.nearshop.event.SkuChangeEvent;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.dialog.DialogLbCommon;
import com.lb.nearshop.ui.dialog.DialogSelectSku;
import com.lb.nearshop.ui.dialog.DialogShowShopList;
import com.lb.nearshop.ui.fragment.message.FragmentMessage;
import com.lb.nearshop.ui.fragment.order.FragmentOrderDetail;
import com.lb.nearshop.ui.fragment.order.FragmentSureOrder;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.util.json.JsonUtil;
import com.lb.nearshop.util.lb.BizUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * One click listener serves the title bar images and both bottom buttons, and onClick tells them
 * apart by view id.
 */
public class FragmentGoodsDetailPs extends BaseCommonFragment implements View.OnClickListener {

    /**
     * ButterKnife binds these views. initListener points the title bar's left and right images at
     * onClick.
     */
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;

    /**
     * Comes from the "PRODUCT_CODE" argument. It stays null if that key is missing.
     */
    private String productCode;

    /**
     * Set in onAttach and read in initData to get the UserConfigManager, so initData must run
     * after attach.
     */
    private Context mContext;

    /**
     * Null until the detail request succeeds. Every SKU-dialog opener checks it, so taps before
     * that response do nothing.
     */
    private GoodsDetailBeanPointShop goodsDetailBean;
    /**
     * The shop last picked in a shop-list dialog, later handed to FragmentSureOrder. If a cash
     * order goes out without the shop list, it keeps its earlier value, or null.
     */
    private ShopInHomeBean selectShopBean;

    /**
     * Holds the SKU dialog of the current flow, so commitScoreOrder's success handler can dismiss
     * it.
     */
    private DialogSelectSku dialogSelectSku;
    /**
     * Kept as a field so the failure dialog's button listener can dismiss this same instance.
     */
    private DialogLbCommon dialogLbCommon;

    /**
     * Set only by getSku and null until then. It is passed to each SKU dialog as the preselection
     * and read by commitScoreOrder and BizUtil.getCommitOrderInfoPS.
     */
    private SkuBean curSkuBean;

    public static FragmentGoodsDetailPs newInstance(String productCode) {
        // The key written here must match the one initData checks.
        Bundle args = new Bundle();
        args.putString("PRODUCT_CODE", productCode);
        FragmentGoodsDetailPs fragment = new FragmentGoodsDetailPs();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void initData() {
        // Assigned before any request, because sendRequestBrowseProduct and the click handlers
        // read the token through it.
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        Bundle fragmentArguments = getArguments();
        // Without the key no request is sent, goodsDetailBean stays null and the buttons do
        // nothing.
        if (fragmentArguments.containsKey("PRODUCT_CODE")) {
            productCode = fragmentArguments.getString("PRODUCT_CODE");
            // The three requests don't depend on each other, so their responses may arrive in any
            // order.
            sendRequestGetGoodsDetail(productCode);//详细内容
            sendRequestGetGoodsDetailInfo(productCode);//图文详情
            sendRequestBrowseProduct(productCode);//增加浏览量
        }
    }

    @Override
    public void initView() {
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setTitleText("商品详情");
        // Listeners are attached here, after the bound views exist.
        initListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_detail_ps;
    }

    @Override
    public void sessionOutOfDate() {
        ((MainActivity) getActivity()).onSessionOutOfDate();
    }

    /**
     * Shows the error text as given in a short toast.
     */
    @Override
    public void requestError(String exception) {
        ToastUtils.showShort(exception);
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public String getPageTag() {
        // Uses the fully qualified class name as the page tag.
        return FragmentGoodsDetailPs.class.getName();
    }

    /**
     * All four views share this fragment as their listener, so onClick must handle each id.
     */
    private void initListener() {
        ntb.setOnLeftImageListener(this);
        ntb.setOnRightImageListener(this);
        tvBuy.setOnClickListener(this);
        tvExchange.setOnClickListener(this);
    }

    //商品详细内容
    private void sendRequestGetGoodsDetail(String productCode) {
        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse value) {
                // Only the success code is acted on. Other codes leave goodsDetailBean unchanged
                // here.
                if (value.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    goodsDetailBean = JsonUtil.getObject(value.getReturnContent(), GoodsDetailBeanPointShop.class);
                    // A response with no product code disables both buttons and skips loading the
                    // front page.
                    if(goodsDetailBean.getProductCode() == null){
                        tvBuy.setEnabled(false);
                        tvExchange.setEnabled(false);
                    }else {
                        // Puts the front detail fragment, built from the parsed bean, into the
                        // slidedetail_front container.
                        loadRootFragment(R.id.slidedetail_front, FragmentGoodsDetailPsFront.newInstance(goodsDetailBean));
                    }
                }
            }
        };
        // Bound to DESTROY_VIEW, so RxLifecycle ends the subscription when the view is destroyed
        // and a late response won't touch released views.
        ApiMethod.getGoodsDetail(new SimpleLbObserver<>(onNextListener, otherListener), productCode, this, FragmentEvent.DESTROY_VIEW);
    }

    //图文详情
    private void sendRequestGetGoodsDetailInfo(String productCode) {
        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse value) {
                if (value.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    // The return content is cast directly to a String of HTML and loaded with no
                    // base URL.
                    String html = (String) value.getReturnContent();
                    mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                }
            }
        };
        ApiMethod.getGoodsInfoPs(new SimpleLbObserver<>(onNextListener, otherListener), productCode, this, FragmentEvent.DESTROY_VIEW);
    }

    //传入商品详情code，将该商品加入最新浏览列表
    private void sendRequestBrowseProduct(String productCode) {
        // Only logged-in users get a browse record. Without a token no request is made.
        String userToken = mUserConfigManager.getUserToken();
        if (!TextUtils.isEmpty(userToken)) {
            SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
                @Override
                public void onNext(BaseResponse value) {
                    // the result of recording the view is not used
                }
            };
            ApiMethod.browseProduct(new SimpleLbObserver<>(onNextListener, otherListener),
                    productCode, this, FragmentEvent.DESTROY_VIEW);
        }
    }


    //点击选择规格之后弹出的内容
    public void onSelectLayoutClick() {
        // Uses SELECT_SKU_PS_SELECT mode, where both dialog buttons are wired: the first leads to
        // a cash-plus-points order, the second to a points exchange.
        if (goodsDetailBean != null) {
            dialogSelectSku = DialogSelectSku.getDialogSelectSku(goodsDetailBean, AppConstant.SELECT_SKU_PS_SELECT, curSkuBean);
            dialogSelectSku.show(getFragmentManager(), FragmentGoodsDetailPsFront.class.getSimpleName());
            dialogSelectSku.setOnPSSkuSureListener(new DialogSelectSku.OnPSSkuSureListener() {
                @Override
                public void onFirstClick(GoodsDetailBeanPointShop psBean) {
                    dialogSelectSku.dismiss();
                    // The login check comes after the dialog closes. Without a token the user is
                    // sent to login and nothing is submitted.
                    String userToken = mUserConfigManager.getUserToken();
                    if (!TextUtils.isEmpty(userToken)) {
                        List<ShopInHomeBean> list = ((MainActivity) getActivity()).getShopList();
                        // With followed shops the user must pick one. With none, the cash order is
                        // still sent with a null shop.
                        if (list.size() != 0) {
                            DialogShowShopList dialogShowShopList = DialogShowShopList.getDialogShowShopList(list, AppConstant.SHOP_LIST_BUY);
                            dialogShowShopList.show(getFragmentManager(), FragmentGoodsDetailPs.class.getSimpleName());
                            dialogShowShopList.setOnShopClickListener(new DialogShowShopList.OnShopClickListener() {
                                @Override
                                public void onShopClick(ShopInHomeBean shopInHomeBean) {
                                    selectShopBean = shopInHomeBean;
                                    // selectShopBean is set before submitting so
                                    // commitPriceOrder's success handler can pass it to the order
                                    // confirmation page.
                                    commitPriceOrder(BizUtil.getCommitOrderInfoPS(mUserConfigManager.getUserId(), psBean, curSkuBean, shopInHomeBean));
                                }
                            });
                        } else {
                            commitPriceOrder(BizUtil.getCommitOrderInfoPS(mUserConfigManager.getUserId(), psBean, curSkuBean, null));
                        }
                    } else {
                        ((MainActivity) getActivity()).gotoLogin();
                    }
                }

                @Override
                public void onSecondClick(GoodsDetailBeanPointShop goodsDetailBeanPointShop) {
                    dialogSelectSku.dismiss();
                    //判空
                    String userToken = mUserConfigManager.getUserToken();
                    if (!TextUtils.isEmpty(userToken)) {
                        List<ShopInHomeBean> list = ((MainActivity) getActivity()).getShopList();
                        // Unlike the cash path, an exchange with no followed shops is refused with
                        // a toast.
                        if (list.size() != 0) {
                            DialogShowShopList dialogShowShopList = DialogShowShopList.getDialogShowShopList(list, AppConstant.SHOP_LIST_EXCHANGE);
                            dialogShowShopList.show(getFragmentManager(), FragmentGoodsDetailPs.class.getSimpleName());
                            dialogShowShopList.setOnShopClickListener(new DialogShowShopList.OnShopClickListener() {
                                @Override
                                public void onShopClick(ShopInHomeBean shopInHomeBean) {
                                    selectShopBean = shopInHomeBean;
                                    // The quantity comes from the bean the dialog returns, not
                                    // from goodsDetailBean.
                                    commitScoreOrder(shopInHomeBean, goodsDetailBeanPointShop.getSum());
                                }
                            });
                        } else {
                            ToastUtils.showShort("没有关注店铺，无法兑换");
                        }
                    } else {
                        ((MainActivity) getActivity()).gotoLogin();
                    }
                }
            });
        }
    }

    /**
     * Records the spec chosen elsewhere so later dialogs and orders use it.
     */
    public void getSku(SkuChangeEvent event) {
        this.curSkuBean = event.getSkuBean();
    }

    //积分商品兑换
    private void commitScoreOrder(ShopInHomeBean shopInHomeBean, int goodsSum) {
        HashMap map = new HashMap<>();
        map.put("appUserCode", mUserConfigManager.getUserId());
        map.put("storeCode", shopInHomeBean.getStoreCode());
        map.put("skuCode", curSkuBean.getSkuCode());
        map.put("productSum", goodsSum);
        map.put("appEntranceType", AppConstant.APP_ENTRANCE_ANDROID);
        RequestBody requestBody = BizUtil.getBodyFromMap(map);
        if (requestBody != null) {
            SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
                @Override
                public void onNext(BaseResponse value) {
                    if (value.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                        // Posts a ShopRefreshEvent so other screens can reload after a successful
                        // exchange.
                        EventBus.getDefault().post(new ShopRefreshEvent());
                        // The return content's string form is taken as the order number and
                        // captured for the dialog button.
                        String orderNum = value.getReturnContent().toString();
                        dialogLbCommon = DialogLbCommon.getDialogLbCommon(AppConstant.DIALOG_COMMON_INFO, "兑换成功！\n记得订单列表关注哦", "欣然前往");
                        dialogLbCommon.show(getFragmentManager(), FragmentGoodsDetailPs.class.getSimpleName());
                        dialogLbCommon.setOnOneButtonClickListener(new DialogLbCommon.OnOneButtonClickListener() {
                            @Override
                            public void onOneButtonClick() {
                                // The dialog's single button opens the detail of the new order.
                                start(FragmentOrderDetail.newInstance(orderNum));
                            }
                        });
                        // Closes the SKU dialog of this flow if it is still showing.
                        dialogSelectSku.dismiss();
                    } else {
                        // On a non-success code, shows the server message in a dialog whose button
                        // only dismisses it.
                        dialogLbCommon = DialogLbCommon.getDialogLbCommon(AppConstant.DIALOG_COMMON_INFO, value.getMessage(), "");
                        dialogLbCommon.show(getFragmentManager(), FragmentGoodsDetailPs.class.getSimpleName());
                        dialogLbCommon.setOnOneButtonClickListener(new DialogLbCommon.OnOneButtonClickListener() {
                            @Override
                            public void onOneButtonClick() {
                                dialogLbCommon.dismiss();
                            }
                        });
                    }
                }
            };
            // Replaces the inherited otherListener so a failed exchange shows a fixed toast, while
            // an expired session still goes to MainActivity.
            SimpleObserverOtherListener otherObserverListener = new SimpleObserverOtherListener() {
                @Override
                public void onSessionOutOfDate() {
                    ((MainActivity) getActivity()).onSessionOutOfDate();
                }

                @Override
                public void onError(String exception) {
                    ToastUtils.showShort("兑换失败");
                }
            };
            ApiMethod.commitScoreOrder(new SimpleLbObserver<>(onNextListener, otherObserverListener),
                    requestBody, this, FragmentEvent.DESTROY_VIEW);
        }
    }

    //积分+现金兑换
    private void commitPriceOrder(String json){
        // The JSON string from BizUtil is sent as-is with a UTF-8 JSON content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        if (requestBody != null) {
            SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
                @Override
                public void onNext(BaseResponse value) {
                    if (value.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                        // Converts the return content to a JSONObject and passes its text, the
                        // chosen shop and the goods-detail and point-shop flags to the order
                        // confirmation page.
                        JSONObject jsonObject = JsonUtil.getJsonObjectFromMap(value.getReturnContent());
                        start(FragmentSureOrder.newInstance(jsonObject.toString(), selectShopBean, AppConstant.ORDER_FROM_GOODS_DETAIL,AppConstant.ORDER_TYPE_PS));
                    } else {
                        // A local dialog with no button listener, unlike the exchange path.
                        DialogLbCommon dialogLbCommon = DialogLbCommon.getDialogLbCommon(AppConstant.DIALOG_COMMON_INFO, value.getMessage(), "");
                        dialogLbCommon.show(getFragmentManager(), FragmentGoodsDetailPs.class.getSimpleName());
                    }
                }
            };
            SimpleObserverOtherListener otherObserverListener = new SimpleObserverOtherListener() {
                @Override
                public void onSessionOutOfDate() {
                    ((MainActivity) getActivity()).onSessionOutOfDate();
                }

                @Override
                public void onError(String exception) {
                    ToastUtils.showShort("兑换失败");
                }
            };
            ApiMethod.commitPriceOrder(new SimpleLbObserver<>(onNextListener, otherObserverListener),
                    requestBody, this, FragmentEvent.DESTROY_VIEW);
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the ids wired in initListener. Any other id is ignored.
        switch (v.getId()) {
            case R.id.image_left:
                // The left title image closes this page.
                pop();
                break;
            case R.id.image_right:
                // The right title image opens the message page.
                start(FragmentMessage.newInstance());
                break;
            case R.id.tv_buy:
                if (goodsDetailBean != null) {
                    // Buy mode: only the first dialog button does anything here, leading to a
                    // cash-plus-points order.
                    dialogSelectSku = DialogSelectSku.getDialogSelectSku(goodsDetailBean, AppConstant.SELECT_SKU_PS_BUY, curSkuBean);
                    dialogSelectSku.show(getFragmentManager(), FragmentGoodsDetail.class.getSimpleName());
                    dialogSelectSku.setOnPSSkuSureListener(new DialogSelectSku.OnPSSkuSureListener() {
                        @Override
                        public void onFirstClick(GoodsDetailBeanPointShop psBean) {
                            dialogSelectSku.dismiss();
                            String userToken = mUserConfigManager.getUserToken();
                            if (!TextUtils.isEmpty(userToken)) {
                                List<ShopInHomeBean> list = ((MainActivity) getActivity()).getShopList();
                                // With no followed shops the order is submitted with a null shop.
                                // With shops, it waits for the user's pick.
                                if (list.size() != 0) {
                                    DialogShowShopList dialogShowShopList = DialogShowShopList.getDialogShowShopList(list, AppConstant.SHOP_LIST_BUY);
                                    dialogShowShopList.show(getFragmentManager(), FragmentGoodsDetailPs.class.getSimpleName());
                                    dialogShowShopList.setOnShopClickListener(new DialogShowShopList.OnShopClickListener() {
                                        @Override
                                        public void onShopClick(ShopInHomeBean shopInHomeBean) {
                                            selectShopBean = shopInHomeBean;
                                            commitPriceOrder(BizUtil.getCommitOrderInfoPS(mUserConfigManager.getUserId(), psBean, curSkuBean, shopInHomeBean));
                                        }
                                    });
                                } else {
                                    commitPriceOrder(BizUtil.getCommitOrderInfoPS(mUserConfigManager.getUserId(), psBean, curSkuBean, null));
                                }
                            } else {
                                ((MainActivity) getActivity()).gotoLogin();
                            }
                        }

                        // Buy mode ignores the dialog's second button.
                        @Override
                        public void onSecondClick(GoodsDetailBeanPointShop goodsDetailBeanPointShop) {

                        }
                    });
                }
                break;
            case R.id.tv_exchange:
                if (goodsDetailBean != null) {
                    // Exchange mode: the first dialog button leads to a points exchange, which
                    // needs at least one followed shop.
                    dialogSelectSku = DialogSelectSku.getDialogSelectSku(goodsDetailBean, AppConstant.SELECT_SKU_PS_EXCHANGE, curSkuBean);
                    dialogSelectSku.show(getFragmentManager(), FragmentGoodsDetailPs.class.getSimpleName());
                    dialogSelectSku.setOnPSSkuSureListener(new DialogSelectSku.OnPSSkuSureListener() {
                        @Override
                        public void onFirstClick(GoodsDetailBeanPointShop psBean) {
                            dialogSelectSku.dismiss();
                            String userToken = mUserConfigManager.getUserToken();
                            if (!TextUtils.isEmpty(userToken)) {
                                List<ShopInHomeBean> list = ((MainActivity) getActivity()).getShopList();
                                if (list.size() != 0) {
                                    DialogShowShopList dialogShowShopList = DialogShowShopList.getDialogShowShopList(list, AppConstant.SHOP_LIST_EXCHANGE);
                                    dialogShowShopList.show(getFragmentManager(), FragmentGoodsDetailPs.class.getSimpleName());
                                    dialogShowShopList.setOnShopClickListener(new DialogShowShopList.OnShopClickListener() {
                                        @Override
                                        public void onShopClick(ShopInHomeBean shopInHomeBean) {
                                            selectShopBean = shopInHomeBean;
                                            // Exchanges the quantity from the returned bean at the
                                            // picked shop.
                                            commitScoreOrder(shopInHomeBean, psBean.getSum());
                                        }
                                    });
                                } else {
                                    // With no followed shops nothing is submitted and the user is
                                    // told why.
                                    ToastUtils.showShort("没有关注店铺，无法兑换");
                                }
                            } else {
                                ((MainActivity) getActivity()).gotoLogin();
                            }
                        }

                        // Exchange mode ignores the dialog's second button.
                        @Override
                        public void onSecondClick(GoodsDetailBeanPointShop goodsDetailBeanPointShop) {

                        }
                    });
                }
                break;
        }
    }
}
