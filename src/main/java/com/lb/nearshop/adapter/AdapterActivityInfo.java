/*
 * Binds each ActivityInfo to one row of the given layout by writing its message content into the
 * content text view; the logo view is looked up but given no image.
 */
package com.lb.nearshop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.nearshop.R;
import com.lb.nearshop.entity.ActivityInfo;

import java.util.List;

/**
 * 显示系统消息
 */

public class AdapterActivityInfo  extends BaseQuickAdapter<ActivityInfo, BaseViewHolder> {

    public AdapterActivityInfo(int layoutResId, List<ActivityInfo> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ActivityInfo item) {
        View convertView = holder.itemView;
        ImageView iv_logo = convertView.findViewById(R.id.iv_logo);
        TextView tv_activity_content = convertView.findViewById(R.id.tv_activity_content);
        // Only the text is set on each bind, so a recycled row gets the new item's message in
        // place of the old one.
        tv_activity_content.setText(item.getMsgContent());
    }

}
