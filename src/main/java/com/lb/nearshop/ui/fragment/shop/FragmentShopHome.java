/*
 * Shows one store's home page, made of three best-seller slots, a horizontal gallery of new items
 * and a two-column grid of sale items, all for the store code passed through newInstance. initData
 * reads that code and starts three independent requests. Each response handler parses a JSON array
 * into GoodsInGridBean objects, appends them to its own list, and then either binds that list or
 * hides its section. The same lists back the two RecyclerView adapters built in initView. The
 * click handlers read items back from these lists by position and post a StartBrotherEvent that
 * opens FragmentGoodsDetail for the chosen product.
 */
package com.lb.nearshop.ui.fragment.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.adapter.goods.AdapterGoodsGrid;
import com.lb.nearshop.adapter.goods.AdapterGoodsInGallery;
import com.lb.nearshop.base.BaseMainFragment;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.goods.GoodsInGridBean;
import com.lb.nearshop.event.StartBrotherEvent;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.fragment.goods.FragmentGoodsDetail;
import com.lb.nearshop.ui.view.decoration.GridOffsetsItemDecoration;
import com.lb.nearshop.ui.view.decoration.LinearOffsetsItemDecoration;
import com.lb.nearshop.util.json.JsonUtil;
import com.lb.nearshop.util.pic.ImageLoaderUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description : 店铺首页
 */
public class FragmentShopHome extends BaseMainFragment implements View.OnClickListener {

    /**
     * Two-column grid of sale items; its wrapper layoutSaleGoods is shown or hidden by the sale
     * response.
     */
    @BindView(R.id.recyclerView_sale)
    RecyclerView mRecyclerViewDiscount;
    /**
     * Horizontal gallery of new items.
     */
    @BindView(R.id.recyclerView_first_release)
    RecyclerView mRecyclerViewFirstRelease;
    /**
     * Clickable rows for the first, second and third best sellers; onClick reads the list item at
     * each row's index, so a row should only be reachable while that index exists.
     */
    @BindView(R.id.layout_top_first)
    RelativeLayout layoutTopFirst;
    @BindView(R.id.layout_top_second)
    RelativeLayout layoutTopSecond;
    @BindView(R.id.layout_top_third)
    RelativeLayout layoutTopThird;
    /**
     * Wrapper of the sale grid, hidden when the sale response is empty.
     */
    @BindView(R.id.layout_discount_goods)
    LinearLayout layoutSaleGoods;
    /**
     * Wrapper of the three best-seller rows, made visible only when that list is non-empty.
     */
    @BindView(R.id.layout_top_goods)
    LinearLayout layoutTopGoods;

    /**
     * Set only when the arguments carry STORE_CODE; it is sent with every request and with every
     * detail page opened from here.
     */
    private String storeCode;//店铺id

    /**
     * Each list is filled only by its own response handler and read by position in the click
     * handlers; the sale and new-item lists are the same objects the adapters display.
     */
    private List<GoodsInGridBean> mGoodsSaleList;//热销商品列表
    private List<GoodsInGridBean> mGoodsFirstReleaseList;//上新商品列表
    private List<GoodsInGridBean> mGoodsTopList;//热销前三商品列表

    /**
     * Built in initView over mGoodsSaleList and mGoodsFirstReleaseList, so those lists must
     * already exist by then.
     */
    private AdapterGoodsGrid mAdapterGoodsGrid;
    private AdapterGoodsInGallery mAdapterGoodsInGallery;

    /**
     * The "STORE_CODE" key must match the one initData reads; without it initData makes no
     * requests.
     */
    public static FragmentShopHome newInstance(String code) {
        FragmentShopHome shopHomeFragment = new FragmentShopHome();
        Bundle bundle = new Bundle();
        bundle.putString("STORE_CODE", code);
        shopHomeFragment.setArguments(bundle);
        return shopHomeFragment;
    }

    /**
     * Keeps the attaching context in the inherited mContext, which the layout managers in initView
     * use.
     */
    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        this.mContext = mContext;
    }

    /**
     * Creates the three empty lists before any request, so handlers and adapters get a list rather
     * than null, then loads data only if a store code was passed. getArguments() is dereferenced
     * directly, so the fragment must have arguments, as newInstance provides.
     */
    @Override
    public void initData() {
        mGoodsSaleList = new ArrayList<>();
        mGoodsFirstReleaseList = new ArrayList<>();
        mGoodsTopList = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle.containsKey("STORE_CODE")) {
            storeCode = bundle.getString("STORE_CODE");
            initRequest();//网络请求
        }
    }

    /**
     * Wires the sale grid (2 columns) and the horizontal new-items gallery to their adapters and
     * spacing; only the grid has nested scrolling turned off. Click listeners are attached last
     * because initListener uses both adapters.
     */
    @Override
    public void initView() {
        mRecyclerViewDiscount.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapterGoodsGrid = new AdapterGoodsGrid(R.layout.item_goods_in_grid_big, mGoodsSaleList, AppConstant.GOODS_GRID_FULL);
        mRecyclerViewDiscount.setAdapter(mAdapterGoodsGrid);
        mRecyclerViewDiscount.addItemDecoration(createOffsetsItemDecorationGrid());//创建分割线

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewFirstRelease.setLayoutManager(layoutManager);
        mAdapterGoodsInGallery = new AdapterGoodsInGallery(R.layout.item_goods_in_gallery, mGoodsFirstReleaseList);
        mRecyclerViewFirstRelease.setAdapter(mAdapterGoodsInGallery);
        mRecyclerViewFirstRelease.addItemDecoration(createOffsetsItemDecorationLinear());//创建分隔线
        mRecyclerViewDiscount.setNestedScrollingEnabled(false);// 禁止嵌套滑动
        initListener();//事件处理
    }

    /**
     * Assumes the host activity is a MainActivity; any other host makes this cast throw.
     */
    @Override
    public void sessionOutOfDate() {
        ((MainActivity) getActivity()).onSessionOutOfDate();
    }

    /**
     * Request failures surface only as a short toast with the given message.
     */
    @Override
    public void requestError(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void finishRefresh() {

    }

    /**
     * Uses the fully qualified class name as the page tag.
     */
    @Override
    public String getPageTag() {
        return FragmentShopHome.class.getName();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_home;
    }

    /**
     * 加载数据
     */
    private void initRequest() {
        // The three requests run independently, so their responses may arrive in any order; each
        // handler touches only its own list and views.
        sendRequestGetFirstReleaseGoods();// 获取上新商品
        sendRequestGetSaleGoods();//获取热销商品
        sendRequestGetTopGoods();//获取热销前三商品
    }

    /**
     * 点击事件处理
     */
    private void initListener() {
        // All three rows share this fragment's onClick, which tells them apart by view id.
        layoutTopFirst.setOnClickListener(this);
        layoutTopSecond.setOnClickListener(this);
        layoutTopThird.setOnClickListener(this);
        mAdapterGoodsGrid.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mGoodsSaleList directly because the adapter was given that same
                // list.
                GoodsInGridBean goodsInGridBean = mGoodsSaleList.get(position);
                EventBus.getDefault().post(new StartBrotherEvent(FragmentGoodsDetail.newInstance(storeCode, goodsInGridBean.getProductCode())));
            }
        });
        mAdapterGoodsInGallery.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsInGridBean goodsInGridBean = mGoodsFirstReleaseList.get(position);
                EventBus.getDefault().post(new StartBrotherEvent(FragmentGoodsDetail.newInstance(storeCode, goodsInGridBean.getProductCode())));
            }
        });
    }

    /*分割线系列*/
    private RecyclerView.ItemDecoration createOffsetsItemDecorationGrid() {
        // Vertical grid with spacing of 20 along both axes.
        GridOffsetsItemDecoration itemDecoration = new GridOffsetsItemDecoration(GridLayoutManager.VERTICAL);
        itemDecoration.setVerticalItemOffsets(20);
        itemDecoration.setHorizontalItemOffsets(20);
        return itemDecoration;
    }

    private RecyclerView.ItemDecoration createOffsetsItemDecorationLinear() {
        // Horizontal spacing of 20 between gallery items.
        LinearOffsetsItemDecoration linearOffsetsItemDecoration = new LinearOffsetsItemDecoration(LinearLayoutManager.HORIZONTAL);
        linearOffsetsItemDecoration.setItemOffsets(20);
        return linearOffsetsItemDecoration;
    }
    /*分割线系列*/

    /*网络请求数据及获得数据后的处理*/
    /**
     * 获取上新商品
     */
    private void sendRequestGetFirstReleaseGoods() {
        // Reads returnContent as a flat JSON array. A non-empty array has every element appended
        // to the new-items list before the adapter is refreshed, and an empty array goes to
        // bindEmptyReleaseGoods instead.
        SimpleObserverOnNextListener<BaseResponse> mObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(baseResponse.getReturnContent());
                if (jsonArray.size() != 0) {
                    for (JsonElement jsonElement : jsonArray) {
                        GoodsInGridBean goodsInGridBean = JsonUtil.getGson().fromJson(jsonElement, GoodsInGridBean.class);
                        mGoodsFirstReleaseList.add(goodsInGridBean);//加入商品
                    }
                    bindFirstReleaseGoods();//绑定上新商品
                } else bindEmptyReleaseGoods();//无上新商品
            }
        };
        // Hands over the observer together with this fragment and FragmentEvent.DESTROY_VIEW, the
        // RxLifecycle event given for binding the request.
        ApiMethod.getFirstReleaseGoods(new SimpleLbObserver<BaseResponse>(mObserverOnNextListener, otherListener), storeCode, this, FragmentEvent.DESTROY_VIEW);//绑定请求返回
    }

    /**
     * 获取热销商品
     */
    private void sendRequestGetSaleGoods() {
        // Unlike the other two responses, sale data is paged: returnContent becomes a page bean
        // and only its list is parsed. The request asks for page 1 with 10 items.
        SimpleObserverOnNextListener<BaseResponse> mObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(JsonUtil.getPageBeanFromMap(baseResponse.getReturnContent()).getList());
                if (jsonArray.size() != 0) {
                    for (JsonElement jsonElement : jsonArray) {
                        GoodsInGridBean goodsInGridBean = JsonUtil.getGson().fromJson(jsonElement, GoodsInGridBean.class);
                        mGoodsSaleList.add(goodsInGridBean);//加入商品
                    }
                    bindGoodsSale();//绑定热销商品
                } else bindEmptySaleGoods();//无热销商品
            }
        };
        //参数1：店铺Id
        //参数2：页码
        //参数3：页面大小
        ApiMethod.getSaleGoods(new SimpleLbObserver<BaseResponse>(mObserverOnNextListener, otherListener), storeCode, 1, 10, this, FragmentEvent.DESTROY_VIEW);//绑定请求返回
    }

    /**
     * 获得热销前三商品
     */
    private void sendRequestGetTopGoods() {
        // Parsed the same way as the new-items response; element order decides rank, since index 0
        // fills the NO.1 slot.
        SimpleObserverOnNextListener<BaseResponse> mObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(baseResponse.getReturnContent());
                if (jsonArray.size() != 0) {
                    for (JsonElement jsonElement : jsonArray) {
                        GoodsInGridBean goodsInGridBean = JsonUtil.getGson().fromJson(jsonElement, GoodsInGridBean.class);
                        mGoodsTopList.add(goodsInGridBean);//加入商品
                    }
                    bindTopGoods();//绑定热销前三商品
                } else bindEmptyTopGoods();//无热销前三商品
            }
        };
        ApiMethod.getTopGoods(new SimpleLbObserver<BaseResponse>(mObserverOnNextListener, otherListener), storeCode, this, FragmentEvent.DESTROY_VIEW);//绑定请求返回
    }
    /*网络请求数据及获得数据后的处理*/

    /**
     * 绑定热销商品---有商品
     */
    private void bindGoodsSale() {
        // Shows the sale section and hands the adapter the filled list.
        layoutSaleGoods.setVisibility(View.VISIBLE);
        mAdapterGoodsGrid.setNewData(mGoodsSaleList);
    }

    /**
     * 绑定上新商品----有商品
     */
    private void bindFirstReleaseGoods() {
        mAdapterGoodsInGallery.setNewData(mGoodsFirstReleaseList);
    }

    /**
     * 绑定热销前三商品-----有商品
     */
    private void bindTopGoods() {
        //商品控件显示隐藏
        if (mGoodsTopList.size() == 3) {
            // Row visibility follows the list size. For example, with 2 items the first two rows
            // show and the third is GONE, and the loop below then calls only bindFirst and
            // bindSecond.
            layoutTopFirst.setVisibility(View.VISIBLE);
            layoutTopSecond.setVisibility(View.VISIBLE);
            layoutTopThird.setVisibility(View.VISIBLE);
        } else if (mGoodsTopList.size() == 2) {
            layoutTopFirst.setVisibility(View.VISIBLE);
            layoutTopSecond.setVisibility(View.VISIBLE);
            layoutTopThird.setVisibility(View.GONE);
        } else if (mGoodsTopList.size() == 1) {
            layoutTopFirst.setVisibility(View.VISIBLE);
            layoutTopSecond.setVisibility(View.GONE);
            layoutTopThird.setVisibility(View.GONE);
        } else {
            layoutTopFirst.setVisibility(View.GONE);
            layoutTopSecond.setVisibility(View.GONE);
            layoutTopThird.setVisibility(View.GONE);
        }
        // The outer wrapper is only shown here; hiding it is left to bindEmptyTopGoods.
        if (mGoodsTopList.size() != 0) layoutTopGoods.setVisibility(View.VISIBLE);
        //商品控件赋值
        for (int i = 0; i < mGoodsTopList.size(); i++) {
            // Each index maps to one fixed slot binder, and the loop bound keeps every binder
            // within the list.
            if (i == 0) bindFirst();
            else if (i == 1) bindSecond();
            else if (i == 2) bindThird();
        }

    }

    /**
     * 绑定第一名商品
     */
    private void bindFirst() {
        // Views are looked up through the inherited root view on each bind rather than through
        // bound fields.
        GoodsInGridBean goodsInGridBean = mGoodsTopList.get(0);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_top_first);
        TextView tv_price = (TextView) view.findViewById(R.id.tv_price_first);
        TextView tv_sum = (TextView) view.findViewById(R.id.tv_sum_first);
        TextView tv_top = (TextView) view.findViewById(R.id.tv_first);
        // The price text is a one-character currency symbol followed by the price, for example the
        // symbol then 12.5. Only this first slot shows a price.
        tv_price.setText("\uffe5" + goodsInGridBean.getPrice());
        SpannableString span = new SpannableString(tv_price.getText().toString());//缩小货币符号字体
        // The span covers index 0 to 1, exactly the symbol, drawing it at half size while the
        // digits keep full size.
        span.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_price.setText(span);
        // Stock count after a fixed label prefix.
        tv_sum.setText("\u5e93\u5b58:" + goodsInGridBean.getStoreNum());
        tv_top.setText("NO.1");
        // Appends a fixed query to the picture URL. This slot asks for 250 where the second and
        // third ask for 200, and all three use ImageLoaderUtils option 4.
        ImageLoaderUtils.getGlideManager().load(
                goodsInGridBean.getProductPicUrl() + "?imageView2/1/w/250/h/250/interlace/1/q/100")
                .apply(ImageLoaderUtils.getSGCommonGlideOption(4)).into(imageView);//加载图片

    }

    /**
     * 绑定第二名商品
     */
    private void bindSecond() {
        // Same as bindFirst without the price, reading index 1.
        GoodsInGridBean goodsInGridBean = mGoodsTopList.get(1);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_top_second);
        TextView tv_sum = (TextView) view.findViewById(R.id.tv_sum_second);
        TextView tv_top = (TextView) view.findViewById(R.id.tv_second);
        tv_sum.setText("\u5e93\u5b58:" + goodsInGridBean.getStoreNum());
        tv_top.setText("NO.2");
        ImageLoaderUtils.getGlideManager().load(
                goodsInGridBean.getProductPicUrl() + "?imageView2/1/w/200/h/200/interlace/1/q/100")
                .apply(ImageLoaderUtils.getSGCommonGlideOption(4)).into(imageView);//加载图片

    }

    /**
     * 绑定第三名商品
     */
    private void bindThird() {
        // Same as bindSecond, reading index 2.
        GoodsInGridBean goodsInGridBean = mGoodsTopList.get(2);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_top_third);
        TextView tv_sum = (TextView) view.findViewById(R.id.tv_sum_third);
        TextView tv_top = (TextView) view.findViewById(R.id.tv_third);
        tv_sum.setText("\u5e93\u5b58:" + goodsInGridBean.getStoreNum());
        tv_top.setText("NO.3");
        ImageLoaderUtils.getGlideManager().load(
                goodsInGridBean.getProductPicUrl() + "?imageView2/1/w/200/h/200/interlace/1/q/100")
                .apply(ImageLoaderUtils.getSGCommonGlideOption(4)).into(imageView);//加载图片

    }

    /**
     * 绑定空的上新商品----无商品
     */
    private void bindEmptyReleaseGoods() {

    }

    /**
     * 绑定空的热销商品-----无商品
     */
    private void bindEmptySaleGoods() {
        // Hides the whole sale section when the page list is empty.
        layoutSaleGoods.setVisibility(View.GONE);
    }

    /**
     * 绑定空的热销前三商品-----无商品
     */
    private void bindEmptyTopGoods() {
        // Hides the best-seller wrapper, and with it all three rows.
        layoutTopGoods.setVisibility(View.GONE);
    }

    /*拦截返回事件*/
    @Override
    public boolean onBackPressedSupport() {
        // Back handling is delegated to the parent, which must be a FragmentSelfShopMain or the
        // cast throws.
        return ((FragmentSelfShopMain) getParentFragment()).onBackPressedSupport();
    }

    /**
     * 点击事件处理
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Each case reads the best-seller item at its row's index; bindTopGoods hides the rows
        // beyond the list size.
        switch (view.getId()) {
            case R.id.layout_top_first:
                EventBus.getDefault().post(new StartBrotherEvent(FragmentGoodsDetail.newInstance(storeCode, mGoodsTopList.get(0).getProductCode())));
                break;
            case R.id.layout_top_second:
                EventBus.getDefault().post(new StartBrotherEvent(FragmentGoodsDetail.newInstance(storeCode, mGoodsTopList.get(1).getProductCode())));
                break;
            case R.id.layout_top_third:
                EventBus.getDefault().post(new StartBrotherEvent(FragmentGoodsDetail.newInstance(storeCode, mGoodsTopList.get(2).getProductCode())));
                break;
        }

    }

    /**
     * Only calls the base implementation.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();

    }

}
