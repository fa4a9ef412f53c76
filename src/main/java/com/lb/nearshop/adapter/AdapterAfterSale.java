/*
 * Renders the steps of an after-sale negotiation as a list. Each step's process flag picks both
 * the bubble background and the color of the connecting line, as well as the action word shown.
 * The step's creation time and text description are copied into the row as given.
 */
package com.lb.nearshop.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.nearshop.R;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.order.AfterSaleStatusBean;

import java.util.List;

/**
 * 售后协商
 */

public class AdapterAfterSale extends BaseQuickAdapter<AfterSaleStatusBean, BaseViewHolder> {

    public AdapterAfterSale(int layoutResId, List<AfterSaleStatusBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AfterSaleStatusBean bean) {
        View convertView = holder.getConvertView();

        LinearLayout layout_content = convertView.findViewById(R.id.layout_content);
        TextView tv_action = convertView.findViewById(R.id.tv_action);
        TextView tv_time = convertView.findViewById(R.id.tv_time);
        TextView tv_desc = convertView.findViewById(R.id.tv_desc);

        View iv_line = convertView.findViewById(R.id.iv_line);

        // The apply step gets one bubble drawable and a yellow line (248,218,67). Agree and
        // disagree share a second drawable and a gray line (219,219,219). Any other flag leaves
        // background and line as they are.
        if (bean.getProcessFlag() == AppConstant.AFTER_SALE_APPLY) {
            layout_content.setBackgroundResource(R.drawable.iv_after_sale_mine);
            iv_line.setBackgroundColor(Color.rgb(248,218,67));
        } else if (bean.getProcessFlag() == AppConstant.AFTER_SALE_DISAGREE || bean.getProcessFlag() == AppConstant.AFTER_SALE_AGREE) {
            layout_content.setBackgroundResource(R.drawable.iv_after_sale_he);
            iv_line.setBackgroundColor(Color.rgb(219,219,219));
        }
        // Switch case labels need the AppConstant flags to be compile-time int constants. A flag
        // outside these three sets no action text.
        switch (bean.getProcessFlag()) {
            case AppConstant.AFTER_SALE_APPLY:
                tv_action.setText("申请");
                break;
            case AppConstant.AFTER_SALE_AGREE:
                tv_action.setText("同意");
                break;
            case AppConstant.AFTER_SALE_DISAGREE:
                tv_action.setText("拒绝");
                break;
        }
        tv_time.setText(bean.getCreateTime());
        tv_desc.setText(bean.getTextDesc());
    }
}
