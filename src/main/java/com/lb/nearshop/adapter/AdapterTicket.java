/*
 * Binds coupon data into the rows of a coupon picker list. The shop name, validity range and type
 * name come straight from the coupon. The type code then picks the usage note, the amount field
 * that is shown as the price and the background image. Finally, the leading currency sign of the
 * price is drawn smaller.
 */
package com.lb.nearshop.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.nearshop.R;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.CouponBean;

import java.util.List;

/**
 * 选券adapter
 **/
public class AdapterTicket extends BaseQuickAdapter<CouponBean, BaseViewHolder> {
    /**
     * Layout and data go to the base adapter unchanged; the layout has to contain every view id
     * that convert looks up.
     */
    public AdapterTicket(@LayoutRes int layoutResId, @Nullable List<CouponBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {
        View view = helper.itemView;
        ImageView ivBack = view.findViewById(R.id.iv_back);
        TextView tvPrice = view.findViewById(R.id.tv_price);
        TextView tvShopName = view.findViewById(R.id.tv_shop_name);
        TextView tvTicketName = view.findViewById(R.id.tv_ticket_name);
        TextView tvTicketTime = view.findViewById(R.id.tv_ticket_time);
        TextView tvDesc = view.findViewById(R.id.tv_desc);

        tvShopName.setText(item.getStoreName());
        // Start and end time are joined with a hyphen exactly as the coupon returns them, with no
        // date formatting.
        tvTicketTime.setText("有效期：" + item.getStartTime() + "-" + item.getEndTime());
        tvTicketName.setText(item.getTypeName());
        // The price field differs by type: TYPE_ZHEKOU_TICKET shows the discount quota,
        // TYPE_MANDI_TICKET shows the deduct quota, and the other three types show the money
        // quota.
        switch (item.getTypeCode()) {
            //折扣券
            case AppConstant.TYPE_ZHEKOU_TICKET:
                tvDesc.setText("使用说明：折扣券使用说明");

                tvPrice.setText("￥" + item.getDiscountQuota());

                ivBack.setImageResource(R.drawable.iv_zhekou_ticket);

                break;
            //现金券
            case AppConstant.TYPE_XIANJIN_TICKET:
                tvDesc.setText("使用说明：现金券使用说明");

                tvPrice.setText("￥" + item.getMoneyQuota());

                ivBack.setImageResource(R.drawable.iv_xianjin_ticket);
                break;
            //满抵券
            case AppConstant.TYPE_MANDI_TICKET:
                tvDesc.setText("使用说明：满抵券使用说明");

                tvPrice.setText("￥" + item.getDeductQuota());
                ivBack.setImageResource(R.drawable.iv_mandi_ticket);
                break;
            //活期券
            case AppConstant.TYPE_HUOQI_TICKET:
                tvDesc.setText("使用说明：活期券使用说明");
                tvPrice.setText("￥" + item.getMoneyQuota());

                ivBack.setImageResource(R.drawable.iv_huoqi_ticket);
                break;
            //单品券
            case AppConstant.TYPE_DANPIN_TICKET:
                tvDesc.setText("使用说明：单品券使用说明");
                tvPrice.setText("￥" + item.getMoneyQuota());

                ivBack.setImageResource(R.drawable.iv_danpin_ticket);
                break;
        }
        // Rebuilds the text just set and shrinks only its first character, the currency sign, to
        // 70%; for example "￥20" draws "￥" at 0.7 size and "20" at full size.
        SpannableString sp = new SpannableString(tvPrice.getText().toString());
        sp.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(sp);

    }
}
