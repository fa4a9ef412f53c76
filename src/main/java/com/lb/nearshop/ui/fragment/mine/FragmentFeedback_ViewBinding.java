/*
 * Assigns the four view fields of FragmentFeedback by id from the root view and nulls them on
 * unbind. Each instance binds its target once.
 */
package com.lb.nearshop.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.NormalTitleBar;

public class FragmentFeedback_ViewBinding implements Unbinder {
  private FragmentFeedback target;

  @UiThread
  public FragmentFeedback_ViewBinding(FragmentFeedback target, View source) {
    this.target = target;

    // Each lookup must find a view of the given class; otherwise it fails and names the field in
    // the message.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFeedback target = this.target;
    // Unbinding twice is an error; the target reference is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.etContent = null;
    target.etPhone = null;
    target.btnSubmit = null;
  }
}
