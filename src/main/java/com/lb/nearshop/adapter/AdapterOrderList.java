/*
 * Binds each order to a card in a RecyclerView list. Each card has a store header, a nested list
 * of the order's goods, a total line, a status label and a set of action buttons. convert first
 * hides every button and clears the label. Then the order's mall, whether it carries a points
 * total, and its type and status pair decide what becomes visible. Every button tap and every tap
 * on a nested goods row is passed, with the whole order bean, to the one OnActionClickListener;
 * with none set, taps do nothing. The adapter also supplies the paint for a flexible divider
 * between cards.
 */
package com.lb.nearshop.adapter;

import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.nearshop.R;
import com.lb.nearshop.adapter.goods.AdapterGoodsInOrderDetail;
import com.lb.nearshop.adapter.goods.AdapterGoodsInOrderList;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.order.OrderListBean;
import com.lb.nearshop.util.pic.ImageLoaderUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.List;

/**
 * Implements PaintProvider so that a FlexibleDividerDecoration built with this adapter asks
 * dividerPaint for the paint of each divider.
 */
public class AdapterOrderList extends BaseQuickAdapter<OrderListBean, BaseViewHolder> implements FlexibleDividerDecoration.PaintProvider {

    /**
     * Single receiver for every card action. It is null until setOnActionClickListener is called,
     * and each click handler checks for null before using it.
     */
    private OnActionClickListener mOnActionClickListener;

    public AdapterOrderList(int layoutResId, List<OrderListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderListBean item) {
        final View convertView = helper.getConvertView();
        TextView tvStatus = convertView.findViewById(R.id.tv_status);
        TextView tvCancelOrder = convertView.findViewById(R.id.tv_cancel_order);
        TextView tvCheckDelivery = convertView.findViewById(R.id.tv_check_delivery);
        TextView tvPayOrder = convertView.findViewById(R.id.tv_pay_order);
        TextView tvSureGetOrder = convertView.findViewById(R.id.tv_sure_get_order);
        TextView tvDeleteOrder = convertView.findViewById(R.id.tv_delete_order);
        TextView tvShopName = convertView.findViewById(R.id.tv_shop_name);
        ImageView ivAvatar = convertView.findViewById(R.id.iv_avatar);
        RecyclerView recyclerView = convertView.findViewById(R.id.recyclerView);
        TextView tvPriceAll = convertView.findViewById(R.id.tv_price_all);

        // Every view goes back to hidden with an empty label before the switch below, because each
        // case only turns buttons on. Without this reset, a recycled card would keep the buttons
        // and label of the order it showed before.
        tvCancelOrder.setVisibility(View.GONE);
        tvCheckDelivery.setVisibility(View.GONE);
        tvPayOrder.setVisibility(View.GONE);
        tvSureGetOrder.setVisibility(View.GONE);
        tvDeleteOrder.setVisibility(View.GONE);
        tvStatus.setText("");

        // The header depends on which mall the order belongs to. A value matching neither constant
        // leaves the avatar and shop name as the recycled view last had them.
        if (item.getOrderBelongMall() == AppConstant.ORDER_BELONG_POINT_SHOP) {
            ivAvatar.setImageResource(R.drawable.iv_ps_order_small);
            tvShopName.setText("积分商城");
        } else if (item.getOrderBelongMall() == AppConstant.ORDER_BELONG_SELF_SHOP) {
            ImageLoaderUtils.displayCircle(mContext, ivAvatar, item.getStoreLogoUrl());
            tvShopName.setText(item.getStoreName());
        }

        // A new layout manager and a new goods adapter are built on every bind, so the nested list
        // always shows exactly this order's detail list.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        AdapterGoodsInOrderList mAdapter;

        // A non-empty orderScore marks a points order: goods rows are built in points mode and the
        // total reads in points. A null or empty orderScore falls through to the money branch. For
        // example, 3 products with orderScore "200" give a line of 3 items totalling 200 points.
        // With orderScore null and total money 59.9, the line shows 3 items totalling ￥59.9.
        if (!TextUtils.isEmpty(item.getOrderScore())) {
            //积分订单
            mAdapter = new AdapterGoodsInOrderList(R.layout.layout_goods_base_gray, item.getOrderDetailList(), AdapterGoodsInOrderDetail.TYPE_POINT);
            tvPriceAll.setText("共" + item.getTotalProductSum() + "件商品 合计：" + item.getOrderScore() + "积分");
        } else {
            mAdapter = new AdapterGoodsInOrderList(R.layout.layout_goods_base_gray, item.getOrderDetailList(), AdapterGoodsInOrderDetail.TYPE_PRICE);
            tvPriceAll.setText("共" + item.getTotalProductSum() + "件商品 合计：￥" + item.getOrderTotalMoney());
        }

        recyclerView.setAdapter(mAdapter);

        // The label and buttons depend on both orderType and orderStatus. A pair with no case
        // here, such as type 1 with status 4, or type 3 with any status but 5, sets no label.
        // tvStatus then stays empty, and all buttons stay hidden.
        switch (item.getOrderType()) {

            // Self-shop express orders work like this. An unpaid order can be cancelled or paid,
            // and one awaiting shipment shows only a label. One awaiting receipt can track
            // delivery or confirm receipt, and a finished or closed order can be deleted.
            case AppConstant.ORDER_TYPE_SS_EXPRESS:
                switch (item.getOrderStatus()) {

                    case AppConstant.ORDER_STATUS_NO_PAY:
                        tvStatus.setText("待支付");
                        tvCancelOrder.setVisibility(View.VISIBLE);
                        tvPayOrder.setVisibility(View.VISIBLE);
                        break;

                    case AppConstant.ORDER_STATUS_NO_DELIVER:
                        tvStatus.setText("待发货");
                        break;

                    case AppConstant.ORDER_STATUS_NO_RECEIVE:
                        tvStatus.setText("待收货");
                        tvCheckDelivery.setVisibility(View.VISIBLE);
                        tvSureGetOrder.setVisibility(View.VISIBLE);
                        break;

                    case AppConstant.ORDER_STATUS_FINISHED:
                        tvStatus.setText("已完成");
                        tvDeleteOrder.setVisibility(View.VISIBLE);
                        break;

                    case AppConstant.ORDER_STATUS_CLOSED:
                        tvStatus.setText("已关闭");
                        tvDeleteOrder.setVisibility(View.VISIBLE);
                        break;

                }
                break;

            // Self-shop pickup orders have no shipping states. While awaiting pickup, the order
            // can still be cancelled but not paid.
            case AppConstant.ORDER_TYPE_SS_PICK:
                switch (item.getOrderStatus()) {

                    case AppConstant.ORDER_STATUS_NO_PAY:
                        tvStatus.setText("待支付");
                        tvCancelOrder.setVisibility(View.VISIBLE);
                        tvPayOrder.setVisibility(View.VISIBLE);
                        break;

                    case AppConstant.ORDER_STATUS_NO_PICKUP:
                        tvStatus.setText("待自提");
                        tvCancelOrder.setVisibility(View.VISIBLE);
                        break;

                    case AppConstant.ORDER_STATUS_FINISHED:
                        tvStatus.setText("已完成");
                        tvDeleteOrder.setVisibility(View.VISIBLE);
                        break;

                    case AppConstant.ORDER_STATUS_CLOSED:
                        tvStatus.setText("已关闭");
                        tvDeleteOrder.setVisibility(View.VISIBLE);
                        break;

                }
                break;

            // Checkout orders get a label and a delete button only when finished; any other status
            // leaves the card blank.
            case AppConstant.ORDER_TYPE_SS_CHECKOUT:
                if (item.getOrderStatus() == AppConstant.ORDER_STATUS_FINISHED) {
                    tvStatus.setText("已完成");
                    tvDeleteOrder.setVisibility(View.VISIBLE);

                }
                break;

            // Point-shop express orders show the same buttons as self-shop express. A closed order
            // here shows the cancelled label instead of the closed one.
            case AppConstant.ORDER_TYPE_PS_EXPRESS:
                switch (item.getOrderStatus()) {

                    case AppConstant.ORDER_STATUS_NO_PAY:
                        tvStatus.setText("待支付");
                        tvCancelOrder.setVisibility(View.VISIBLE);
                        tvPayOrder.setVisibility(View.VISIBLE);
                        break;

                    case AppConstant.ORDER_STATUS_NO_DELIVER:
                        tvStatus.setText("待发货");
                        break;

                    case AppConstant.ORDER_STATUS_NO_RECEIVE:
                        tvStatus.setText("待收货");
                        tvCheckDelivery.setVisibility(View.VISIBLE);
                        tvSureGetOrder.setVisibility(View.VISIBLE);
                        break;

                    case AppConstant.ORDER_STATUS_FINISHED:
                        tvStatus.setText("已完成");
                        tvDeleteOrder.setVisibility(View.VISIBLE);
                        break;

                    case AppConstant.ORDER_STATUS_CLOSED:
                        tvStatus.setText("已取消");
                        tvDeleteOrder.setVisibility(View.VISIBLE);
                        break;

                }
                break;

            // For point-shop pickup, awaiting shipment and awaiting receipt both show the same
            // in-delivery label with no buttons. Pending pickup shows only a label, with no cancel
            // button, unlike self-shop pickup.
            case AppConstant.ORDER_TYPE_PS_PICK:
                switch (item.getOrderStatus()) {

                    case AppConstant.ORDER_STATUS_NO_PAY:
                        tvStatus.setText("待支付");
                        tvCancelOrder.setVisibility(View.VISIBLE);
                        tvPayOrder.setVisibility(View.VISIBLE);
                        break;

                    case AppConstant.ORDER_STATUS_NO_DELIVER:
                        tvStatus.setText("正在配送");
                        break;

                    case AppConstant.ORDER_STATUS_NO_RECEIVE:
                        tvStatus.setText("正在配送");
                        break;

                    case AppConstant.ORDER_STATUS_NO_PICKUP:
                        tvStatus.setText("待自提");
                        break;

                    case AppConstant.ORDER_STATUS_FINISHED:
                        tvStatus.setText("已完成");
                        tvDeleteOrder.setVisibility(View.VISIBLE);
                        break;

                    case AppConstant.ORDER_STATUS_CLOSED:
                        tvStatus.setText("已取消");
                        tvDeleteOrder.setVisibility(View.VISIBLE);
                        break;

                }
                break;

            // Exchange orders have no unpaid case, so an unpaid exchange order keeps an empty
            // label and no buttons.
            case AppConstant.ORDER_TYPE_PS_EXCHANGE:
                switch (item.getOrderStatus()) {

                    case AppConstant.ORDER_STATUS_NO_DELIVER:
                        tvStatus.setText("正在配送");
                        break;

                    case AppConstant.ORDER_STATUS_NO_RECEIVE:
                        tvStatus.setText("正在配送");
                        break;

                    case AppConstant.ORDER_STATUS_NO_PICKUP:
                        tvStatus.setText("待自提");
                        break;

                    case AppConstant.ORDER_STATUS_FINISHED:
                        tvStatus.setText("已完成");
                        tvDeleteOrder.setVisibility(View.VISIBLE);
                        break;

                    case AppConstant.ORDER_STATUS_CLOSED:
                        tvStatus.setText("已取消");
                        tvDeleteOrder.setVisibility(View.VISIBLE);
                        break;

                }
                break;

        }


        // Listeners are set on every button, hidden ones included. Each captures this bind's item,
        // so a recycled view always reports the order it currently shows.
        tvCheckDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnActionClickListener != null) {
                    mOnActionClickListener.onCheckDelivery(item);
                }
            }
        });
        tvCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnActionClickListener != null) {
                    mOnActionClickListener.cancelOrder(item);
                }
            }
        });

        tvPayOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnActionClickListener != null) {
                    mOnActionClickListener.payOrder(item);
                }
            }
        });

        tvSureGetOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnActionClickListener != null) {
                    mOnActionClickListener.sureGetOrder(item);
                }
            }
        });

        tvDeleteOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnActionClickListener != null) {
                    mOnActionClickListener.deleteOrder(item);
                }
            }
        });

        // A tap on any goods row reports the enclosing order, not the tapped product; the position
        // argument is ignored.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mOnActionClickListener != null) {
                    mOnActionClickListener.onItemClick(item);
                }
            }
        });
    }

    /**
     * Each divider gets a new Paint in the shared line colour with stroke width 10. The index and
     * RecyclerView arguments are unused, so every divider looks the same.
     */
    @Override
    public Paint dividerPaint(int i, RecyclerView recyclerView) {
        Paint paint = new Paint();
        paint.setColor(mContext.getResources().getColor(R.color.lb_common_line_bg));
        paint.setStrokeWidth(10f);
        return paint;
    }

    /**
     * The handlers read the field at click time, not at bind time, so a new listener also takes
     * effect for cards already on screen.
     */
    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        mOnActionClickListener = onActionClickListener;
    }

    /**
     * Every callback receives the whole order bean; a tap on a goods row arrives as onItemClick.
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
