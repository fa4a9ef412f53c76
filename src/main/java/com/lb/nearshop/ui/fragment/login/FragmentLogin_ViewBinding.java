/*
 * Butter Knife binding for FragmentLogin: the constructor resolves the ten annotated view fields
 * from source by id, casting each to its declared type, and fails with IllegalStateException when
 * a required view is absent or has another type. Both phone fields, both credential fields and
 * both mode layouts are bound here, so the layout must contain all of them even though only one
 * mode is shown at a time. unbind nulls the same ten fields and the target reference.
 */
package com.lb.nearshop.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.NormalTitleBar;

public class FragmentLogin_ViewBinding implements Unbinder {
  private FragmentLogin target;

  @UiThread
  public FragmentLogin_ViewBinding(FragmentLogin target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    target.btnGetVerifyCode = Utils.findRequiredViewAsType(source, R.id.btn_get_verify_code, "field 'btnGetVerifyCode'", TextView.class);
    target.etPw = Utils.findRequiredViewAsType(source, R.id.et_enter_password, "field 'etPw'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    // et_phone maps to etPhone1, the field getCurPhoneNum reads in password mode; et_phone2 maps
    // to etPhone2, read in verification-code mode.
    target.etPhone1 = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone1'", EditText.class);
    target.etPhone2 = Utils.findRequiredViewAsType(source, R.id.et_phone2, "field 'etPhone2'", EditText.class);
    target.layoutPasswordLogin = Utils.findRequiredViewAsType(source, R.id.layout_password_login, "field 'layoutPasswordLogin'", LinearLayout.class);
    target.layoutVerifycodeLogin = Utils.findRequiredViewAsType(source, R.id.layout_verifycode_login, "field 'layoutVerifycodeLogin'", LinearLayout.class);
    target.tvChangeLoginType = Utils.findRequiredViewAsType(source, R.id.tv_change_login_type, "field 'tvChangeLoginType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentLogin target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.btnSubmit = null;
    target.btnGetVerifyCode = null;
    target.etPw = null;
    target.etVerifyCode = null;
    target.etPhone1 = null;
    target.etPhone2 = null;
    target.layoutPasswordLogin = null;
    target.layoutVerifycodeLogin = null;
    target.tvChangeLoginType = null;
  }
}
