/*
 * Lists the guides working in a store, showing each guide's nickname and a circular avatar. It
 * also acts as the paint provider for a flexible divider decoration, drawing thin gray lines
 * between rows.
 */
package com.lb.nearshop.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.nearshop.R;
import com.lb.nearshop.entity.guide.GuiderBean;
import com.lb.nearshop.util.pic.ImageLoaderUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.List;

/**
 * 店内导购列表
 */

public class AdapterGuiderInStore extends BaseQuickAdapter<GuiderBean, BaseViewHolder> implements FlexibleDividerDecoration.PaintProvider {
    public AdapterGuiderInStore(int layoutResId, List<GuiderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final GuiderBean item) {
        View convertView = holder.getConvertView();
        TextView tv_guide_content = convertView.findViewById(R.id.tv_guide_content);
        ImageView iv_avatar = convertView.findViewById(R.id.iv_avatar);

        tv_guide_content.setText(item.getStaffNickName());
        // mContext is the context that BaseQuickAdapter keeps. The avatar URL is handed to the
        // shared loader, which crops it to a circle.
        ImageLoaderUtils.displayCircle(mContext, iv_avatar, item.getStaffHeadPicUrl());
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        // Each call returns a new 1dp line in RGB 211,211,211, converted to pixels for the current
        // screen.
        Paint paint = new Paint();
        paint.setColor(Color.rgb(211, 211, 211));
        paint.setStrokeWidth(ConvertUtils.dp2px(1));
        return paint;
    }
}
