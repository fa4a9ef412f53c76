/*
 * Generated ButterKnife binder that fills FragmentSelfShopMain's title bar and tab layout fields
 * from the inflated view and sets them to null on unbind; a second unbind throws.
 */
package com.lb.nearshop.ui.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.NormalEdittextTitleBar;

public class FragmentSelfShopMain_ViewBinding implements Unbinder {
  private FragmentSelfShopMain target;

  @UiThread
  public FragmentSelfShopMain_ViewBinding(FragmentSelfShopMain target, View source) {
    this.target = target;

    // Throws if the view is missing or has the wrong type.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalEdittextTitleBar.class);
    target.lbTopView = Utils.findRequiredViewAsType(source, R.id.lb_top_view, "field 'lbTopView'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSelfShopMain target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the null check above rejects a repeat call.
    this.target = null;

    target.ntb = null;
    target.lbTopView = null;
  }
}
