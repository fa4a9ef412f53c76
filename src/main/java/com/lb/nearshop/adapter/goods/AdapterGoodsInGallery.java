/*
 * Binds product cards shown inside a gallery: name, an optional discount badge, a price with a
 * smaller currency sign, an optional struck-through market price and a 250x250 thumbnail. The
 * binding is the same as the grid adapter's, but without a stock count or grid type. Images go
 * through the shared Glide manager with a common option set. Each image view that gets bound is
 * recorded once in an internal list.
 */
package com.lb.nearshop.adapter.goods;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.nearshop.R;
import com.lb.nearshop.entity.goods.GoodsInGridBean;
import com.lb.nearshop.util.pic.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 画廊里的商品展示
 **/

public class AdapterGoodsInGallery extends BaseQuickAdapter<GoodsInGridBean, BaseViewHolder> {
    /**
     * Image views passed through convert, each added only once.
     */
    private List<ImageView> imageList;

    public AdapterGoodsInGallery(int layoutResId, List<GoodsInGridBean> data) {
        super(layoutResId, data);
        imageList = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, GoodsInGridBean item) {
        View inflate = viewHolder.itemView;
        TextView tvGoodsName = inflate.findViewById(R.id.tv_goods_name);
        TextView tvPrice = inflate.findViewById(R.id.tv_price);
        TextView tvPriceOrigin = inflate.findViewById(R.id.tv_price_origin);
        ImageView ivGoods = inflate.findViewById(R.id.iv_goods);
        TextView tvDiscount = inflate.findViewById(R.id.tv_discount);
        tvGoodsName.setText(item.getProductName());
        // A discount that is empty or exactly the text "0.0" hides the badge; any other value is
        // shown followed by 折.
        if (!TextUtils.isEmpty(item.getDiscountLimit()) && !item.getDiscountLimit().equals("0.0")) {
            tvDiscount.setText(item.getDiscountLimit() + "折");
            tvDiscount.setVisibility(View.VISIBLE);
        } else {
            tvDiscount.setVisibility(View.GONE);
        }

        tvPrice.setText("￥" + item.getPrice());
        // Shrinks only the leading currency sign to half size.
        SpannableString sp = new SpannableString(tvPrice.getText().toString());
        sp.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(sp);

        // An empty market price hides the original-price view entirely.
        if (!TextUtils.isEmpty(item.getMarketPrice())) {
            tvPriceOrigin.setVisibility(View.VISIBLE);
            tvPriceOrigin.setText("￥" + item.getMarketPrice());
            SpannableString spNormal = new SpannableString(tvPriceOrigin.getText().toString());
            spNormal.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The strike covers everything after the currency sign; tvPriceOrigin.length() is the
            // length of the plain text set just before.
            spNormal.setSpan(new StrikethroughSpan(), 1, tvPriceOrigin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPriceOrigin.setText(spNormal);
        } else {
            tvPriceOrigin.setVisibility(View.GONE);
        }
        // 显示略缩图，通过图片地址后的处理参数取250x250的高质量略缩图
        ImageLoaderUtils.getGlideManager().load(item.getProductPicUrl() + "?imageView2/1/w/250/h/250/interlace/1/q/100").apply(ImageLoaderUtils.getSGCommonGlideOption(4)).into(ivGoods);

        if (!imageList.contains(ivGoods)) {
            imageList.add(ivGoods);
        }
    }
}
