/*
 * Binds logistics messages for orders into list rows. Each row shows how long ago the message was
 * created and a status line chosen from the order status. It also shows the product picture loaded
 * through the shared Glide manager, the courier name in parentheses, the product name and the
 * order number.
 */
package com.lb.nearshop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.nearshop.R;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.message.TradeDeliveryBean;
import com.lb.nearshop.util.pic.ImageLoaderUtils;

import java.util.List;

/**
 * 物流消息
 **/
public class AdapterTradeDeliveryInfo extends BaseQuickAdapter<TradeDeliveryBean, BaseViewHolder> {
    public AdapterTradeDeliveryInfo(int layoutResId, List<TradeDeliveryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TradeDeliveryBean item) {
        View inflate = helper.getConvertView();
        TextView tvTime = inflate.findViewById(R.id.tv_time);
        TextView tvStatus = inflate.findViewById(R.id.tv_status);
        ImageView ivGoods = inflate.findViewById(R.id.iv_goods);
        TextView tvExpressName = inflate.findViewById(R.id.tv_express_name);
        TextView tvGoodsName = inflate.findViewById(R.id.tv_goods_name);
        TextView tvOrderNum = inflate.findViewById(R.id.tv_order_num);

        // Relative span from the creation time to now, as formatted by the utility library.
        tvTime.setText(TimeUtils.getFriendlyTimeSpanByNow(item.getCreateTime()));
        // Only four statuses have text; any other status leaves the status view with whatever the
        // recycled row showed before.
        switch (item.getOrderStatus()) {
            //已发货
            case AppConstant.ORDER_STATUS_NO_RECEIVE:
                tvStatus.setText("订单已发货");
                break;
            //待自提
            case AppConstant.ORDER_STATUS_NO_PICKUP:
                tvStatus.setText("订单待自提");

                break;
            //已完成
            case AppConstant.ORDER_STATUS_FINISHED:
                tvStatus.setText("订单已完成");

                break;
            //已关闭
            case AppConstant.ORDER_STATUS_CLOSED:
                tvStatus.setText("订单已关闭");

                break;
        }
        // Crops the image to fill the view, falls back to the default avatar drawable on error,
        // loads at high priority and caches both source and resized images on disk.
        RequestOptions options = new RequestOptions().centerCrop().error(R.drawable.iv_default_avatar).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL);
        ImageLoaderUtils.getGlideManager().load(item.getProductPicUrl()).apply(options).into(ivGoods);
        tvExpressName.setText("(" + item.getExpressCorpName() + ")");
        tvGoodsName.setText(item.getProductName());
        tvOrderNum.setText("运单编号：" + item.getOrderNum());
    }
}
