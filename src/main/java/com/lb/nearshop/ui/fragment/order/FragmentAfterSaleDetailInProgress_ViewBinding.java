/*
 * Connects the after-sale progress fragment's view fields to the views inside a given root view,
 * and disconnects them again. The constructor looks up each id in `source`, casts the view to the
 * field's type and stores it on `target`. `unbind` later sets every one of those fields to null
 * and drops `target`. Fields must only be used between these two calls, and `unbind` may run only
 * once.
 */
package com.lb.nearshop.ui.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.NormalTitleBar;

public class FragmentAfterSaleDetailInProgress_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are filled; a null value marks the binding as already cleared,
   * which is what `unbind` checks.
   */
  private FragmentAfterSaleDetailInProgress target;

  @UiThread
  public FragmentAfterSaleDetailInProgress_ViewBinding(FragmentAfterSaleDetailInProgress target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here instead of
    // leaving a null field, and the quoted text names the field in that failure.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    target.ivProductPic = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProductPic'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAfterSaleDetailInProgress target = this.target;
    // A second `unbind` is refused with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer keeps the
    // fragment reachable.
    this.target = null;

    target.tvStatus = null;
    target.tvShopName = null;
    target.ivAvatar = null;
    target.ntb = null;
    target.tvProductName = null;
    target.tvSize = null;
    target.tvPrice = null;
    target.tvSum = null;
    target.ivProductPic = null;
    target.mRecyclerView = null;
  }
}
