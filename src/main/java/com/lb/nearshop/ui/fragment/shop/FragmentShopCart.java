/*
 * Shows the signed-in user's shopping cart as a list of stores, each with its goods. A server
 * response fills mShopCartBean and mStoreList. initShopCode then copies each store's code onto its
 * goods, because the checking logic compares goods by store code. Adapter callbacks change the
 * checked flags, keep checks to one store and recompute the total. The title bar switches between
 * show mode (total price and order button) and edit mode (select-all and delete). Placing an order
 * posts the selected goods for pricing, then opens FragmentSureOrder through an EventBus event.
 */
package com.lb.nearshop.ui.fragment.shop;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.adapter.AdapterStoreInShopCart;
import com.lb.nearshop.base.BaseMainPageFragment;
import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.shopcart.GoodsInShopCartBean;
import com.lb.nearshop.entity.shopcart.ShopCartBean;
import com.lb.nearshop.entity.shopcart.ShopCartStoreBean;
import com.lb.nearshop.event.RefreshMsgRedDotEvent;
import com.lb.nearshop.event.ShopCartChangeEvent;
import com.lb.nearshop.event.StartBrotherEvent;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.dialog.DialogMakeSure;
import com.lb.nearshop.ui.fragment.message.FragmentMessage;
import com.lb.nearshop.ui.fragment.order.FragmentSureOrder;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.util.json.JsonUtil;
import com.lb.nearshop.util.lb.BizGoodsUtil;
import com.lb.nearshop.util.lb.BizUtil;
import com.lb.nearshop.util.lb.MathDecimalUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**购物车
 * <p>
 */

public class FragmentShopCart extends BaseMainPageFragment implements SwipeRefreshLayout.OnRefreshListener
        ,View.OnClickListener{

    /**
     * These fields are filled by FragmentShopCart_ViewBinding, which writes them directly, so they
     * must not become private.
     */
    @BindView(R.id.ntb) NormalTitleBar ntb;
    @BindView(R.id.swipeLayout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.layout_price_total) LinearLayout layoutPriceTotal;
    @BindView(R.id.layout_checkAll) LinearLayout layoutCheckAll;
    @BindView(R.id.tv_price_total) TextView tvPriceTotal;
    @BindView(R.id.tv_do_order) TextView tvAction;
    @BindView(R.id.chk_all) CheckBox chkAll;

    private AdapterStoreInShopCart mAdapterStoreInShopCart;
    /**
     * Replaced as a whole by every successful cart response and null until the first one. Its
     * CopyOnWriteArrayList iterators walk a snapshot, so stores can be removed from it inside a
     * for-each loop over it.
     */
    private CopyOnWriteArrayList<ShopCartStoreBean> mStoreList;
    /**
     * Last parsed cart response; finishRefresh reads its product count for the title.
     */
    private ShopCartBean mShopCartBean;
    /**
     * True while edit mode is active; it decides what the right title-bar text and the bottom
     * action button do.
     */
    private boolean isEdit = false;
    /**
     * The first selected store at the moment an order is submitted; it is handed to
     * FragmentSureOrder once pricing succeeds.
     */
    private ShopCartStoreBean curShopCartStoreBean;

    public static FragmentShopCart newInstance() {
        return new FragmentShopCart();
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Starts the first cart load and registers for EventBus events; onDestroyView unregisters
     * them.
     */
    @Override public void initData() {
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        sendRequestGetShopCartInfo();
        EventBus.getDefault().register(this);
    }

    /**
     * The empty and error views are inflated with the RecyclerView's parent only for layout params
     * and are not attached; onRefresh later hands one to the adapter. The adapter starts in show
     * mode to match isEdit being false.
     */
    @Override public void initView() {
        if(!isEdit){
            layoutCheckAll.setVisibility(View.GONE);
        }

        //这里要跟swipeRecycle视图的parent比较
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_shopcart, (ViewGroup) mRecyclerView.getParent(), false);
        //同上
        errorView = LayoutInflater.from(mContext).inflate(R.layout.layout_error_view, (ViewGroup) mRecyclerView.getParent(), false);
        ntb.setTitleText("购物车");
        ntb.setRightTextWithImage("编辑");
        ntb.setRightImageSrcWithText(R.drawable.iv_message_black);
        // Casts the host to MainActivity, so this page only works inside that activity.
        ntb.setMsgCount(((MainActivity) getActivity()).getUnreadMsgCount());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(0xf6, 0xd6, 0x00));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapterStoreInShopCart = new AdapterStoreInShopCart(R.layout.item_store_in_shop_cart, mStoreList,AppConstant.GOODS_MODE_SHOW );
        mRecyclerView.setAdapter(mAdapterStoreInShopCart);
        initListener();
    }

    /**
     * Called after each successful load: the title shows the total product count, e.g. 5 gives
     * 购物车(5), and the refresh spinner stops.
     */
    @Override
    public void finishRefresh() {
        ntb.setTitleText("购物车("+mShopCartBean.getTotalProductSum()+")");
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapterStoreInShopCart.loadMoreComplete();
    }

    @Override
    public void sessionOutOfDate() {
        ((MainActivity)getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public String getPageTag() {
        return FragmentShopCart.class.getName();
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_shop_cart;
    }

    /**
     * Left empty; loading goes through sendRequestGetShopCartInfo, started from initData,
     * onRefresh and onShopCartChange.
     */
    @Override public void sendRequestForPageData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**刷新消息红点数量**/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRedDot(RefreshMsgRedDotEvent event){
        ntb.setMsgCount(event.getCount());
    }
    /**初始化监听器*/
    private void initListener() {
        // After a single goods is deleted, the whole remaining cart is serialized and saved
        // through MainActivity.
        mAdapterStoreInShopCart.setOnDeleteClickListener(new AdapterStoreInShopCart.OnDeleteClickListener() {
            @Override public void onDeleteClick(GoodsInShopCartBean goodsInShopCartBean) {
                calculateTotalPrice();
                removeGoodsShopCartBean(goodsInShopCartBean);
                ((MainActivity)getActivity()).sendRequestSaveShopCartInfo(JsonUtil.getGson().toJson(BizUtil.getCurrentShopCartInfo(mUserConfigManager.getUserId(),mStoreList)));
            }
        });
        // A goods check first updates its store's flag. If the goods is now checked, every goods
        // in other stores is unchecked, so a selection never spans two stores.
        mAdapterStoreInShopCart.setOnItemCheckedListener(new AdapterStoreInShopCart.OnItemCheckedListener() {
            @Override public void onItemCheck(GoodsInShopCartBean goodsInShopCartBean, boolean isChecked) {
                checkStatus(goodsInShopCartBean);
                if (isChecked) clearOtherShop(goodsInShopCartBean.getStoreCode());
                calculateTotalPrice();
            }
        });
        // When a non-empty store is checked, the first goods' store code identifies it. That code
        // must already be set by initShopCode.
        mAdapterStoreInShopCart.setOnShopCheckedListener(new AdapterStoreInShopCart.OnShopCheckedListener() {
            @Override public void onStoreCheck(ArrayList<GoodsInShopCartBean> goodsInShopCartBeanList, boolean isChecked) {
                if (isChecked && goodsInShopCartBeanList.size() != 0) {
                    clearOtherShop(goodsInShopCartBeanList.get(0).getStoreCode());//清空别的店铺选中的宝贝
                }
                checkAll();
                calculateTotalPrice();
            }
        });
        chkAll.setOnClickListener(this);
        tvAction.setOnClickListener(this);
        ntb.setOnRightImageListener(this);
        ntb.setOnRightTextListener(this);
    }

    /**把店铺的店铺号设置给店铺中的每个商品**/
    private void initShopCode() {
        for(ShopCartStoreBean bean:mStoreList){
            for(GoodsInShopCartBean otherBean:bean.getProductList()){
                otherBean.setStoreCode(bean.getStoreCode());
            }
        }
    }

    /**
     * Every load resets the shown total to ￥0, whatever checked flags the response holds.
     */
    private void bindShopCartPrice() {
        tvPriceTotal.setText("￥0");
        setSpan();
    }

    /**清空除了当前商品所在的店铺之外的其它店铺的选中状态**/
    private void clearOtherShop(String shopCode) {
        boolean isChanged = false;
        for (ShopCartStoreBean storeBean : mStoreList) {
            if (!storeBean.getStoreCode().equals(shopCode)) {
                storeBean.setChecked(false);
                isChanged = true;
            }
            for (GoodsInShopCartBean goods : storeBean.getProductList()) {
                if (!goods.getStoreCode().equals(shopCode)) {
                    goods.setChecked(false);
                    isChanged = true;
                }
            }
        }
        if (isChanged) {
            mAdapterStoreInShopCart.notifyDataSetChanged();
        }
    }

    // 根据所有宝贝的状态来设置店铺的选中状态
    private void checkStatus(GoodsInShopCartBean goods) {
        boolean isStoreCheck = true;
        for (ShopCartStoreBean shop : mStoreList) {
            if (shop.getStoreCode().equals(goods.getStoreCode())) {
                for (GoodsInShopCartBean good : shop.getProductList()) {
                    if (!good.isChecked()) isStoreCheck = false;
                }
                if (isStoreCheck) {
                    shop.setChecked(true);
                    checkAll();
                } else {
                    shop.setChecked(false);
                    chkAll.setChecked(false);
                }
            }
        }
        mAdapterStoreInShopCart.notifyDataSetChanged();
    }

    // 根据所有店铺的状态来设置全选状态
    private void checkAll() {
        boolean isAllCheck = true;
        for (ShopCartStoreBean shopCart : mStoreList) {
            if (!shopCart.isChecked()) {
                isAllCheck = false;
                break;
            }
        }
        if (isAllCheck) {
            chkAll.setChecked(true);
        } else {
            chkAll.setChecked(false);
        }
    }

    /**判断有没有宝贝被选中**/
    private boolean isChecked() {
        boolean isChecked = false;
        if (mStoreList == null) return false;
        for (ShopCartStoreBean shopCart : mStoreList) {
            for (GoodsInShopCartBean goods : shopCart.getProductList()) {
                if (goods.isChecked()) isChecked = true;
            }
        }
        return isChecked;
    }

    /**计算总价**/
    private void calculateTotalPrice() {
        String totalPrice = "0";
        for (ShopCartStoreBean shopCart : mStoreList) {
            for (GoodsInShopCartBean goods : shopCart.getProductList()) {
                if (goods.isChecked()&&!goods.isInvalid()) {//如果被选中了再加上价格
                    if (goods.getDiscountPrice() != 0&&goods.getDiscountPrice()!=goods.getPrice()) {
                        totalPrice = "" + MathDecimalUtil.add(totalPrice,
                                "" + MathDecimalUtil.mul(goods.getDiscountPrice()+"",goods.getProductSum() + ""));
                    } else {
                        totalPrice = "" + MathDecimalUtil.add(totalPrice,
                                "" + MathDecimalUtil.mul(goods.getPrice()+"",goods.getProductSum() + ""));
                    }
                }
            }
        }

        tvPriceTotal.setText("￥" + totalPrice);
        setSpan();
        checkSelectedState();
    }
    /**使价格前的￥符号缩小一半**/
    private void setSpan() {
        SpannableString ss = new SpannableString(tvPriceTotal.getText().toString());
        ss.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPriceTotal.setText(ss);
    }
    /**删除购物车中的宝贝**/
    private void removeGoodsShopCartBean(GoodsInShopCartBean goodsInShopCartBean) {
        for(ShopCartStoreBean bean:mStoreList){
            for(GoodsInShopCartBean innerBean:bean.getProductList()){
                if(innerBean.getSkuCode().equals(goodsInShopCartBean.getSkuCode())){
                    bean.getProductList().remove(innerBean);
                }
            }
            if(bean.getProductList().size()==0)mStoreList.remove(bean);
        }

    }

    /**
     * Checked stores are removed whole; unchecked stores lose only their checked goods. The
     * pending list is shared across stores, so later removeAll calls also get goods collected from
     * earlier stores.
     */
    private void removeSelectedItem() {
        List<GoodsInShopCartBean> pendingAddToDeleteList = new ArrayList<>();
        List<ShopCartStoreBean> storeList = new ArrayList<>();
        for(ShopCartStoreBean bean :mStoreList){
            if(!bean.isChecked()){
                for(GoodsInShopCartBean goods : bean.getProductList()){
                    if(goods.isChecked()){
                        pendingAddToDeleteList.add(goods);
                    }
                }
                if(pendingAddToDeleteList.size()!=0){
                    bean.getProductList().removeAll(pendingAddToDeleteList);
                }
            }
            else {
                storeList.add(bean);
            }
        }
        if(storeList.size()!=0)mStoreList.removeAll(storeList);
    }

    /**
     * If the error or no-data flag is set, this call only shows the matching view and clears the
     * flag; the next pull sends a real request. bindEmpty uses this by setting mNoData before
     * calling here.
     */
    @Override public void onRefresh() {
        mAdapterStoreInShopCart.setEnableLoadMore(false);
        if(mError) {
            mAdapterStoreInShopCart.setEmptyView(errorView);
            mError = false;
        }else if(mNoData){
            mAdapterStoreInShopCart.setEmptyView(noDataView);
            mNoData = false;
        }else{
            sendRequestGetShopCartInfo();
        }

    }
    /**获取购物车的信息**/
    private void sendRequestGetShopCartInfo() {
        SimpleObserverOnNextListener<BaseResponse> nextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if(ResponseCode.RESPONSE_SUCCESS==baseResponse.getReturnCode()){//代表请求成功
                    mShopCartBean = JsonUtil.getObject(baseResponse.getReturnContent(), ShopCartBean.class);
                    mStoreList = mShopCartBean.getStoreList();
                    // An empty store list goes through bindEmpty, which clears the adapter and
                    // shows the no-data view.
                    if(mStoreList.size()!=0){
                        mAdapterStoreInShopCart.setNewData(mStoreList);
                    }else {
                        bindEmpty();
                    }
                    // Store codes must be copied before any check callback runs, and finishRefresh
                    // must come after mShopCartBean is set.
                    initShopCode();
                    finishRefresh();
                    bindShopCartPrice();
                }
            }
        };

        SimpleLbObserver<BaseResponse> lbObserver = new SimpleLbObserver<>(nextListener, otherListener);

        ApiMethod.getShopCart(lbObserver,mUserConfigManager.getUserId(),this, FragmentEvent.DESTROY_VIEW);
    }
    // ****** nextListener的回调 ******
    /**当没有数据时调用**/
    private void bindEmpty() {
        mStoreList.clear();
        mAdapterStoreInShopCart.setNewData(mStoreList);
        mNoData = true;
        onRefresh();
    }

    /**变为显示状态**/
    private void enterShowMode() {
        isEdit = false;
        layoutCheckAll.setVisibility(View.GONE);
        ntb.setRightTextWithImage("编辑");
        mAdapterStoreInShopCart.setMode(AppConstant.GOODS_MODE_SHOW);
        layoutPriceTotal.setVisibility(View.VISIBLE);
        tvAction.setText("立即下单");
        if(mStoreList!=null){
            ((MainActivity)getActivity()).sendRequestSaveShopCartInfo(JsonUtil.getGson().toJson(BizUtil.getCurrentShopCartInfo(mUserConfigManager.getUserId(),mStoreList)));
        }
    }

    /**
     * Hides the price bar and turns the action button into delete; nothing is saved until
     * enterShowMode.
     */
    private void enterEditMode() {
        isEdit = true;
        layoutCheckAll.setVisibility(View.VISIBLE);
        ntb.setRightTextWithImage("保存");
        mAdapterStoreInShopCart.setMode(AppConstant.GOODS_MODE_EDIT);
        layoutPriceTotal.setVisibility(View.GONE);
        tvAction.setText("删除");
    }

    /**
     * Same result as checkAll but without stopping early; it runs after each recomputed total.
     */
    private void checkSelectedState() {
        boolean isAllCheck = true;
        for (ShopCartStoreBean shop :mStoreList) {
            if (!shop.isChecked()) isAllCheck = false;
        }
        chkAll.setChecked(isAllCheck);
    }

    /**
     * tv_right and image_right come from the listeners set on ntb in initListener; chk_all and
     * tv_do_order are this page's own views.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_right:
                if (isEdit) {
                    enterShowMode();
                } else {
                    enterEditMode();
                }
                break;
            case R.id.chk_all:
                // Select-all only passes the new state to the adapter's toggleCheck.
                boolean isChecked = chkAll.isChecked();
                if (isChecked) {
                    mAdapterStoreInShopCart.toggleCheck(true);
                } else {
                    mAdapterStoreInShopCart.toggleCheck(false);
                }
                break;
            case R.id.tv_do_order:
                // In edit mode the action button deletes, after confirmation; in show mode it
                // places an order.
                if (isEdit) {//判断是不是处于编辑状态
                    if (isChecked()) {
                        DialogMakeSure dialog = new DialogMakeSure(mContext);
                        dialog.getDialog("是否移除这些商品?").show();
                        dialog.setOnDialogClickListener(new DialogMakeSure.OnDialogClickListener() {
                            @Override
                            public void onSure(DialogInterface dialog, int which) {
                                // After removal, the total is recomputed and the list redrawn.
                                // enterShowMode then saves the smaller cart.
                                removeSelectedItem();
                                calculateTotalPrice();
                                mAdapterStoreInShopCart.notifyDataSetChanged();
                                enterShowMode();
                            }

                            @Override
                            public void onCancel(DialogInterface dialog, int which) {

                            }
                        });
                    } else {
                        ToastUtils.showShort("您还没有选择要删除的宝贝哦");
                    }
                } else {
                    // A null list counts as nothing selected. Only the first selected store is
                    // kept for the confirmation page, but every selected store goes into the
                    // pricing request.
                    List<ShopCartStoreBean> selectedListInShopCart = mStoreList == null ? new ArrayList<ShopCartStoreBean>() : BizGoodsUtil.getSelectedListInShopCart(mStoreList);
                    if(selectedListInShopCart.size()==0){
                        ToastUtils.showShort("请选择商品");
                    }else {
                        curShopCartStoreBean = selectedListInShopCart.get(0);
                        commitPriceOrder(BizUtil.getCommitOrderInfoSC(mUserConfigManager.getUserId(), selectedListInShopCart));
                    }
                }
                break;
            case R.id.image_right:
                // The message icon opens FragmentMessage by posting a StartBrotherEvent.
                EventBus.getDefault().post(new StartBrotherEvent(FragmentMessage.newInstance()));
                break;
        }
    }

    /**商品在购物车监听器**/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopCartChange(ShopCartChangeEvent event){
        sendRequestGetShopCartInfo();
    }
    // ****** 结算 ******
    private void commitPriceOrder(String jsonCart){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonCart);
        if (requestBody != null){
            SimpleObserverOnNextListener<BaseResponse> nextListener = new SimpleObserverOnNextListener<BaseResponse>(){
                @Override
                public void onNext(BaseResponse baseResponse) {

                    if(ResponseCode.RESPONSE_SUCCESS==baseResponse.getReturnCode()){//代表请求成功
                        JSONObject jsonObject = JsonUtil.getJsonObjectFromMap(baseResponse.getReturnContent());
                        StartBrotherEvent startBrotherEvent = new StartBrotherEvent(FragmentSureOrder.newInstance(jsonObject.toString(),curShopCartStoreBean,AppConstant.ORDER_FROM_SHOPCART,AppConstant.ORDER_TYPE_SS));
                        EventBus.getDefault().post(startBrotherEvent);
                    }
                }
            };

            SimpleObserverOtherListener otherListener2 = new SimpleObserverOtherListener() {
                @Override
                public void onSessionOutOfDate() {
                    ((MainActivity)getActivity()).onSessionOutOfDate();
                }

                @Override
                public void onError(String errMsg) {
                    ToastUtils.showShort("购买失败");
                }
            };
            SimpleLbObserver<BaseResponse> lbObserver = new SimpleLbObserver<>(nextListener,otherListener2);
            ApiMethod.commitPriceOrder(lbObserver,requestBody,this,FragmentEvent.DESTROY_VIEW);
        }
    }

    /**
     * Unregisters before super so that no event reaches this fragment after its views are
     * released.
     */
    @Override public void onDestroyView() {
        EventBus.getDefault().unregister(this);//断开通知
        super.onDestroyView();
    }
}
