/*
 * Lists a member's points per store: the store name, its score followed by "分", and a
 * center-cropped logo loaded through Glide. The class also acts as paint and margin provider for a
 * horizontal divider decoration, drawing a 1px line that is inset on the left. A separate line
 * view in the layout is shown only under the last row.
 */
package com.lb.nearshop.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.nearshop.R;
import com.lb.nearshop.entity.ShopInHomeBean;
import com.lb.nearshop.util.pic.ImageLoaderUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * 积分记录
 */

public class AdapterMyPoint extends BaseQuickAdapter<ShopInHomeBean, BaseViewHolder> implements HorizontalDividerItemDecoration.MarginProvider, FlexibleDividerDecoration.PaintProvider {
    public AdapterMyPoint(int layoutResId, List<ShopInHomeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopInHomeBean bean) {
        View convertView = holder.itemView;
        TextView tv_shop_name = convertView.findViewById(R.id.tv_shop_name);
        TextView tv_point = convertView.findViewById(R.id.tv_point);
        ImageView iv_logo = convertView.findViewById(R.id.iv_logo);
        View iv_line = convertView.findViewById(R.id.iv_line);

        tv_shop_name.setText(bean.getStoreName());
        tv_point.setText(bean.getScore() + "分");

        // Built on every bind. Glide shows the loading drawable while it fetches the logo and the
        // empty drawable on error, with high priority and both source and transformed images
        // cached on disk.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.iv_empty)
                .placeholder(R.drawable.ic_image_loading)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        ImageLoaderUtils.getGlideManager()
                .load(bean.getStoreLogoUrl())
                .apply(options)
                .into(iv_logo);
        // The bottom line is shown only for the last row. With 5 items, only position 4 shows it,
        // and the line is hidden again when the row is reused elsewhere.
        if (holder.getAdapterPosition() == getData().size() - 1) {
            iv_line.setVisibility(View.VISIBLE);
        } else {
            iv_line.setVisibility(View.GONE);
        }
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        Paint paint = new Paint();
        paint.setColor(mContext.getResources().getColor(R.color.lb_common_line_bg));
        // The stroke is 1.0 raw pixels, not dp, so its width does not scale with screen density.
        paint.setStrokeWidth(1.0f);
        return paint;
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // The margins are raw pixels: the divider starts 88px from the left edge and runs to the
        // right edge.
        return 88;
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }
}
