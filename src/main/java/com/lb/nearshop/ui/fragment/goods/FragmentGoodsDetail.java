/*
 * Goods detail screen for one product in one store. initData takes the store and product codes
 * from the arguments and finds the matching shop in the activity's shop list. It then sends three
 * requests at once. The info reply fills mGoodsDetailBeanSelfShop and loads the front child
 * fragment. The detail reply loads HTML into the WebView below, or locks the slide layout when
 * there is none. The third request only records the view. The bottom buttons open SKU dialogs that
 * need the info bean. The buy dialog's confirm builds order JSON from the bean and curSkuBean,
 * posts it, and opens the order confirmation page. The guide button checks the user's guide
 * binding: it either opens the chat directly or shows a picker, and picking a guide binds them and
 * then opens the chat.
 */
package com.lb.nearshop.ui.fragment.goods;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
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
import com.lb.nearshop.entity.goods.GoodsDetailBeanSelfShop;
import com.lb.nearshop.entity.goods.GoodsInGridBean;
import com.lb.nearshop.entity.guide.BindGuideBean;
import com.lb.nearshop.entity.guide.GuiderBean;
import com.lb.nearshop.event.EnterShopCartEvent;
import com.lb.nearshop.event.RefreshMsgRedDotEvent;
import com.lb.nearshop.event.SkuChangeEvent;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.im.session.SessionHelper;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.dialog.DialogSelectGuide;
import com.lb.nearshop.ui.dialog.DialogSelectSku;
import com.lb.nearshop.ui.fragment.message.FragmentMessage;
import com.lb.nearshop.ui.fragment.message.FragmentMessageDetail;
import com.lb.nearshop.ui.fragment.order.FragmentSureOrder;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.ui.view.slideDetail.SlideDetailsLayout;
import com.lb.nearshop.util.json.JsonUtil;
import com.lb.nearshop.util.lb.BizUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情界面
 */

public class FragmentGoodsDetail extends BaseCommonFragment implements View.OnClickListener {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.slide_layout)
    SlideDetailsLayout mSlideDetailsLayout;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.btn_guide)
    RelativeLayout btnGuide;
    @BindView(R.id.btn_shop_cart)
    RelativeLayout btnShopCart;
    /*商品添加到购物车的按钮*/
    @BindView(R.id.tv_add_shop_cart)
    TextView tvAddToShopCart;
    /*商品立即购买的按钮*/
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    /*商品的供货源的详细信息对象*/
    private GoodsDetailBeanSelfShop mGoodsDetailBeanSelfShop;
    private Context mContext;
    /**
     * Stays null when no shop in the activity's list has this storeCode; it is passed on to the
     * order confirmation page.
     */
    private ShopInHomeBean curShopBean;
    /**
     * The select and add-to-cart dialogs share this reference, while the buy dialog uses
     * dialogSelectSku1; onSupportInvisible dismisses whichever exist.
     */
    private DialogSelectSku dialogSelectSku;
    private DialogSelectSku dialogSelectSku1;
    /**
     * True means the product has no HTML detail and sliding is locked; the value is handed to the
     * front fragment when the info reply arrives.
     */
    private boolean dragFlag;
    /**
     * Replaced by a fresh list on each guide-button request, so repeated taps do not pile up
     * guides.
     */
    private List<GuiderBean> guiderBeanList;
    /*商品的唯一ID 用于发到服务器*/
    private String productCode;
    /*存储商品的店铺标识码*/
    private String storeCode;
    /**
     * Set only through getSku and null until then; it is passed into each SKU dialog and into the
     * order JSON.
     */
    private SkuBean curSkuBean;

    public static FragmentGoodsDetail newInstance(String storeCode, String productCode) {
        Bundle bundle = new Bundle();
        // Strings are stored as Serializable and read back with getString, which returns them
        // because they are String instances.
        bundle.putSerializable("STORE_CODE", storeCode);
        bundle.putSerializable("PRODUCT_CODE", productCode);
        FragmentGoodsDetail fragment = new FragmentGoodsDetail();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_detail;
    }

    @Override
    public void initView() {
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setTitleText("商品详情");
        ntb.setRightImageSrc(R.drawable.iv_message_black);
        // Reads the unread count once when the view is built; later changes arrive through
        // onRefreshRedDot.
        ntb.setMsgCount(((MainActivity) getActivity()).getUnreadMsgCount());
        initListener();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void initData() {
        // mUserConfigManager is set here, before any request or callback that reads the user id
        // from it.
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        guiderBeanList = new ArrayList<>();


        Bundle bundle = getArguments();
        if (bundle.containsKey("STORE_CODE")) {
            storeCode = bundle.getString("STORE_CODE");//获取商品的供货商的店铺标识码
            // The loop does not break, so if several shops share the code the last one wins; if
            // none matches, curShopBean stays null.
            for (ShopInHomeBean shopInHomeBean : ((MainActivity) getActivity()).getShopList()) {
                if (shopInHomeBean.getStoreCode().equals(storeCode))
                    curShopBean = shopInHomeBean;
            }
        }
        if (bundle.containsKey("PRODUCT_CODE")) {
            //获取该商品的唯一ID
            productCode = bundle.getString("PRODUCT_CODE");
        }
        //从服务器获取当前所点中商品的详细信息(供货源)
        sendRequestGetGoodsInfo();//获取商品的供货商信息
        // The info and detail requests run concurrently, so their replies can arrive in either
        // order. dragFlag is read when the info reply lands, so the front fragment gets whatever
        // the detail reply has set by then, or false if the detail reply has not arrived yet.
        sendRequestGetGoodsDetail();//获取商品的详细描述信息
        sendRequestBrowseProduct();

    }

    @Override
    public void sessionOutOfDate() {
        ((MainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void finishRefresh() {
    }

    @Override
    public void requestError(String errorMessage) {
        ToastUtils.showShort(errorMessage);
    }

    @Override
    public String getPageTag() {
        return FragmentGoodsDetail.class.getName();
    }

    /**
     * 界面不可见时禁用购买按钮并关闭规格选择框
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // The buy button is disabled only while the page is hidden; onSupportVisible turns it back
        // on.
        tvBuy.setEnabled(false);
        if (dialogSelectSku != null) {
            dialogSelectSku.dismiss();
        }
        if (dialogSelectSku1 != null) {
            dialogSelectSku1.dismiss();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        tvBuy.setEnabled(true);
    }

    private void initListener() {
        // All six click sources route to onClick, which dispatches on the view id.
        ntb.setOnLeftImageListener(this);
        ntb.setOnRightImageListener(this);
        btnGuide.setOnClickListener(this);
        btnShopCart.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        tvAddToShopCart.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRedDot(RefreshMsgRedDotEvent event) {
        // Delivered on the main thread, so the title bar badge is updated directly.
        ntb.setMsgCount(event.getCount());
    }

    /**
     * *****************************************************************************************
     * ***************************************request*********************************************
     * ******************************************************************************************
     */
    /*获取商品的供货源信息的请求*/
    private void sendRequestGetGoodsInfo() {
        SimpleLbObserver<BaseResponse> observer = new SimpleLbObserver<>(
                new SimpleObserverOnNextListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                            // The storeCode from the arguments is written onto the parsed bean
                            // before it is shared with the front fragment and the dialogs.
                            mGoodsDetailBeanSelfShop = JsonUtil.getObject(
                                    baseResponse.getReturnContent(), GoodsDetailBeanSelfShop.class);
                            mGoodsDetailBeanSelfShop.setStoreCode(storeCode);
                            // The front page fills the slidedetail_front container; dragFlag is
                            // passed in with its value at this moment.
                            loadRootFragment(R.id.slidedetail_front,
                                    FragmentGoodsDetailFront.newInstance(storeCode, mGoodsDetailBeanSelfShop, dragFlag));
                        }
                    }
                }, otherListener);
        ApiMethod.getGoodsInfo(observer, productCode, storeCode, this, FragmentEvent.DESTROY_VIEW);
    }

    private void sendRequestGetGoodsDetail() {
        SimpleLbObserver<BaseResponse> observer = new SimpleLbObserver<>(
                new SimpleObserverOnNextListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                            // The return content is cast to String; a null or empty string takes
                            // the no-detail path, which locks sliding.
                            String detail = (String) baseResponse.getReturnContent();

                            //加判断 没有详情界面的情况， dragFlag = true且锁定滑动
                            if (!TextUtils.isEmpty(detail)) {
                                showGoodsDetail(detail);
                            } else {
                                showNoDetail();
                            }
                        }
                    }
                }, otherListener);
        ApiMethod.getGoodsDetail(observer, productCode, storeCode, this, FragmentEvent.DESTROY_VIEW);
    }

    /*记录用户浏览过该商品*/
    private void sendRequestBrowseProduct() {
        SimpleLbObserver<BaseResponse> observer = new SimpleLbObserver<>(
                new SimpleObserverOnNextListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // A successful reply needs no action; failures go to otherListener.
                        if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                        }
                    }
                }, otherListener);
        ApiMethod.browseProduct(observer, productCode, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Stores the SKU chosen elsewhere so that later dialogs open with it preselected and orders
     * use it.
     */
    public void getSku(SkuChangeEvent skuChangeEvent) {
        curSkuBean = skuChangeEvent.getSkuBean();
    }

    /*展示从服务器获取的导购员列表的选择框*/
    private void showGuideDialog() {
        // Shows the guides collected by sendRequestGetUserStaffBind; the tag is the class's simple
        // name.
        DialogSelectGuide dialogSelectGuide = DialogSelectGuide.getDialogSelectGuide(guiderBeanList);
        dialogSelectGuide.show(getFragmentManager(), FragmentGoodsDetail.class.getSimpleName());
        dialogSelectGuide.setOnGuideClickListener(new DialogSelectGuide.OnGuideClickListener() {
            @Override
            public void onGuideClick(GuiderBean guiderBean) {
                // Choosing a guide sends the binding, and a successful reply opens the chat with
                // that guide.
                bindStaffMember(guiderBean.getStaffCode());
            }
        });
    }

    /*处理商品入口dialog的点击事件*/
    public void onSelectLayoutClick() {
        if (mGoodsDetailBeanSelfShop == null) {
            return;
        }
        dialogSelectSku = DialogSelectSku.getDialogSelectSku(
                mGoodsDetailBeanSelfShop, AppConstant.SELECT_SKU_SS_SELECT, curSkuBean);
        dialogSelectSku.show(getFragmentManager(), FragmentGoodsDetail.class.getSimpleName());
        dialogSelectSku.setOnSSSkuSureListener(new DialogSelectSku.OnSSSkuSureListener() {
            @Override
            public void onSkuSure(GoodsDetailBeanSelfShop bean) {
                // The order uses the field curSkuBean together with the bean returned by the
                // dialog and the current user id.
                String orderInfo = BizUtil.getCommitOrderInfoSS(mUserConfigManager.getUserId(), bean, curSkuBean);
                commitPriceOrder(orderInfo);
            }
        });
    }

    /*向服务器发送用户与导购员的绑定信息*/
    private void bindStaffMember(final String staffCode) {
        // If getBodyFromMap yields null for this map, the method returns without sending anything.
        HashMap map = new HashMap();
        map.put("appUserCode", mUserConfigManager.getUserId());
        map.put("staffCode", staffCode);
        RequestBody requestBody = BizUtil.getBodyFromMap(map);
        if (requestBody == null) {
            return;
        }
        SimpleLbObserver<BaseResponse> observer = new SimpleLbObserver<>(
                new SimpleObserverOnNextListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getReturnCode() ==
                                ResponseCode.RESPONSE_SUCCESS.intValue()) {
                            // The current goods bean is wrapped as a GoodsInGridBean so the chat
                            // opens with this product attached.
                            start(FragmentMessageDetail.newInstance(staffCode,
                                    SessionHelper.getP2pCustomization(),
                                    new GoodsInGridBean(mGoodsDetailBeanSelfShop)));
                        } else {
                            ToastUtils.showShort(baseResponse.getMessage());
                        }
                    }
                }, new SimpleObserverOtherListener() {
            @Override
            public void onSessionOutOfDate() {
                ((MainActivity) getActivity()).onSessionOutOfDate();
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtils.showShort("绑定失败");
            }
        });
        ApiMethod.bindUserStaff(observer, requestBody, this, FragmentEvent.DESTROY_VIEW);
    }

    /*通过提交订单信息到服务器*/
    private void commitPriceOrder(String orderInfo) {
        // The JSON order string is sent as the body with a UTF-8 JSON content type.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json;charset=UTF-8"), orderInfo);
        if (requestBody == null) {
            return;
        }
        SimpleLbObserver<BaseResponse> observer = new SimpleLbObserver<>(
                new SimpleObserverOnNextListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                            // The returned order data is turned into a JSONObject and passed as a
                            // string to the confirmation page. The shop, the goods-detail source
                            // constant and the SS order type go with it.
                            JSONObject jsonObject = JsonUtil.getJsonObjectFromMap(baseResponse.getReturnContent());
                            start(FragmentSureOrder.newInstance(jsonObject.toString(),
                                    curShopBean, AppConstant.ORDER_FROM_GOODS_DETAIL, AppConstant.ORDER_TYPE_SS));
                        } else {
                            ToastUtils.showShort(baseResponse.getMessage());
                        }
                    }
                }, new SimpleObserverOtherListener() {
            @Override
            public void onError(String errorMessage) {
                ToastUtils.showShort("购买失败");
            }

            @Override
            public void onSessionOutOfDate() {
                ((MainActivity) getActivity()).onSessionOutOfDate();
            }
        });
        ApiMethod.commitPriceOrder(observer, requestBody, this, FragmentEvent.DESTROY_VIEW);
    }

    /*向服务器发送请求获取用户的导购员绑定信息*/
    private void sendRequestGetUserStaffBind() {
        // A fresh list is created before the request, so the reply's guides replace any from
        // earlier taps.
        guiderBeanList = new ArrayList<>();
        SimpleLbObserver<BaseResponse> observer = new SimpleLbObserver<>(
                new SimpleObserverOnNextListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getReturnCode() ==
                                ResponseCode.RESPONSE_SUCCESS.intValue()) {
                            JSONObject returnObject =
                                    JsonUtil.getJsonObjectFromMap(baseResponse.getReturnContent());
                            try {
                                // A nonzero isBinding goes straight to chat with the bound staff
                                // member; zero lists the store's guides in the picker. A missing
                                // or non-numeric field throws JSONException, which is only
                                // printed, so nothing appears on screen.
                                if (returnObject.getInt("isBinding") != 0) {//已绑定导购员
                                    BindGuideBean bindGuideBean = JsonUtil.getGson().fromJson(
                                            returnObject.getString("staffBindInfo"),
                                            BindGuideBean.class);
                                    start(FragmentMessageDetail.newInstance(bindGuideBean.getStaffCode(),
                                            SessionHelper.getP2pCustomization(),
                                            new GoodsInGridBean(mGoodsDetailBeanSelfShop)));
                                } else {//未绑定
                                    JSONArray userList =
                                            returnObject.getJSONArray("shopGuideList");
                                    for (int i = 0; i < userList.length(); i++) {
                                        JSONObject userObject = userList.getJSONObject(i);
                                        GuiderBean guiderBean = JsonUtil.getGson().fromJson(
                                                userObject.toString(), GuiderBean.class);
                                        guiderBeanList.add(guiderBean);
                                    }
                                    showGuideDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, otherListener);
        // The binding is looked up for the store code saved in user config, not for this page's
        // storeCode.
        ApiMethod.getUserStaffBind(observer,
                mUserConfigManager.getCurStoreCode(), mUserConfigManager.getUserId(),
                this, FragmentEvent.DESTROY_VIEW);
    }

    /*在该界面显示商品详情的网页信息*/
    private void showGoodsDetail(String detail) {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("https://") && url.contains("productCode=") && url.contains("&storeCode=")) {
                    String productCode = url.substring(
                            url.indexOf("productCode=") + "productCode=".length(),
                            url.indexOf("&storeCode="));
                    String storeCode = url.substring(
                            url.indexOf("&storeCode=") + "&storeCode=".length(),
                            url.length());
                    start(FragmentGoodsDetail.newInstance(storeCode, productCode));

                    return true;
                }
                // Every other URL falls back to WebViewClient's default handling.
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
        // The HTML string is loaded with a null base URL, so relative links in it have no base to
        // resolve against.
        mWebView.loadDataWithBaseURL(null, detail, "text/html", "utf-8", null);

        // Unlocking lets the user drag up to reveal the web detail; dragFlag records that there is
        // detail to show.
        mSlideDetailsLayout.setLock(false);
        dragFlag = false;

    }

    private void showNoDetail() {
        // With no detail below, sliding is locked and dragFlag is set for the front fragment.
        mSlideDetailsLayout.setLock(true);
        dragFlag = true;
    }

    /*UI控制事件*/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // image_left and image_right are the title bar's image views, registered in
            // initListener.
            case R.id.image_left://ntb--返回上层
                pop();
                break;
            case R.id.image_right://ntb--进入消息界面
                start(FragmentMessage.newInstance());
                break;
            case R.id.btn_guide://fbtn--绑定导购
                sendRequestGetUserStaffBind();
                break;
            case R.id.btn_shop_cart://btn购物车--进入购物车界面
                // Opening the cart is left to whichever subscriber handles EnterShopCartEvent.
                EventBus.getDefault().post(new EnterShopCartEvent());
                break;
            /*下面的两个按钮涉及到弹出框 是商品规格选择dialog*/
            case R.id.tv_add_shop_cart://按钮1
                if (mGoodsDetailBeanSelfShop == null) {
                    return;
                }
                // Add-to-cart mode gets no confirm listener here; the dialog handles that mode
                // itself.
                dialogSelectSku = DialogSelectSku.getDialogSelectSku(
                        mGoodsDetailBeanSelfShop, AppConstant.SELECT_SKU_SS_ADD_SHOPCART, curSkuBean);
                dialogSelectSku.show(getFragmentManager(), FragmentGoodsDetail.class.getSimpleName());
                break;
            case R.id.tv_buy://按钮2
                if (mGoodsDetailBeanSelfShop == null) {
                    return;
                }
                // The buy dialog keeps its own reference, so it can be dismissed separately from
                // the other SKU dialog.
                dialogSelectSku1 = DialogSelectSku.getDialogSelectSku(
                        mGoodsDetailBeanSelfShop, AppConstant.SELECT_SKU_SS_BUY, curSkuBean);
                dialogSelectSku1.show(getFragmentManager(), FragmentGoodsDetail.class.getSimpleName());
                dialogSelectSku1.setOnSSSkuSureListener(new DialogSelectSku.OnSSSkuSureListener() {

                    @Override
                    public void onSkuSure(GoodsDetailBeanSelfShop bean) {
                        String orderInfo = BizUtil.getCommitOrderInfoSS(mUserConfigManager.getUserId(), bean, curSkuBean);
                        commitPriceOrder(orderInfo);
                    }
                });
                break;
        }
    }
}
