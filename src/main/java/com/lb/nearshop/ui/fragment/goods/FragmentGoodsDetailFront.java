/*
 * Shows the front page of a goods detail screen: the name, the price with a smaller currency sign,
 * an optional counter price, the stock count, a pickup label, a paged image gallery with a dot
 * indicator and a horizontal list of recommended products. newInstance packs the arguments, and
 * initData unpacks them and registers with EventBus. initView then builds the list and calls
 * bindGoodsDetail to fill every view from the unpacked bean. Clicks on a recommendation, a gallery
 * image or the SKU row, and each SkuChangeEvent, go on to the parent fragment, which must be a
 * FragmentGoodsDetail because each of these paths casts getParentFragment to it. onDestroyView
 * unregisters from EventBus and detaches both adapters.
 */
package com.lb.nearshop.ui.fragment.goods;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lb.nearshop.R;
import com.lb.nearshop.adapter.goods.AdapterGoodsRecommend;
import com.lb.nearshop.adapter.viewpager.AdapterGoodsDetailPic;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.SkuBean;
import com.lb.nearshop.entity.goods.GoodsDetailBeanSelfShop;
import com.lb.nearshop.entity.goods.GoodsRecommendBean;
import com.lb.nearshop.event.SkuChangeEvent;
import com.lb.nearshop.ui.fragment.FragmentBigImage;
import com.lb.nearshop.ui.view.decoration.LinearOffsetsItemDecoration;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentGoodsDetailFront extends BaseCommonFragment implements View.OnClickListener {
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.indicator)
    CircleIndicator mIndicator;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_origin)
    TextView tvPriceOrigin;
    @BindView(R.id.tv_store_sum_one)
    TextView tvStoreSumOne;
    @BindView(R.id.tv_store_sum)
    TextView tvStoreSum;
    @BindView(R.id.tv_ziti)
    TextView tvZiti;
    @BindView(R.id.tv_sku)
    TextView tvSku;
    @BindView(R.id.layout_origin_price)
    RelativeLayout layoutPriceOrigin;
    @BindView(R.id.layout_select_sku)
    RelativeLayout layoutSelectSku;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_goon_drag)
    RelativeLayout layoutDrag;

    private Context mContext;
    /**
     * Product data taken from the arguments; bindGoodsDetail and the recommendation click both
     * read it, so initData must set it before initView runs.
     */
    private GoodsDetailBeanSelfShop mGoodsDetailBeanSelfShop;
    private String storeCode;
    private AdapterGoodsRecommend adapterGoodsRecommend;
    /**
     * Defaults to false when the argument is absent, which leaves the drag hint visible.
     */
    private boolean dragFlag;
    /**
     * Holds the SKU most recently shown by bindSku.
     */
    private SkuBean skuBean;

    /**
     * Stores the three values under the same keys initData looks up; the store code goes in with
     * putSerializable and comes back with getString, which works because a String is serializable.
     */
    public static FragmentGoodsDetailFront newInstance(String storeCode, GoodsDetailBeanSelfShop goodsDetailBean, boolean flag) {
        FragmentGoodsDetailFront fragment = new FragmentGoodsDetailFront();
        Bundle args = new Bundle();
        args.putSerializable("STORE_CODE", storeCode);
        args.putSerializable("GOODS_DETAIL_BEAN", goodsDetailBean);
        args.putBoolean("FLAGS", flag);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_detail_front;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void initData() {
        // Pairs with the unregister in onDestroyView, so changeSku only receives events while this
        // view exists.
        EventBus.getDefault().register(this);
        // Each key is checked before it is read, so a missing argument leaves its field at null or
        // false.
        Bundle bundle = getArguments();
        if (bundle.containsKey("GOODS_DETAIL_BEAN")) {
            mGoodsDetailBeanSelfShop = (GoodsDetailBeanSelfShop) bundle.getSerializable("GOODS_DETAIL_BEAN");
        }
        if (bundle.containsKey("STORE_CODE")) {
            storeCode = bundle.getString("STORE_CODE");
        }
        if (bundle.containsKey("FLAGS")) {
            dragFlag = bundle.getBoolean("FLAGS");
        }
    }

    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Starts with an empty list; bindGoodsDetail fills it through setNewData.
        adapterGoodsRecommend = new AdapterGoodsRecommend(R.layout.item_goods_recommend, new ArrayList<GoodsRecommendBean>());
        mRecyclerView.setAdapter(adapterGoodsRecommend);
        mRecyclerView.addItemDecoration(createOffsetsItemDecorationLinear());
        adapterGoodsRecommend.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the bean's product list, the same list given to the
                // adapter, and opens a new detail page for that product in the same store.
                GoodsRecommendBean goodsRecommendBean = mGoodsDetailBeanSelfShop.getProductList().get(position);
                ((FragmentGoodsDetail) getParentFragment()).start(FragmentGoodsDetail.newInstance(storeCode,
                        goodsRecommendBean.getProductCode()));
            }
        });
        // Converts 20 dp to pixels for the gap between gallery pages.
        mViewPager.setPageMargin(ConvertUtils.dp2px(20));
        initListener();
        // Runs last because it fills the recommendation adapter created above.
        bindGoodsDetail();
    }

    @Override
    public String getPageTag() {
        return FragmentGoodsDetailFront.class.getName();
    }

    @Override
    public void requestError(String errorMsg) {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void sessionOutOfDate() {

    }

    private void initListener() {
        layoutSelectSku.setOnClickListener(this);
    }

    private void bindGoodsDetail() {
        tvGoodsName.setText(mGoodsDetailBeanSelfShop.getProductName());
        // For a price of 99 this gives "￥99"; the span from 0 to 1 then covers only the currency
        // sign and draws it at half size.
        tvPrice.setText("￥" + mGoodsDetailBeanSelfShop.getPrice());
        SpannableString spannableString = new SpannableString(tvPrice.getText().toString());
        spannableString.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(spannableString);
        // Exactly one of the counter-price row and tvStoreSumOne is visible: the row shows when a
        // market price exists, and tvStoreSumOne shows when it does not.
        if (!TextUtils.isEmpty(mGoodsDetailBeanSelfShop.getMarketPrice())) {
            tvPriceOrigin.setText("专柜价：￥" + mGoodsDetailBeanSelfShop.getMarketPrice());
            SpannableString spannableString1 = new SpannableString(tvPriceOrigin.getText().toString());
            // In "专柜价：￥…" the currency sign is the fifth character, so the span from 4 to 5 halves
            // it, as is done for the price above.
            spannableString1.setSpan(new RelativeSizeSpan(0.5f), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPriceOrigin.setText(spannableString1);
            layoutPriceOrigin.setVisibility(View.VISIBLE);
            tvStoreSumOne.setVisibility(View.GONE);
        } else {
            layoutPriceOrigin.setVisibility(View.GONE);
            tvStoreSumOne.setVisibility(View.VISIBLE);
        }
        // A mode matching neither constant leaves tvZiti as the layout set it.
        if (mGoodsDetailBeanSelfShop.getDistributeMode() == AppConstant.DELIVER_MODE_PICK) {
            tvZiti.setVisibility(View.VISIBLE);
        } else if (mGoodsDetailBeanSelfShop.getDistributeMode() == AppConstant.DELIVER_MODE_DELIVER) {
            tvZiti.setVisibility(View.GONE);
        }
        if (dragFlag) {//为true时隐藏继续拖动提示
            layoutDrag.setVisibility(View.GONE);
        } else {
            layoutDrag.setVisibility(View.VISIBLE);
        }
        // Both stock views get the same text, because the market-price branch above decides which
        // one is shown.
        tvStoreSum.setText("库存：" + mGoodsDetailBeanSelfShop.getStoreNum() + "件");
        tvStoreSumOne.setText("库存：" + mGoodsDetailBeanSelfShop.getStoreNum() + "件");
        // Pages come from the product picture URLs; the indicator is attached after the adapter is
        // set so that it can read the page count.
        AdapterGoodsDetailPic pager = new AdapterGoodsDetailPic(mContext, mGoodsDetailBeanSelfShop.getProductPicUrl());
        mViewPager.setAdapter(pager);
        mIndicator.setViewPager(mViewPager);
        // Tapping a gallery image opens it in a full-size viewer on the parent's stack.
        pager.setOnImageClickListener(new AdapterGoodsDetailPic.OnImageClickListener() {
            @Override
            public void onImageClick(String imageUrl) {
                ((FragmentGoodsDetail) getParentFragment()).start(FragmentBigImage.newInstance(imageUrl));
            }
        });
        adapterGoodsRecommend.setNewData(mGoodsDetailBeanSelfShop.getProductList());
    }

    /**
     * 创建Linear OffsetsItemDecoration
     */
    private RecyclerView.ItemDecoration createOffsetsItemDecorationLinear() {

        // Horizontal to match the list's layout manager; 30 is the offset value passed to the
        // decoration.
        LinearOffsetsItemDecoration decoration = new LinearOffsetsItemDecoration(LinearLayoutManager.HORIZONTAL);
        decoration.setItemOffsets(30);
        return decoration;
    }

    /**
     * Fills the size format string with the colour first and the size second.
     */
    private void bindSku(SkuBean skuBean) {
        this.skuBean = skuBean;
        tvSku.setText(String.format(mContext.getResources().getString(R.string.format_string_size),
                skuBean.getColor(), skuBean.getSize()));
    }

    /**
     * Delivered on the main thread so that bindSku can update tvSku; the same event is then
     * forwarded unchanged to the parent's getSku.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeSku(SkuChangeEvent event) {
        bindSku(event.getSkuBean());
        FragmentGoodsDetail fragment = (FragmentGoodsDetail) getParentFragment();
        fragment.getSku(event);
    }

    @Override
    public void onClick(View v) {
        // Only the SKU row registers this listener, in initListener, so any other id falls through
        // the empty default.
        switch (v.getId()) {
            case R.id.layout_select_sku:
                FragmentGoodsDetail fragment = (FragmentGoodsDetail) getParentFragment();
                fragment.onSelectLayoutClick();
                break;
            default:
        }

    }

    @Override
    public void onDestroyView() {
        // Unregisters so that no SkuChangeEvent reaches bindSku after the view is gone; both
        // adapters are then detached from their views, and the null checks skip any view that was
        // never bound.
        EventBus.getDefault().unregister(this);
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }
        if (mViewPager != null) {
            mViewPager.setAdapter(null);
        }
        super.onDestroyView();
    }
}
