/*
 * Fills FragmentShopHome's seven annotated view fields from a root view and clears them again on
 * unbind. Each lookup uses findRequiredViewAsType, which fails if the layout lacks that id or
 * holds a different view type.
 */
package com.lb.nearshop.ui.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;

public class FragmentShopHome_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private FragmentShopHome target;

  /**
   * The field names in the messages match the fragment's fields, so a failed lookup names the
   * field that could not be bound.
   */
  @UiThread
  public FragmentShopHome_ViewBinding(FragmentShopHome target, View source) {
    this.target = target;

    target.mRecyclerViewDiscount = Utils.findRequiredViewAsType(source, R.id.recyclerView_sale,
        "field 'mRecyclerViewDiscount'", RecyclerView.class);
    target.mRecyclerViewFirstRelease = Utils.findRequiredViewAsType(source, R.id.recyclerView_first_release,
        "field 'mRecyclerViewFirstRelease'", RecyclerView.class);
    target.layoutTopFirst = Utils.findRequiredViewAsType(source, R.id.layout_top_first, "field 'layoutTopFirst'", RelativeLayout.class);
    target.layoutTopSecond = Utils.findRequiredViewAsType(source, R.id.layout_top_second, "field 'layoutTopSecond'", RelativeLayout.class);
    target.layoutTopThird = Utils.findRequiredViewAsType(source, R.id.layout_top_third, "field 'layoutTopThird'", RelativeLayout.class);
    target.layoutSaleGoods = Utils.findRequiredViewAsType(source, R.id.layout_discount_goods, "field 'layoutSaleGoods'", LinearLayout.class);
    target.layoutTopGoods = Utils.findRequiredViewAsType(source, R.id.layout_top_goods, "field 'layoutTopGoods'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentShopHome target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding keeps no reference to the fragment.
    this.target = null;

    target.mRecyclerViewDiscount = null;
    target.mRecyclerViewFirstRelease = null;
    target.layoutTopFirst = null;
    target.layoutTopSecond = null;
    target.layoutTopThird = null;
    target.layoutSaleGoods = null;
    target.layoutTopGoods = null;
  }
}
