/*
 * Binds recommended products into fixed-width tiles showing image, name, price, an optional market
 * price and an optional discount badge. Each tile's name, image and price area all get the same
 * width, computed from the screen width. Images are requested as 200 by 200 thumbnails through a
 * query suffix added to the picture URL.
 */
package com.lb.nearshop.adapter.goods;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.nearshop.R;
import com.lb.nearshop.entity.goods.GoodsRecommendBean;
import com.lb.nearshop.util.pic.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class AdapterGoodsRecommend extends BaseQuickAdapter<GoodsRecommendBean, BaseViewHolder> {

    /**
     * Receives every ImageView bound by convert.
     */
    private List<ImageView> imageList=new ArrayList<>();
    public AdapterGoodsRecommend(int layoutResId, List<GoodsRecommendBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GoodsRecommendBean item) {
        View v = helper.itemView;
        TextView tvGoodsName=v.findViewById(R.id.tv_goods_name);
        TextView tvPrice=v.findViewById(R.id.tv_price);
        TextView tvPriceOrigin=v.findViewById(R.id.tv_price_origin);
        ImageView ivGoods=v.findViewById(R.id.iv_goods);
        TextView tvDiscount=v.findViewById(R.id.tv_discount);
        RelativeLayout layoutPrice=v.findViewById(R.id.layout_price);
        // each item takes a third of the screen width
        ViewGroup.LayoutParams nameParams= tvGoodsName.getLayoutParams();
        // Example: a 1080 px wide screen gives (1080 - 120) / 3 = 320 px for each of the three
        // views.
        nameParams.width=(ScreenUtils.getScreenWidth()-120)/3;
        tvGoodsName.setLayoutParams(nameParams);

        ViewGroup.LayoutParams imageParams=ivGoods.getLayoutParams();
        imageParams.width=(ScreenUtils.getScreenWidth()-120)/3;
        ivGoods.setLayoutParams(imageParams);

        ViewGroup.LayoutParams priceParams=layoutPrice.getLayoutParams();
        priceParams.width=(ScreenUtils.getScreenWidth()-120)/3;
        layoutPrice.setLayoutParams(priceParams);

        tvGoodsName.setText(item.getProductName());
        tvPrice.setText("￥"+item.getPrice());
        // Half-sizes the leading "￥", so in "￥199" only the digits are full size.
        SpannableString msp = new SpannableString(tvPrice.getText().toString());
        msp.setSpan(new RelativeSizeSpan(0.5f),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(msp);
        // The market price shows only when the string is non-empty.
        if (!TextUtils.isEmpty(item.getMarketPrice())){
            tvPriceOrigin.setVisibility(View.VISIBLE);
            tvPriceOrigin.setText("￥"+item.getMarketPrice());
            SpannableString msp2= new SpannableString(tvPriceOrigin.getText().toString());
            msp2.setSpan(new RelativeSizeSpan(0.5f),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Strikes from index 1 to the end, so the line covers the digits but not the half-size
            // sign. tvPriceOrigin.length() is read after setText, so it equals msp2's length.
            msp2.setSpan(new StrikethroughSpan(),1,tvPriceOrigin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPriceOrigin.setText(msp2);
        }else {
            tvPriceOrigin.setVisibility(View.GONE);
        }
        // A discount limit of 0 hides the badge; any other value shows with the 折 suffix, e.g. 8
        // gives "8折".
        if (item.getDiscountLimit()!=0){
            tvDiscount.setText(item.getDiscountLimit()+"折");
            tvDiscount.setVisibility(View.VISIBLE);
        }else {
            tvDiscount.setVisibility(View.GONE);
        }
        // The suffix asks for a 200 by 200 interlaced image at quality 100, which is then loaded
        // with the common option built from 4.
        ImageLoaderUtils.getGlideManager()
                .load(item.getProductPicUrl()+"?imageView2/1/w/200/h/200/interlace/1/q/100")
                .apply(ImageLoaderUtils.getSGCommonGlideOption(4))
                .into(ivGoods);
        imageList.add(ivGoods);
    }





}
