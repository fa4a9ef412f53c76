/*
 * Connects a FragmentSettings instance to the views of its layout. The constructor looks up each
 * id in the source view, casts the view to the field's declared type and stores it in the matching
 * field of the target. unbind reverses this by nulling the same fields. The two calls are meant to
 * pair: bind once when the view exists, and unbind once when it goes away.
 */
package com.lb.nearshop.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.NormalTitleBar;

public class FragmentSettings_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; a null here is how a second unbind is detected.
   */
  private FragmentSettings target;

  @UiThread
  public FragmentSettings_ViewBinding(FragmentSettings target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the field description, if the
    // id is absent from source or the view is not of the given class. A layout change therefore
    // fails here rather than as a later NullPointerException.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.layoutPayPwSettings = Utils.findRequiredViewAsType(source, R.id.layout_pay_password_setting, "field 'layoutPayPwSettings'", RelativeLayout.class);
    target.layoutLoginPwSettings = Utils.findRequiredViewAsType(source, R.id.login_login_password_setting, "field 'layoutLoginPwSettings'", RelativeLayout.class);
    target.layoutRate = Utils.findRequiredViewAsType(source, R.id.layout_rate, "field 'layoutRate'", RelativeLayout.class);
    target.layoutPush = Utils.findRequiredViewAsType(source, R.id.layout_toggle_push, "field 'layoutPush'", RelativeLayout.class);
    target.layoutAboutUs = Utils.findRequiredViewAsType(source, R.id.layout_about_us, "field 'layoutAboutUs'", RelativeLayout.class);
    target.layoutCleanCache = Utils.findRequiredViewAsType(source, R.id.layout_clean_cache, "field 'layoutCleanCache'", RelativeLayout.class);
    target.switchPush = Utils.findRequiredViewAsType(source, R.id.switch_push, "field 'switchPush'", SwitchCompat.class);
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btnLogout'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSettings target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so any repeated call fails at the check above instead of
    // nulling fields again.
    this.target = null;

    target.ntb = null;
    target.layoutPayPwSettings = null;
    target.layoutLoginPwSettings = null;
    target.layoutRate = null;
    target.layoutPush = null;
    target.layoutAboutUs = null;
    target.layoutCleanCache = null;
    target.switchPush = null;
    target.btnLogout = null;
  }
}
