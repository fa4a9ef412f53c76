/*
 * Connects FragmentMain's lbBottomBar field to the bottom_bar view in the inflated layout and
 * clears it on unbind. The lookup is required, so a layout without bottom_bar fails while binding.
 * A second unbind throws IllegalStateException because target has already been set to null.
 */
package com.lb.nearshop.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.LbBottomBar;

public class FragmentMain_ViewBinding implements Unbinder {
  private FragmentMain target;

  @UiThread
  public FragmentMain_ViewBinding(FragmentMain target, View source) {
    this.target = target;

    target.lbBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'lbBottomBar'", LbBottomBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMain target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lbBottomBar = null;
  }
}
