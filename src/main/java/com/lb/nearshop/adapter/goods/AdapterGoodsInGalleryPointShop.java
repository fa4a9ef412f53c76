/*
 * Binds point-shop products inside a gallery: name, a combined points and price label in three
 * text sizes, and a 200x200 thumbnail loaded through the shared Glide manager. Unlike the grid
 * version, it shows no stock count. Each image view that gets bound is recorded once in an
 * internal list.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 画廊里的商品展示
 **/

public class AdapterGoodsInGalleryPointShop extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    /**
     * Image views bound so far, each stored only once.
     */
    private List<ImageView> imageList;

    public AdapterGoodsInGalleryPointShop(int layoutResId, List<GoodsBean> data) {
        super(layoutResId, data);
        imageList = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, GoodsBean item) {
        View inflate = viewHolder.itemView;
        ImageView ivGoods = inflate.findViewById(R.id.iv_goods);
        TextView tvGoodsName = inflate.findViewById(R.id.tv_goods_name);
        TextView tvPoint = inflate.findViewById(R.id.tv_point);
        tvGoodsName.setText(item.getProductName());
        // The middle text 积分/￥ is exactly four characters, which the span offsets below add to the
        // score length.
        tvPoint.setText(item.getTransScore() + "积分/￥" + item.getPrice());
        SpannableString sp = new SpannableString(tvPoint.getText().toString());
        // The score is drawn at 5x, the label at 3x and the price at 4x; for score "50" and price
        // "12.5" the spans run 0-2, 2-6 and 6-10.
        sp.setSpan(new RelativeSizeSpan(5f), 0, item.getTransScore().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new RelativeSizeSpan(3f), item.getTransScore().length(), item.getTransScore().length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new RelativeSizeSpan(4f), item.getTransScore().length() + 4, item.getTransScore().length() + 4 + item.getPrice().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPoint.setText(sp);

        // 显示略缩图，通过图片地址后的处理参数取200x200的高质量略缩图
        RequestOptions options = new RequestOptions().centerCrop().error(R.drawable.iv_empty).placeholder(R.drawable.ic_image_loading).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL);
        // Loads the URL with the size suffix using the options above: a loading placeholder, an
        // empty drawable on error, high priority and all variants cached on disk.
        ImageLoaderUtils.getGlideManager().load(item.getProductPicUrl() + "?imageView2/1/w/200/h/200/interlace/1/q/100").apply(options).into(ivGoods);
        if (!imageList.contains(ivGoods)) {
            imageList.add(ivGoods);
        }
    }
}
