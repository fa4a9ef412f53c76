/*
 * Connects FragmentAfterSaleSuccess's bound fields to views in its layout and releases them again.
 * The constructor finds each view by id in the given root and writes it straight into the
 * fragment's fields, so those fields cannot be private. unbind clears them once.
 */
package com.lb.nearshop.ui.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.ui.view.webview.LbWebView;

public class FragmentAfterSaleSuccess_ViewBinding implements Unbinder {
  private FragmentAfterSaleSuccess target;

  /**
   * Meant for the main thread, where views may be touched.
   */
  @UiThread
  public FragmentAfterSaleSuccess_ViewBinding(FragmentAfterSaleSuccess target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an error naming the field if the id is absent from the source
    // layout or the view has another type.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    target.ivProductPic = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProductPic'", ImageView.class);
    target.tvReceiverName = Utils.findRequiredViewAsType(source, R.id.tv_receiver_name, "field 'tvReceiverName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", LbWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAfterSaleSuccess target = this.target;
    // Clearing target first makes a second unbind call throw. Nulling each field afterward stops
    // the fragment from holding views once unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.tvProductName = null;
    target.tvSize = null;
    target.tvPrice = null;
    target.tvSum = null;
    target.ivProductPic = null;
    target.tvReceiverName = null;
    target.tvAddress = null;
    target.mWebView = null;
  }
}
