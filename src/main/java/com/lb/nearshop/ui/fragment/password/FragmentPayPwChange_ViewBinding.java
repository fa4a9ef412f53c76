/*
 * Connects FragmentPayPwChange's view fields to views in its inflated layout and clears them
 * again. The constructor looks up each id in source and fails if a view is missing or has the
 * wrong type. unbind nulls the same fields.
 */
package com.lb.nearshop.ui.fragment.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.NormalTitleBar;

public class FragmentPayPwChange_ViewBinding implements Unbinder {
  private FragmentPayPwChange target;

  @UiThread
  public FragmentPayPwChange_ViewBinding(FragmentPayPwChange target, View source) {
    this.target = target;

    // The field name in each message points a missing or mistyped id straight to the field it
    // belongs to.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.layoutChangePayPw = Utils.findRequiredViewAsType(source, R.id.layout_change_pay_password, "field 'layoutChangePayPw'", RelativeLayout.class);
    target.layoutForgetPayPw = Utils.findRequiredViewAsType(source, R.id.layout_forget_pay_password, "field 'layoutForgetPayPw'", RelativeLayout.class);
    target.layoutSetPayPw = Utils.findRequiredViewAsType(source, R.id.layout_set_pay_password, "field 'layoutSetPayPw'", RelativeLayout.class);
    target.layoutSet = Utils.findRequiredViewAsType(source, R.id.layout_set, "field 'layoutSet'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPayPwChange target = this.target;
    // target is nulled on the first call, so a second unbind throws; each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.layoutChangePayPw = null;
    target.layoutForgetPayPw = null;
    target.layoutSetPayPw = null;
    target.layoutSet = null;
  }
}
