/*
 * Connects FragmentSetPayPw's title bar, four edit texts, two input layouts and two buttons to
 * views in the inflated layout, and clears them on unbind. Each lookup fails, naming the field, if
 * the id is missing or the view has another type. This is why every id used in the fragment's
 * onClick and initView must exist in the layout.
 */
package com.lb.nearshop.ui.fragment.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.NormalTitleBar;

public class FragmentSetPayPw_ViewBinding implements Unbinder {
  private FragmentSetPayPw target;

  @UiThread
  public FragmentSetPayPw_ViewBinding(FragmentSetPayPw target, View source) {
    this.target = target;

    // Lookups happen once, when the binding is built, so the fragment's fields are ready before
    // initView reads them.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.etEnterPw = Utils.findRequiredViewAsType(source, R.id.et_enter_password, "field 'etEnterPw'", EditText.class);
    target.etSurePw = Utils.findRequiredViewAsType(source, R.id.et_sure_pay_password, "field 'etSurePw'", EditText.class);
    target.ilEnterPw = Utils.findRequiredViewAsType(source, R.id.input_enter_pw, "field 'ilEnterPw'", TextInputLayout.class);
    target.ilSurePw = Utils.findRequiredViewAsType(source, R.id.input_sure_pw, "field 'ilSurePw'", TextInputLayout.class);
    target.btnGetVerifyCode = Utils.findRequiredViewAsType(source, R.id.btn_get_verify_code, "field 'btnGetVerifyCode'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSetPayPw target = this.target;
    // target is nulled before the fields, so a second unbind throws instead of passing silently;
    // bind and unbind must pair once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the fragment's references to views of a destroyed layout; any code touching
    // these fields after unbind gets a NullPointerException.
    target.ntb = null;
    target.etPhone = null;
    target.etVerifyCode = null;
    target.etEnterPw = null;
    target.etSurePw = null;
    target.ilEnterPw = null;
    target.ilSurePw = null;
    target.btnGetVerifyCode = null;
    target.btnSubmit = null;
  }
}
