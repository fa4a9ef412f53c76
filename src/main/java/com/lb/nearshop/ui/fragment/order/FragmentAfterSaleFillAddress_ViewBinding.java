/*
 * Connects the fill-address fragment's view fields to views found under a root view, and
 * disconnects them again. The constructor resolves each id inside `source`, casts the view to the
 * declared type and assigns it to `target`; this includes the clickable delivery rows and submit
 * button that `initListener` later wires up. `unbind` forgets `target` and then sets every field
 * back to null. Fields are valid only between construction and `unbind`, and `unbind` can run only
 * once.
 */
package com.lb.nearshop.ui.fragment.order;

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

public class FragmentAfterSaleFillAddress_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; `unbind` uses null here to detect a repeated call.
   */
  private FragmentAfterSaleFillAddress target;

  @UiThread
  public FragmentAfterSaleFillAddress_ViewBinding(FragmentAfterSaleFillAddress target,
      View source) {
    this.target = target;

    // Each lookup is required: an absent id or a view of the wrong class fails at binding time,
    // and the quoted text names the field involved.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    target.ivProductPic = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProductPic'", ImageView.class);
    target.tvReceiverName = Utils.findRequiredViewAsType(source, R.id.tv_receiver_name, "field 'tvReceiverName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    // These two rows are declared as `RelativeLayout`, so the layout must use that class for these
    // ids or this cast fails.
    target.layoutDeliveryCompany = Utils.findRequiredViewAsType(source, R.id.layout_delivery_company, "field 'layoutDeliveryCompany'", RelativeLayout.class);
    target.layoutDeliveryOrderNumber = Utils.findRequiredViewAsType(source, R.id.layout_delivery_order_number, "field 'layoutDeliveryOrderNumber'", RelativeLayout.class);
    target.tvDeliveryOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_delivery_order_number, "field 'tvDeliveryOrderNumber'", TextView.class);
    target.tvDeliveryCompany = Utils.findRequiredViewAsType(source, R.id.tv_delivery_company, "field 'tvDeliveryCompany'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAfterSaleFillAddress target = this.target;
    // Calling `unbind` twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment reference is released before the fields are cleared, so this object no longer
    // holds the fragment.
    this.target = null;

    target.ntb = null;
    target.tvProductName = null;
    target.tvSize = null;
    target.tvPrice = null;
    target.tvSum = null;
    target.ivProductPic = null;
    target.tvReceiverName = null;
    target.tvAddress = null;
    target.tvSubmit = null;
    target.layoutDeliveryCompany = null;
    target.layoutDeliveryOrderNumber = null;
    target.tvDeliveryOrderNumber = null;
    target.tvDeliveryCompany = null;
  }
}
