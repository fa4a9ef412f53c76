/*
 * Butter Knife binding for FragmentLoginOrRegister: the constructor looks up each annotated
 * field's view in source by id and casts it, throwing IllegalStateException if a view is missing
 * or has another type. unbind clears the target reference and every bound field, so the fragment
 * no longer holds the views; a second unbind throws.
 */
package com.lb.nearshop.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.NormalTitleBar;

public class FragmentLoginOrRegister_ViewBinding implements Unbinder {
  private FragmentLoginOrRegister target;

  @UiThread
  public FragmentLoginOrRegister_ViewBinding(FragmentLoginOrRegister target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    target.chkProtocol = Utils.findRequiredViewAsType(source, R.id.chk_protocol, "field 'chkProtocol'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentLoginOrRegister target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.etPhone = null;
    target.btnSubmit = null;
    target.tvProtocol = null;
    target.chkProtocol = null;
  }
}
