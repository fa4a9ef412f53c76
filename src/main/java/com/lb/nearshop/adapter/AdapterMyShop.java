/*
 * Lists followed shops in swipeable rows, each showing the logo, name, balance and points. A swipe
 * reveals a delete area. Taps on the delete area and on the row body go to optional listeners,
 * which receive the bound ShopInHomeBean. The class also supplies a wide light-gray divider paint
 * between rows.
 */
package com.lb.nearshop.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.lb.nearshop.R;
import com.lb.nearshop.entity.ShopInHomeBean;
import com.lb.nearshop.util.pic.ImageLoaderUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.List;

/**
 * 关注商铺
 */

public class AdapterMyShop extends BaseQuickAdapter<ShopInHomeBean, BaseViewHolder> implements FlexibleDividerDecoration.PaintProvider {
    public AdapterMyShop(int layoutResId, List<ShopInHomeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final ShopInHomeBean item) {
        View convertView = holder.itemView;
        SwipeRevealLayout swipe_reveal_layout = convertView.findViewById(R.id.swipe_reveal_layout);
        ImageView iv_product = convertView.findViewById(R.id.iv_product);
        TextView tv_goods_name = convertView.findViewById(R.id.tv_goods_name);
        TextView tv_balance = convertView.findViewById(R.id.tv_balance);
        TextView tv_point = convertView.findViewById(R.id.tv_point);
        RelativeLayout delete_layout = convertView.findViewById(R.id.delete_layout);
        LinearLayout layout_content = convertView.findViewById(R.id.layout_content);

        //解决swipeLayout复用问题
        swipe_reveal_layout.close(true);


        // The logo loads with the shared Glide options from ImageLoaderUtils, built with the
        // argument 10.
        ImageLoaderUtils.getGlideManager().load(item.getStoreLogoUrl()).apply(ImageLoaderUtils.getSGCommonGlideOption(10)).into(iv_product);
        tv_goods_name.setText(item.getStoreName());
        // Balance and score are joined to fixed labels as they are, e.g. score 120 shows as
        // "积分：120".
        tv_balance.setText("余额：" + item.getAccountBalance());
        tv_point.setText("积分：" + item.getScore());
        // New listeners are installed on every bind and capture this row's item, so reused rows
        // report the shop shown now.
        layout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnShopClickListener != null) {
                    mOnShopClickListener.onShopClick(item);
                }
            }
        });
        delete_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnDeleteClickListener != null) {
                    mOnDeleteClickListener.onDeleteClick(item);
                }
            }
        });
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        // Each call builds a new Paint: RGB 238,238,238 with a 10dp stroke converted to pixels.
        Paint paint = new Paint();
        paint.setColor(Color.rgb(238, 238, 238));
        paint.setStrokeWidth(ConvertUtils.dp2px(10));
        return paint;
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(ShopInHomeBean bean);
    }

    /**
     * Null until setOnDeleteClickListener is called; while null, delete taps do nothing. A later
     * call replaces the earlier listener.
     */
    private OnDeleteClickListener mOnDeleteClickListener;

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteListener) {
        this.mOnDeleteClickListener = onDeleteListener;
    }

    public interface OnShopClickListener {
        void onShopClick(ShopInHomeBean bean);
    }

    /**
     * Null until set; taps on the row body are then ignored. Only the most recently set listener
     * is called.
     */
    private OnShopClickListener mOnShopClickListener;

    public void setOnShopClickListener(OnShopClickListener onShopClickListener) {
        this.mOnShopClickListener = onShopClickListener;
    }
}
