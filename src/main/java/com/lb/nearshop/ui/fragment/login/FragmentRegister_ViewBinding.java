/*
 * Looks up each of the fragment's bound views by id in the inflated layout and assigns it to the
 * matching field, then clears those fields again on unbind.
 */
package com.lb.nearshop.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.NormalTitleBar;

public class FragmentRegister_ViewBinding implements Unbinder {
  private FragmentRegister target;

  @UiThread
  public FragmentRegister_ViewBinding(FragmentRegister target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when an id is missing from the layout
    // or its view has a different type.
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    target.btnGetVerifyCode = Utils.findRequiredViewAsType(source, R.id.btn_get_verify_code, "field 'btnGetVerifyCode'", TextView.class);
    target.etEnterPw = Utils.findRequiredViewAsType(source, R.id.et_enter_password, "field 'etEnterPw'", EditText.class);
    target.etSurePw = Utils.findRequiredViewAsType(source, R.id.et_sure_pay_password, "field 'etSurePw'", EditText.class);
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRegister target = this.target;
    // A second unbind throws because the first one clears the target; nulling the fields drops the
    // fragment's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etVerifyCode = null;
    target.btnSubmit = null;
    target.btnGetVerifyCode = null;
    target.etEnterPw = null;
    target.etSurePw = null;
    target.tvPageName = null;
    target.ntb = null;
  }
}
