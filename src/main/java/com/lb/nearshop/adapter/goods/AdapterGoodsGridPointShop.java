/*
 * Binds point-shop products in a grid: name, stock count, a combined points and price label in
 * three text sizes, and a 200x200 thumbnail loaded through the shared Glide manager.
 */
package com.lb.nearshop.adapter.goods;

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
import com.lb.nearshop.entity.goods.GoodsBean;
import com.lb.nearshop.util.pic.ImageLoaderUtils;

import java.util.List;

/**
 * 商品格子Adapter
 */

public class AdapterGoodsGridPointShop extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    public AdapterGoodsGridPointShop(int layoutResId, List<GoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, GoodsBean item) {
        View inflate=viewHolder.itemView;
        ImageView ivGoods = inflate.findViewById(R.id.iv_goods);
        TextView tvGoodsName = inflate.findViewById(R.id.tv_goods_name);
        TextView tvPoint = inflate.findViewById(R.id.tv_point);
        TextView tvAmount = inflate.findViewById(R.id.tv_amount);
        tvGoodsName.setText(item.getProductName());
        tvAmount.setText("库存："+item.getStoreNum());
        // The label is the score, then the four characters 积分/￥, then the price; the span offsets
        // below depend on that fixed four-character middle.
        tvPoint.setText(item.getTransScore() + "积分/￥" + item.getPrice());
        SpannableString sp = new SpannableString(tvPoint.getText().toString());
        // The score is drawn at 5x, the middle label at 3x and the price at 4x; for example, score
        // "120" and price "9.9" give spans 0-3, 3-7 and 7-10 of the 10-character text.
        sp.setSpan(new RelativeSizeSpan(5f), 0, item.getTransScore().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new RelativeSizeSpan(3f), item.getTransScore().length(), item.getTransScore().length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new RelativeSizeSpan(4f), item.getTransScore().length() + 4, item.getTransScore().length() + 4 + item.getPrice().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPoint.setText(sp);
        // Shows a loading placeholder while fetching and an empty drawable on error, loads at high
        // priority and caches all image variants on disk.
        RequestOptions options=new RequestOptions().centerCrop().error(R.drawable.iv_empty).placeholder(R.drawable.ic_image_loading).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL);
        ImageLoaderUtils.getGlideManager().load(item.getProductPicUrl() + "?imageView2/1/w/200/h/200/interlace/1/q/100").apply(options).into(ivGoods);

    }
}
