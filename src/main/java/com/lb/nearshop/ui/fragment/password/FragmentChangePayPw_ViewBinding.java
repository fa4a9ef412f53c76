/*
 * Binds the change-payment-password fragment's title bar, three password inputs and submit button
 * to the ids of its layout, and clears them again in unbind. Each lookup is required, so a missing
 * id or a wrong view type fails when the binding is built. unbind nulls the target reference
 * first.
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

public class FragmentChangePayPw_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private FragmentChangePayPw target;

  @UiThread
  public FragmentChangePayPw_ViewBinding(FragmentChangePayPw target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.etCurPw = Utils.findRequiredViewAsType(source, R.id.et_cur_password, "field 'etCurPw'", EditText.class);
    target.etEnterPw = Utils.findRequiredViewAsType(source, R.id.et_enter_password, "field 'etEnterPw'", EditText.class);
    target.etSurePw = Utils.findRequiredViewAsType(source, R.id.et_sure_pay_password, "field 'etSurePw'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentChangePayPw target = this.target;
    // A second call throws IllegalStateException rather than touching a fragment it no longer
    // holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.etCurPw = null;
    target.etEnterPw = null;
    target.etSurePw = null;
    target.btnSubmit = null;
  }
}
