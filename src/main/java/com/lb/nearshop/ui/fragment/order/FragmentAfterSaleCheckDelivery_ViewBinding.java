/*
 * Attaches FragmentAfterSaleCheckDelivery to its layout. The constructor resolves each of the
 * fragment's view fields by id from the source view and casts it to the declared type. unbind
 * nulls the same fields and the target, so the fragment stops holding view references. Binding
 * must come before any use of those fields, such as the title bar and web view setup in initView.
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

public class FragmentAfterSaleCheckDelivery_ViewBinding implements Unbinder {
  private FragmentAfterSaleCheckDelivery target;

  @UiThread
  public FragmentAfterSaleCheckDelivery_ViewBinding(FragmentAfterSaleCheckDelivery target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, quoting the field description, when the id is
    // missing from source or the view has another type.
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
    FragmentAfterSaleCheckDelivery target = this.target;
    // A second unbind finds target already null and fails here.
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
