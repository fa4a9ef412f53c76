/*
 * Binds each product of an order detail into a row with image, colour and size text, name,
 * quantity, a price area and an optional return-goods action. The constructor fixes two settings
 * for the whole list: type picks cash prices (TYPE_PRICE) or points (TYPE_POINT), and
 * showAfterSale decides whether rows may offer a return. convert runs on every bind and sets each
 * view it touches, so a recycled row carries no stale state from its earlier item. Return clicks
 * go out through OnReturnGoodsListener, which can be set at any time because it is read only when
 * the click happens.
 */
package com.lb.nearshop.adapter.goods;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.nearshop.R;
import com.lb.nearshop.entity.goods.GoodsInOrderDetailBean;
import com.lb.nearshop.util.pic.ImageLoaderUtils;

import java.util.List;

public class AdapterGoodsInOrderDetail extends BaseQuickAdapter<GoodsInOrderDetailBean, BaseViewHolder> {

    /**
     * Values for type; AdapterGoodsInOrderList reuses them. With any other type, convert leaves
     * tvPrice untouched.
     */
    public static final int TYPE_POINT=1;
    public static final int TYPE_PRICE=2;
    /**
     * Optional; while null, return clicks are ignored.
     */
    private OnReturnGoodsListener mOnReturnGoodsListener;
    private int type;
    private boolean showAfterSale;

    public AdapterGoodsInOrderDetail(int layoutResId, List<GoodsInOrderDetailBean> data,int type,boolean showAfterSale) {
        super(layoutResId, data);
        this.type=type;
        this.showAfterSale=showAfterSale;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GoodsInOrderDetailBean item) {
        View v = helper.itemView;
        TextView tvProductName=v.findViewById(R.id.tv_product_name);
        TextView tvSize=v.findViewById(R.id.tv_size);
        TextView tvPrice=v.findViewById(R.id.tv_price);
        TextView tvSum=v.findViewById(R.id.tv_sum);
        TextView tvReturnGoods=v.findViewById(R.id.tv_return_goods);
        ImageView ivProduct=v.findViewById(R.id.iv_product);
        RelativeLayout layoutReturn=v.findViewById(R.id.layout_return);
        TextView tvPriceOrigin=v.findViewById(R.id.tv_price_origin);
        // The flags are set on every bind so the original price always draws anti-aliased with a
        // line through it.
        tvPriceOrigin.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        // Centre-cropped, high-priority load that caches both source and resized images on disk
        // and shows the default drawable if loading fails.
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
        if (type==TYPE_PRICE){
            // Prices are compared with equals, so getPrice must be non-null; when the two differ,
            // the old price is shown struck through beside the discounted one.
            if (!item.getPrice().equals(item.getDiscountPrice())){
                tvPriceOrigin.setVisibility(View.VISIBLE);
                tvPriceOrigin.setText("￥"+item.getPrice());
                tvPrice.setText("￥"+item.getDiscountPrice());
                // Shrinks only the first character, the currency sign, to half size: in "￥99" the
                // "99" stays full size.
                SpannableString msp = new SpannableString(tvPriceOrigin.getText().toString());
                msp.setSpan(new RelativeSizeSpan(0.5f),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPriceOrigin.setText(msp);
            }else {
                tvPriceOrigin.setVisibility(View.GONE);
                tvPrice.setText("￥"+item.getPrice());
            }
            // Runs after either branch, so the sign in tvPrice is always half size.
            SpannableString msp = new SpannableString(tvPrice.getText().toString());
            msp.setSpan(new RelativeSizeSpan(0.5f),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(msp);
        }else if (type==TYPE_POINT){
            // Example: score "150" gives "150积分", and the span runs from 3 to 5, covering exactly
            // the two suffix characters at 0.8 size. getPerTransScore must be non-null for the
            // length calls.
            tvPrice.setText(item.getPerTransScore()+"积分");
            SpannableString ns = new SpannableString(tvPrice.getText().toString());
            ns.setSpan(new RelativeSizeSpan(0.8f),item.getPerTransScore().length(),item.getPerTransScore().length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(ns);
        }
        // The action shows only when the list allows after-sale and this item has no application
        // yet; otherwise it is hidden, which also resets a recycled row.
        if (showAfterSale&&!item.isHaveAppliedForAfterSale()){
            layoutReturn.setVisibility(View.VISIBLE);
            // The listener is replaced on each bind, so a click always reports the item now shown
            // in this row.
            tvReturnGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnReturnGoodsListener !=null){
                        mOnReturnGoodsListener.onReturnGoods(item);
                    }
                }
            });
        }else {
            layoutReturn.setVisibility(View.GONE);
        }
        tvSum.setText("x"+item.getProductSum());
    }

    public void setOnReturnGoodsListener(OnReturnGoodsListener listener) {
        this.mOnReturnGoodsListener = listener;
    }

    public interface OnReturnGoodsListener{
        void onReturnGoods(GoodsInOrderDetailBean bean);
    }
}
