/*
 * Attaches FragmentOrderDetail's view fields to the matching views in a given layout root and
 * later detaches them. The constructor assigns each field directly by id, so FragmentOrderDetail
 * must declare these fields with at least package access in this package. A missing id or a wrong
 * view type stops the binding with an exception. unbind is single-use: it forgets the fragment and
 * nulls the same fields, and a second call throws.
 */
package com.lb.nearshop.ui.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.LbPayCountWidget;
import com.lb.nearshop.ui.view.NormalTitleBar;

public class FragmentOrderDetail_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared in unbind; a null value here marks the bindings as already
   * released.
   */
  private FragmentOrderDetail target;

  /**
   * Runs on the main thread, and every lookup below searches only within the source view passed
   * here.
   */
  @UiThread
  public FragmentOrderDetail_ViewBinding(FragmentOrderDetail target, View source) {
    this.target = target;

    // Field names do not always match layout ids; for example, the after-sale button comes from
    // tv_do_after_sale and the bottom bar from layout_order_bottom. Search by id, not by field
    // name, when editing the layout.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    // The pay widget must be declared in the layout as LbPayCountWidget, or the type check in this
    // lookup fails.
    target.lbPayCountWidget = Utils.findRequiredViewAsType(source, R.id.lb_pay_widget, "field 'lbPayCountWidget'", LbPayCountWidget.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_order_bottom, "field 'layoutBottom'", RelativeLayout.class);
    target.tvCheckDelivery = Utils.findRequiredViewAsType(source, R.id.tv_check_delivery, "field 'tvCheckDelivery'", TextView.class);
    target.tvCancelOrder = Utils.findRequiredViewAsType(source, R.id.tv_cancel_order, "field 'tvCancelOrder'", TextView.class);
    target.tvSureGetOrder = Utils.findRequiredViewAsType(source, R.id.tv_sure_get_order, "field 'tvSureGetOrder'", TextView.class);
    target.tvDeleteOrder = Utils.findRequiredViewAsType(source, R.id.tv_delete_order, "field 'tvDeleteOrder'", TextView.class);
    target.tvPayOrder = Utils.findRequiredViewAsType(source, R.id.tv_pay_order, "field 'tvPayOrder'", TextView.class);
    target.tvAfterSale = Utils.findRequiredViewAsType(source, R.id.tv_do_after_sale, "field 'tvAfterSale'", TextView.class);
    target.layoutDiscount = Utils.findRequiredViewAsType(source, R.id.layout_discount, "field 'layoutDiscount'", RelativeLayout.class);
    // tvShopName is looked up with the id tv_avatar, while ivAvatar above uses iv_avatar; the two
    // ids differ only in prefix.
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_avatar, "field 'tvShopName'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvDeliverType = Utils.findRequiredViewAsType(source, R.id.tv_deliver_type, "field 'tvDeliverType'", TextView.class);
    target.tvGuiderName = Utils.findRequiredViewAsType(source, R.id.tv_guider_name, "field 'tvGuiderName'", TextView.class);
    target.tvBeizhuInfo = Utils.findRequiredViewAsType(source, R.id.tv_beizhu_info, "field 'tvBeizhuInfo'", TextView.class);
    target.tvPriceTotal = Utils.findRequiredViewAsType(source, R.id.tv_price_total, "field 'tvPriceTotal'", TextView.class);
    target.tvPriceDiscount = Utils.findRequiredViewAsType(source, R.id.tv_price_discount, "field 'tvPriceDiscount'", TextView.class);
    target.tvDeliverFee = Utils.findRequiredViewAsType(source, R.id.tv_deliver_fee, "field 'tvDeliverFee'", TextView.class);
    target.tvShouldPay = Utils.findRequiredViewAsType(source, R.id.tv_should_pay, "field 'tvShouldPay'", TextView.class);
    target.tvPickShopName = Utils.findRequiredViewAsType(source, R.id.tv_pick_shop_name, "field 'tvPickShopName'", TextView.class);
    target.tvGoodsSum = Utils.findRequiredViewAsType(source, R.id.tv_order_goods_sum, "field 'tvGoodsSum'", TextView.class);
    // The message string in each call names the Java field, so a lookup error points to the field
    // rather than to the id.
    target.tvPickUpCode = Utils.findRequiredViewAsType(source, R.id.tv_pickup_code, "field 'tvPickUpCode'", TextView.class);
    target.layoutShop = Utils.findRequiredViewAsType(source, R.id.layout_shop, "field 'layoutShop'", LinearLayout.class);
    target.layoutGuide = Utils.findRequiredViewAsType(source, R.id.layout_guide, "field 'layoutGuide'", LinearLayout.class);
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version, so these fields
   * still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentOrderDetail target = this.target;
    // A null target means unbind already ran; throwing here makes a double release visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A new binding needs a line in both
    // places, or the fragment keeps that view after unbinding.
    target.ntb = null;
    target.lbPayCountWidget = null;
    target.mRecyclerView = null;
    target.ivAvatar = null;
    target.layoutBottom = null;
    target.tvCheckDelivery = null;
    target.tvCancelOrder = null;
    target.tvSureGetOrder = null;
    target.tvDeleteOrder = null;
    target.tvPayOrder = null;
    target.tvAfterSale = null;
    target.layoutDiscount = null;
    target.tvShopName = null;
    target.tvOrderStatus = null;
    target.tvOrderCode = null;
    target.tvOrderType = null;
    target.tvOrderTime = null;
    target.tvPayType = null;
    target.tvDeliverType = null;
    target.tvGuiderName = null;
    target.tvBeizhuInfo = null;
    target.tvPriceTotal = null;
    target.tvPriceDiscount = null;
    target.tvDeliverFee = null;
    target.tvShouldPay = null;
    target.tvPickShopName = null;
    target.tvGoodsSum = null;
    target.tvPickUpCode = null;
    target.layoutShop = null;
    target.layoutGuide = null;
  }
}
