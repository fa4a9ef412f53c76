/*
 * Binds products on the order confirmation page into rows of colour image, colour and size text,
 * name, quantity and price. When a discount price exists and differs from the price, the original
 * is shown struck through next to the discounted one. The leading currency sign of each price is
 * drawn at half size.
 */
package com.lb.nearshop.adapter.goods;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.nearshop.R;
import com.lb.nearshop.entity.goods.GoodsInSureOrderBean;
import com.lb.nearshop.util.pic.ImageLoaderUtils;

import java.util.List;

public class AdapterGoodsInSureOrder extends BaseQuickAdapter<GoodsInSureOrderBean, BaseViewHolder> {

    public AdapterGoodsInSureOrder(int layoutResId, List<GoodsInSureOrderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GoodsInSureOrderBean item) {
        View v = helper.itemView;
        TextView tvProductName=v.findViewById(R.id.tv_product_name);
        TextView tvSize=v.findViewById(R.id.tv_size);
        TextView tvPrice=v.findViewById(R.id.tv_price);
        TextView tvSum=v.findViewById(R.id.tv_sum);
        ImageView ivProduct=v.findViewById(R.id.iv_product);
        TextView tvPriceOrigin=v.findViewById(R.id.tv_price_origin);
        // Set on every bind so the original price always draws with a line through it.
        tvPriceOrigin.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        ImageLoaderUtils.getGlideManager()
                .load(item.getColorPicUrl())
                .apply(ImageLoaderUtils.getSGCommonGlideOption(4))
                .into(ivProduct);
        tvSize.setText(String.format(mContext.getResources().getString(R.string.format_string_size),item.getColor(),item.getSize()));
        tvProductName.setText(item.getProductName());
        // A null discount price counts as no discount; getPrice must be non-null because equals is
        // called on it.
        if (item.getDiscountPrice()!=null&&!item.getPrice().equals(item.getDiscountPrice())){
            tvPriceOrigin.setVisibility(View.VISIBLE);
            tvPriceOrigin.setText("￥"+item.getPrice());
            tvPrice.setText("￥"+item.getDiscountPrice());
            // Shrinks only the first character: in "￥59" the "59" keeps full size.
            SpannableString msp = new SpannableString(tvPriceOrigin.getText().toString());
            msp.setSpan(new RelativeSizeSpan(0.5f),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPriceOrigin.setText(msp);
        }else {
            tvPriceOrigin.setVisibility(View.GONE);
            tvPrice.setText("￥"+item.getPrice());
        }
        // Runs after both branches, so the sign in tvPrice is always half size.
        SpannableString msp = new SpannableString(tvPrice.getText().toString());
        msp.setSpan(new RelativeSizeSpan(0.5f),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(msp);
        // Quantity shows with an "x" prefix, e.g. 2 becomes "x2".
        tvSum.setText("x"+item.getProductSum());
    }



}
