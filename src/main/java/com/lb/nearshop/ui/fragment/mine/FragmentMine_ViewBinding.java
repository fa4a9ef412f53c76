/*
 * Fills and clears the @BindView fields of FragmentMine. The constructor looks up each of the
 * fourteen views by id under the given root view and casts it to the field's type. Unbind drops
 * the target and nulls the same fourteen fields, so the fragment no longer holds the views. Unbind
 * works only once per instance.
 */
package com.lb.nearshop.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.NormalTitleBar;

public class FragmentMine_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; it marks that the bindings are still live.
   */
  private FragmentMine target;

  @UiThread
  public FragmentMine_ViewBinding(FragmentMine target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, fails with an exception
    // that names the field from the quoted description instead of leaving the field null.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layoutInfo'", RelativeLayout.class);
    target.layoutNoPay = Utils.findRequiredViewAsType(source, R.id.layout_no_pay, "field 'layoutNoPay'", RelativeLayout.class);
    target.layoutNoReceive = Utils.findRequiredViewAsType(source, R.id.layout_no_receive, "field 'layoutNoReceive'", RelativeLayout.class);
    target.layoutNoDelivery = Utils.findRequiredViewAsType(source, R.id.layout_no_delivery, "field 'layoutNoDelivery'", RelativeLayout.class);
    target.layoutAfterSale = Utils.findRequiredViewAsType(source, R.id.layout_after_sale, "field 'layoutAfterSale'", RelativeLayout.class);
    target.layoutAllOrder = Utils.findRequiredViewAsType(source, R.id.layout_order_all, "field 'layoutAllOrder'", RelativeLayout.class);
    target.layoutMyShops = Utils.findRequiredViewAsType(source, R.id.layout_my_shop, "field 'layoutMyShops'", RelativeLayout.class);
    target.layoutAddress = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'layoutAddress'", RelativeLayout.class);
    target.layoutFeedback = Utils.findRequiredViewAsType(source, R.id.layout_feedback, "field 'layoutFeedback'", RelativeLayout.class);
    target.layoutCard = Utils.findRequiredViewAsType(source, R.id.layout_card, "field 'layoutCard'", RelativeLayout.class);
    target.layoutSettings = Utils.findRequiredViewAsType(source, R.id.layout_settings, "field 'layoutSettings'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMine target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the fragment's references to the view tree; fragment code
    // that reads these fields afterwards sees null.
    target.ntb = null;
    target.ivAvatar = null;
    target.tvUserName = null;
    target.layoutInfo = null;
    target.layoutNoPay = null;
    target.layoutNoReceive = null;
    target.layoutNoDelivery = null;
    target.layoutAfterSale = null;
    target.layoutAllOrder = null;
    target.layoutMyShops = null;
    target.layoutAddress = null;
    target.layoutFeedback = null;
    target.layoutCard = null;
    target.layoutSettings = null;
  }
}
