/*
 * Binds the change-phone-number fragment's title bar, its phone, code and password inputs, and
 * both buttons to their layout ids, and nulls them again in unbind. Every lookup is required, so a
 * missing id or a wrong view type fails when the binding is built.
 */
package com.lb.nearshop.ui.fragment.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.NormalTitleBar;

public class FragmentChangePhoneNum_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private FragmentChangePhoneNum target;

  @UiThread
  public FragmentChangePhoneNum_ViewBinding(FragmentChangePhoneNum target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.etCurPw = Utils.findRequiredViewAsType(source, R.id.et_cur_password, "field 'etCurPw'", EditText.class);
    target.btnGetVerifyCode = Utils.findRequiredViewAsType(source, R.id.btn_get_verify_code, "field 'btnGetVerifyCode'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentChangePhoneNum target = this.target;
    // A second unbind throws IllegalStateException; clearing this.target before the fields makes
    // that check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.etPhone = null;
    target.etVerifyCode = null;
    target.etCurPw = null;
    target.btnGetVerifyCode = null;
    target.btnSubmit = null;
  }
}
