/*
 * Lists guides by binding each GuiderBean's nickname and circular head picture into the given
 * layout. The row binding matches the in-store guide list, but this adapter provides no divider
 * paint.
 */
package com.lb.nearshop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.nearshop.R;
import com.lb.nearshop.entity.guide.GuiderBean;
import com.lb.nearshop.util.pic.ImageLoaderUtils;

import java.util.List;

/**
 * 导购列表
 */

public class AdapterGuiderList extends BaseQuickAdapter<GuiderBean, BaseViewHolder> {
    public AdapterGuiderList(int layoutResId, List<GuiderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final GuiderBean item) {
        View convertView = holder.getConvertView();
        TextView tv_guide_content = convertView.findViewById(R.id.tv_guide_content);
        ImageView iv_avatar = convertView.findViewById(R.id.iv_avatar);

        tv_guide_content.setText(item.getStaffNickName());
        // The image loader is given the context held by BaseQuickAdapter and this guide's picture
        // URL.
        ImageLoaderUtils.displayCircle(mContext, iv_avatar, item.getStaffHeadPicUrl());
    }

}
