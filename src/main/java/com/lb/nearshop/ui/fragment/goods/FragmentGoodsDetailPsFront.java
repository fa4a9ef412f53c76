/*
 * Shows the front page of a points-shop goods detail (name, remaining stock, a points-plus-price
 * line, market price, a free-shipping badge and an auto-playing image banner), all read from the
 * GoodsDetailBeanPointShop passed in through the newInstance arguments. initData registers with
 * EventBus and unpacks that bean, and initView needs the bean already unpacked because it wires
 * the views and banner and then fills them through bindGoodsDetail. SKU changes arrive as
 * SkuChangeEvent, update the SKU label and are forwarded to the parent. Banner taps and SKU-row
 * taps also go to the parent, which must be a FragmentGoodsDetailPs for the casts to succeed.
 * onDestroyView undoes the EventBus registration and releases the banner.
 */
package com.lb.nearshop.ui.fragment.goods;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lb.nearshop.R;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.entity.SkuBean;
import com.lb.nearshop.entity.goods.GoodsDetailBeanPointShop;
import com.lb.nearshop.event.SkuChangeEvent;
import com.lb.nearshop.ui.fragment.FragmentBigImage;
import com.lb.nearshop.util.pic.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zzhoujay.richtext.RichText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentGoodsDetailPsFront extends BaseCommonFragment implements View.OnClickListener {

    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_sku)
    TextView tvSku;
    @BindView(R.id.tv_baoyou)
    TextView tvBaoyou;
    @BindView(R.id.layout_select_sku)
    RelativeLayout layoutSelectSku;

    /**
     * Read from the arguments in initData and null if the key is absent; every bind method
     * dereferences it.
     */
    private GoodsDetailBeanPointShop goodsDetailBean;
    /**
     * Captured in onAttach and used later for the user config and for the SKU format string.
     */
    private Context mContext;
    /**
     * Last SKU received through a SkuChangeEvent; it stays null until the first event arrives.
     */
    private SkuBean skuBean;

    public FragmentGoodsDetailPsFront() {
    }

    /**
     * The bean must be Serializable and is stored under the same "GOODS_DETAIL_BEAN" key that
     * initData looks up.
     */
    public static FragmentGoodsDetailPsFront newInstance(GoodsDetailBeanPointShop goodsDetailBean) {
        Bundle args = new Bundle();

        args.putSerializable("GOODS_DETAIL_BEAN", goodsDetailBean);
        FragmentGoodsDetailPsFront fragment = new FragmentGoodsDetailPsFront();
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
        // Paired with the unregister in onDestroyView; getSku only receives events between the two
        // calls.
        EventBus.getDefault().register(this);

        // Sets the inherited mUserConfigManager from the context stored in onAttach, so onAttach
        // must already have run.
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        Bundle bundle = getArguments();
        // Assumes the fragment was built through newInstance, because getArguments() returns null
        // otherwise and this call would throw.
        if (bundle.containsKey("GOODS_DETAIL_BEAN")) {
            goodsDetailBean = (GoodsDetailBeanPointShop) bundle.getSerializable("GOODS_DETAIL_BEAN");
        }
    }

    @Override
    public String getPageTag() {
        return FragmentGoodsDetailPsFront.class.getName();
    }

    @Override
    public void onDetach() {
        RichText.clear(this);
        super.onDetach();
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void sessionOutOfDate() {

    }

    @Override
    public void requestError(String msg) {

    }

    @Override
    public void initView() {
        // Reassigns the same fields the binding class fills, using the same ids, from the
        // inherited root view.
        tvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
        tvPoint = (TextView) view.findViewById(R.id.tv_point);
        tvPrice = (TextView) view.findViewById(R.id.tv_price);
        tvAmount = (TextView) view.findViewById(R.id.tv_amount);
        banner = (Banner) view.findViewById(R.id.banner);
        tvSku = (TextView) view.findViewById(R.id.tv_sku);
        tvBaoyou = (TextView) view.findViewById(R.id.tv_baoyou);
        layoutSelectSku = (RelativeLayout) view.findViewById(R.id.layout_select_sku);

        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerStyle(1);
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置轮播时间
        banner.isAutoPlay(true);
        // Slides advance every 5000 ms while autoplay is on.
        banner.setDelayTime(5000);
        // The position indexes getProductPicUrl(), the same list bindBanner gives the banner, so
        // the tapped picture is the one opened in FragmentBigImage through the parent's start.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                ((FragmentGoodsDetailPs) getParentFragment()).start(FragmentBigImage.newInstance(goodsDetailBean.getProductPicUrl().get(position)));
            }
        });

        // bindGoodsDetail dereferences goodsDetailBean, so the bean must already be unpacked by
        // initData when this runs.
        bindGoodsDetail();
        initListener();
    }

    private void initListener() {
        layoutSelectSku.setOnClickListener(this);
    }

    private void bindGoodsDetail() {
        tvGoodsName.setText(goodsDetailBean.getProductName());
        tvAmount.setText("剩余数量：" + goodsDetailBean.getStoreNum() + "件");
        tvPoint.setText(goodsDetailBean.getTransScore() + "积分");
        tvPrice.setText("市场参考价：" + "￥" + goodsDetailBean.getMarketPrice());
        if (goodsDetailBean.isFreeShip()) {
            tvBaoyou.setVisibility(View.VISIBLE);
        } else {
            tvBaoyou.setVisibility(View.GONE);
        }

        bindBanner();

        // str holds only the score, so its length marks where the separator starts. For score
        // "120" and price "59.9" the text is "120积分/￥59.9": characters 0–3 get 5x, 3–7 get 3x and
        // 7–11 get 4x.
        String str = goodsDetailBean.getTransScore();
        tvPoint.setText(goodsDetailBean.getTransScore() + "积分" + "/" + "￥" + goodsDetailBean.getPrice());
        // The span ranges are offsets into this exact string, so changing the separator text means
        // changing the fixed 4 as well.
        SpannableString spannableString = new SpannableString(tvPoint.getText().toString());

        // score, the 4-char "积分/￥" separator and the price each get their own relative size
        spannableString.setSpan(new RelativeSizeSpan(5.0f), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(3.0f), str.length(), str.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(4.0f), str.length() + 4, str.length() + 4 + goodsDetailBean.getPrice().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvPoint.setText(spannableString);
    }


    private void bindBanner() {
        // The images are set before start() so that autoplay cycles the product pictures.
        banner.setImages(goodsDetailBean.getProductPicUrl());
        //开始轮播
        banner.start();
    }

    private void bindSku(SkuBean skuBean) {
        this.skuBean = skuBean;
        // Fills R.string.format_string_size with the colour and then the size, in that order.
        tvSku.setText(String.format(mContext.getResources().getString(R.string.format_string_size), skuBean.getColor(), skuBean.getSize()));

    }

    /**
     * Runs on the main thread because it writes to tvSku; the same event is then passed on to the
     * parent FragmentGoodsDetailPs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSku(SkuChangeEvent skuChangeEvent) {
        bindSku(skuChangeEvent.getSkuBean());
        ((FragmentGoodsDetailPs) getParentFragment()).getSku(skuChangeEvent);
    }

    @Override
    public void onClick(View view) {
        // Only the SKU row is registered with this listener (in initListener), and the parent
        // opens the selection.
        switch (view.getId()) {
            case R.id.layout_select_sku:
                ((FragmentGoodsDetailPs) getParentFragment()).onSelectLayoutClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super stops any SkuChangeEvent from reaching the fragment after its
        // views are gone; the null check skips banner release when no banner is bound.
        EventBus.getDefault().unregister(this);
        if (banner != null) {
            banner.releaseBanner();
        }
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_detail_point_shop;
    }
}
