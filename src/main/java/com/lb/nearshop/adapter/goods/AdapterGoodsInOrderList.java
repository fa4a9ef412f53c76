/*
 * Binds each product of an order in an order list into a row with image, colour and size text,
 * name, quantity and a price area. The price area follows the same rules as the order-detail
 * adapter, keyed on that adapter's TYPE_PRICE and TYPE_POINT constants passed in as type. Unlike
 * that adapter it offers no return action and exposes no listeners.
 */
package com.lb.nearshop.adapter.goods;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.nearshop.R;
import com.lb.nearshop.entity.goods.GoodsInOrderBean;
import com.lb.nearshop.util.pic.ImageLoaderUtils;

import java.util.List;

public class AdapterGoodsInOrderList extends BaseQuickAdapter<GoodsInOrderBean, BaseViewHolder> {

    /**
     * TYPE_PRICE or TYPE_POINT from AdapterGoodsInOrderDetail; any other value leaves tvPrice
     * unchanged.
     */
    private int type;

    public AdapterGoodsInOrderList(int layoutResId, List<GoodsInOrderBean> data,int type) {
        super(layoutResId, data);
        this.type=type;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GoodsInOrderBean item) {
        View v = helper.itemView;
        TextView tvProductName=v.findViewById(R.id.tv_product_name);
        TextView tvSize=v.findViewById(R.id.tv_size);
        TextView tvPrice=v.findViewById(R.id.tv_price);
        TextView tvPriceOrigin=v.findViewById(R.id.tv_price_origin);
        TextView tvSum=v.findViewById(R.id.tv_sum);
        ImageView ivProduct=v.findViewById(R.id.iv_product);
        // Set on every bind so the original price is always drawn struck through.
        tvPriceOrigin.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.iv_default_avatar)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        ImageLoaderUtils.getGlideManager()
                .load(item.getProductPicUrl())
                .apply(options)
                .into(ivProduct);
        tvSize.setText(String.format(mContext.getResources().getString(R.string.format_string_size),item.getColor(),item.getSize()));
        tvProductName.setText(item.getProductName());
        if (type==AdapterGoodsInOrderDetail.TYPE_PRICE){
            // getPrice must be non-null for equals; equal prices hide the original and show a
            // single price.
            if (!item.getPrice().equals(item.getDiscountPrice())){
                tvPriceOrigin.setVisibility(View.VISIBLE);
                tvPriceOrigin.setText("￥"+item.getPrice());
                tvPrice.setText("￥"+item.getDiscountPrice());
                // Half-sizes the leading "￥" of the struck-through price, e.g. in "￥120".
                SpannableString msp = new SpannableString(tvPriceOrigin.getText().toString());
                msp.setSpan(new RelativeSizeSpan(0.5f),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPriceOrigin.setText(msp);
            }else {
                tvPriceOrigin.setVisibility(View.GONE);
                tvPrice.setText("￥"+item.getPrice());
            }
            // Runs after either branch so the currency sign in tvPrice is always half size.
            SpannableString msp = new SpannableString(tvPrice.getText().toString());
            msp.setSpan(new RelativeSizeSpan(0.5f),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(msp);
        }else if (type==AdapterGoodsInOrderDetail.TYPE_POINT){
            tvPrice.setText(item.getPerTransScore()+"积分");
            SpannableString ns = new SpannableString(tvPrice.getText().toString());
            // The span starts right after the score digits and covers the two suffix characters:
            // "80积分" is spanned from 2 to 4.
            ns.setSpan(new RelativeSizeSpan(0.8f),item.getPerTransScore().length(),item.getPerTransScore().length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(ns);
        }
        item.getHaveAppliedForAfterSale();
        // The quantity is prefixed with "x", so 3 shows as "x3".
        tvSum.setText("x"+item.getProductSum());
    }



}
