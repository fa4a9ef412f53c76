/*
 * Connects the form fields of FragmentAddressAddEdit to views in its inflated layout and
 * disconnects them again. The constructor looks up each id in source and assigns the typed view to
 * the target's field. unbind clears those fields and can run only once.
 */
package com.lb.nearshop.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.NormalTitleBar;

public class FragmentAddressAddEdit_ViewBinding implements Unbinder {
  private FragmentAddressAddEdit target;

  @UiThread
  public FragmentAddressAddEdit_ViewBinding(FragmentAddressAddEdit target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing from the
    // layout or the view has a different type, so a layout that drops one of these ids fails at
    // bind time.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.etReceiverName = Utils.findRequiredViewAsType(source, R.id.et_receiver_name, "field 'etReceiverName'", EditText.class);
    target.etReceiverPhone = Utils.findRequiredViewAsType(source, R.id.et_receiver_phone, "field 'etReceiverPhone'", EditText.class);
    target.tvDistrict = Utils.findRequiredViewAsType(source, R.id.tv_district, "field 'tvDistrict'", TextView.class);
    target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'etAddressDetail'", EditText.class);
    target.switchAddressDefault = Utils.findRequiredViewAsType(source, R.id.switch_address_default, "field 'switchAddressDefault'", SwitchCompat.class);
    target.layoutDistrict = Utils.findRequiredViewAsType(source, R.id.layout_district, "field 'layoutDistrict'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAddressAddEdit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of repeating the work.
    this.target = null;

    // Dropping the view references lets the views be collected after the fragment's view is
    // destroyed while the fragment itself lives on.
    target.ntb = null;
    target.etReceiverName = null;
    target.etReceiverPhone = null;
    target.tvDistrict = null;
    target.etAddressDetail = null;
    target.switchAddressDefault = null;
    target.layoutDistrict = null;
  }
}
