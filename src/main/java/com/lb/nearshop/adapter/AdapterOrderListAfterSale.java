/*
 * Binds each after-sale service record to a card. The card shows the store header and one product
 * with its picture, colour and size line, price and quantity. A status label is chosen from the
 * service status, and for one status also from the mall. The action buttons are hidden on every
 * bind and nothing here makes them visible. Divider paint is supplied the same way as in the order
 * list adapter.
 */
package com.lb.nearshop.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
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
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.order.OrderListAfterSaleBean;
import com.lb.nearshop.entity.order.OrderListBean;
import com.lb.nearshop.util.pic.ImageLoaderUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.List;

public class AdapterOrderListAfterSale extends BaseQuickAdapter<OrderListAfterSaleBean, BaseViewHolder> implements FlexibleDividerDecoration.PaintProvider {

    private OnActionClickListener mOnActionClickListener;

    public AdapterOrderListAfterSale(int layoutResId, List<OrderListAfterSaleBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderListAfterSaleBean item) {
        final View convertView = helper.getConvertView();
        TextView tvStatus = convertView.findViewById(R.id.tv_status);
        TextView tvCancelOrder = convertView.findViewById(R.id.tv_cancel_order);
        TextView tvCheckDelivery = convertView.findViewById(R.id.tv_check_delivery);
        TextView tvPayOrder = convertView.findViewById(R.id.tv_pay_order);
        TextView tvSureGetOrder = convertView.findViewById(R.id.tv_sure_get_order);
        TextView tvDeleteOrder = convertView.findViewById(R.id.tv_delete_order);
        TextView tvShopName = convertView.findViewById(R.id.tv_shop_name);
        ImageView ivAvatar = convertView.findViewById(R.id.iv_avatar);
        TextView tvProductName = convertView.findViewById(R.id.tv_product_name);
        TextView tvSize = convertView.findViewById(R.id.tv_size);
        TextView tvPrice = convertView.findViewById(R.id.tv_price);
        TextView tvSum = convertView.findViewById(R.id.tv_sum);
        ImageView ivProduct = convertView.findViewById(R.id.iv_product);

        // These buttons are hidden on every bind and never shown by this adapter, so a recycled
        // card cannot carry visible buttons.
        tvCancelOrder.setVisibility(View.GONE);
        tvCheckDelivery.setVisibility(View.GONE);
        tvPayOrder.setVisibility(View.GONE);
        tvSureGetOrder.setVisibility(View.GONE);
        tvDeleteOrder.setVisibility(View.GONE);

        // Same mall rule as the order list, but with a different point-shop icon. An unknown mall
        // value leaves the recycled header unchanged.
        if (item.getOrderBelongMall() == AppConstant.ORDER_BELONG_POINT_SHOP) {
            ivAvatar.setImageResource(R.drawable.ic_point_shop_selected);
            tvShopName.setText("积分商城");
        } else if (item.getOrderBelongMall() == AppConstant.ORDER_BELONG_SELF_SHOP) {
            ImageLoaderUtils.displayCircle(mContext, ivAvatar, item.getStoreLogoUrl());
            tvShopName.setText(item.getStoreName());
        }

        // The product picture is centre-cropped, loaded at high priority and cached on disk; on a
        // load error it falls back to the default avatar drawable.
        RequestOptions imgOptions = new RequestOptions().centerCrop().error(R.drawable.iv_default_avatar)
                .priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL);
        ImageLoaderUtils.getGlideManager().load(item.getProductPicUrl()).apply(imgOptions).into(ivProduct);
        // The resource format string receives colour first and size second.
        tvSize.setText(String.format(mContext.getResources().getString(R.string.format_string_size), item.getColor(), item.getSize()));
        tvProductName.setText(item.getProductName());
        // The price text is set, read back and wrapped, so that only its first character, the
        // currency sign, is drawn at half size. For example, a price of 12.5 becomes "￥12.5" with
        // just "￥" at 0.5x.
        tvPrice.setText("￥" + item.getPrice());
        SpannableString spannableString = new SpannableString(tvPrice.getText().toString());
        spannableString.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(spannableString);

        tvSum.setText("x" + item.getProductSum());


        // tvStatus is not reset before this switch, so a status value without a case keeps
        // whatever text the view already held.
        switch (item.getServiceStatus()) {
            case AppConstant.ORDER_AFTER_SALE_APPLY:
                // 1 申请退货
                tvStatus.setText("申请退货");
                break;
            // For records outside the point shop, this case shows the same label as the success
            // case below.
            case 2:
                // 2 退货成功，积分商城为等待退货
                if (item.getOrderBelongMall() == AppConstant.ORDER_BELONG_POINT_SHOP) {
                    tvStatus.setText("等待退货");
                } else {
                    tvStatus.setText("退货成功");
                }
                break;
            case AppConstant.ORDER_AFTER_SALE_REJECT:
                // 5 已拒绝
                tvStatus.setText("已拒绝");
                break;
            case AppConstant.ORDER_AFTER_SALE_SEND:
                // 3 已寄出
                tvStatus.setText("已寄出");
                break;
            case AppConstant.ORDER_AFTER_SALE_SUCCESS:
                // 4 已完成的售后
                tvStatus.setText("退货成功");
                break;
        }

    }

    /**
     * Same paint as the order list dividers: shared line colour, stroke width 10, and identical
     * for every position.
     */
    @Override
    public Paint dividerPaint(int i, RecyclerView recyclerView) {
        Paint paint = new Paint();
        paint.setColor(mContext.getResources().getColor(R.color.lb_common_line_bg));
        paint.setStrokeWidth(10f);
        return paint;
    }

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        mOnActionClickListener = onActionClickListener;
    }

    /**
     * These callbacks take OrderListBean, not the after-sale bean this adapter binds.
     */
    public interface OnActionClickListener {
        void onItemClick(OrderListBean bean);

        void onCheckDelivery(OrderListBean bean);

        void cancelOrder(OrderListBean bean);

        void payOrder(OrderListBean bean);

        void sureGetOrder(OrderListBean bean);

        void deleteOrder(OrderListBean bean);
    }
}
