/*
 * Wires the order-confirmation fragment's view fields to the views in its layout, and clears them
 * again later. The constructor looks up each id under the source view and stores the typed view on
 * the target fragment. unbind drops the fragment reference first and then nulls the same fields,
 * so the fragment no longer holds views. unbind works only once.
 */
package com.lb.nearshop.ui.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.NormalTitleBar;

/**
 * One binding exists per fragment instance; the ButterKnife Unbinder interface lets the caller
 * release it through unbind.
 */
public class FragmentSureOrder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its "already cleared" marker.
   */
  private FragmentSureOrder target;

  /**
   * Must run on the UI thread, and every lookup is required, so the layout under source must
   * contain all twenty-two ids with views of the listed types.
   */
  @UiThread
  public FragmentSureOrder_ViewBinding(FragmentSureOrder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is missing, and fails the cast when the view has another type, so a layout change shows up
    // here rather than as a later null.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tvDeliveryMode = Utils.findRequiredViewAsType(source, R.id.tv_delivery_mode, "field 'tvDeliveryMode'", TextView.class);
    target.tvReceiverName = Utils.findRequiredViewAsType(source, R.id.tv_receiver_name, "field 'tvReceiverName'", TextView.class);
    target.tvReceiverPhone = Utils.findRequiredViewAsType(source, R.id.tv_receiver_phone, "field 'tvReceiverPhone'", TextView.class);
    // Field names and ids differ in places: tv_address fills tvReceiverAddress and tv_price_total
    // fills tvTotal, so rename an id only together with its line here.
    target.tvReceiverAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvReceiverAddress'", TextView.class);
    target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'ivShopLogo'", ImageView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvDeliveryFee = Utils.findRequiredViewAsType(source, R.id.tv_delivery_fee, "field 'tvDeliveryFee'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_price_total, "field 'tvTotal'", TextView.class);
    target.etBeizhu = Utils.findRequiredViewAsType(source, R.id.et_beizhu, "field 'etBeizhu'", EditText.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.tvPickShopName = Utils.findRequiredViewAsType(source, R.id.tv_pick_shop_name, "field 'tvPickShopName'", TextView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.layoutDeliveryMode = Utils.findRequiredViewAsType(source, R.id.layout_delivery_mode, "field 'layoutDeliveryMode'", RelativeLayout.class);
    target.layoutPick = Utils.findRequiredViewAsType(source, R.id.layout_pick, "field 'layoutPick'", LinearLayout.class);
    target.layoutExpress = Utils.findRequiredViewAsType(source, R.id.layout_express, "field 'layoutExpress'", LinearLayout.class);
    // The word order is reversed here: layout_empty_express fills layoutExpressEmpty.
    target.layoutExpressEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty_express, "field 'layoutExpressEmpty'", LinearLayout.class);
    target.layoutExpressFee = Utils.findRequiredViewAsType(source, R.id.layout_express_fee, "field 'layoutExpressFee'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the reference to a local so the fields can still be nulled after the member is
    // cleared.
    FragmentSureOrder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set; a field added to the constructor needs a matching
    // line here or the fragment keeps that view.
    target.ntb = null;
    target.tvDeliveryMode = null;
    target.tvReceiverName = null;
    target.tvReceiverPhone = null;
    target.tvReceiverAddress = null;
    target.ivShopLogo = null;
    target.ivMessage = null;
    target.tvShopName = null;
    target.mRecyclerView = null;
    target.tvDeliveryFee = null;
    target.tvDiscount = null;
    target.tvTotal = null;
    target.etBeizhu = null;
    target.tvSummary = null;
    target.tvPickShopName = null;
    target.tvShopAddress = null;
    target.tvSure = null;
    target.layoutDeliveryMode = null;
    target.layoutPick = null;
    target.layoutExpress = null;
    target.layoutExpressEmpty = null;
    target.layoutExpressFee = null;
  }
}
