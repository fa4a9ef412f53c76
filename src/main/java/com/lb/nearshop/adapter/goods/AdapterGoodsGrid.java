/*
 * Binds product cards in a grid: name, an optional discount badge, a price with a smaller currency
 * sign, an optional struck-through market price and a 250x250 thumbnail. The grid type fixed at
 * construction decides whether a stock count is filled in as well. Each image view that gets bound
 * is recorded once in an internal list.
 */
package com.lb.nearshop.adapter.goods;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.nearshop.R;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.goods.GoodsInGridBean;
import com.sunfusheng.glideimageview.GlideImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品格子Adapter
 */

public class AdapterGoodsGrid extends BaseQuickAdapter<GoodsInGridBean, BaseViewHolder> {

    /**
     * Image views seen by convert; the contains check keeps each view in the list at most once.
     */
    private List<GlideImageView> imageList;
    /**
     * Compared with AppConstant.GOODS_GRID_FULL in convert; only that value makes convert look up
     * and fill the stock view.
     */
    private int gridType;

    public AdapterGoodsGrid(int layoutResId, List<GoodsInGridBean> data, int pGridType) {
        super(layoutResId, data);
        gridType = pGridType;
        imageList = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, GoodsInGridBean item) {
        View inflate = viewHolder.itemView;
        TextView tvGoodsName = inflate.findViewById(R.id.tv_goods_name);
        TextView tvPrice = inflate.findViewById(R.id.tv_price);
        TextView tvPriceOrigin = inflate.findViewById(R.id.tv_price_origin);
        GlideImageView ivGoods = inflate.findViewById(R.id.iv_goods);
        TextView tvDiscount = inflate.findViewById(R.id.tv_discount);
        // The stock view is only looked up in full mode, so layouts for other grid types need not
        // contain it.
        if (gridType == AppConstant.GOODS_GRID_FULL) {
            TextView tvSum = inflate.findViewById(R.id.tv_store_sum);
            tvSum.setText("库存:" + item.getStoreNum());
        }
        tvGoodsName.setText(item.getProductName());
        // The badge is hidden when the discount is empty or exactly the text "0.0"; for example
        // "8.5" shows "8.5折".
        if (!TextUtils.isEmpty(item.getDiscountLimit()) && !item.getDiscountLimit().equals("0.0")) {
            tvDiscount.setText(item.getDiscountLimit() + "折");
            tvDiscount.setVisibility(View.VISIBLE);
        } else {
            tvDiscount.setVisibility(View.GONE);
        }

        tvPrice.setText("￥" + item.getPrice());
        // The first character is the currency sign, drawn at half size.
        SpannableString sp = new SpannableString(tvPrice.getText().toString());
        sp.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(sp);

        if (!TextUtils.isEmpty(item.getMarketPrice())) {
            tvPriceOrigin.setVisibility(View.VISIBLE);
            tvPriceOrigin.setText("￥" + item.getMarketPrice());
            SpannableString spNormal = new SpannableString(tvPriceOrigin.getText().toString());
            spNormal.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The strike runs from index 1 to the end of the text so the currency sign stays
            // unstruck; for "￥99.00" the sign is half size and the strike covers indices 1 to 6.
            spNormal.setSpan(new StrikethroughSpan(), 1, tvPriceOrigin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPriceOrigin.setText(spNormal);
        } else {
            tvPriceOrigin.setVisibility(View.GONE);
        }
        // 显示略缩图，通过图片地址后的处理参数取250x250的高质量略缩图
        ivGoods.loadImage(item.getProductPicUrl() + "?imageView2/1/w/250/h/250/interlace/1/q/100", R.color.lb_common_line_bg);

        if (!imageList.contains(ivGoods)) {
            imageList.add(ivGoods);
        }
    }
}
