/*
 * Sets FragmentGuide's ivBack to the ImageView with id iv_back under the given root view, and
 * unbind clears it again. A missing or wrongly typed view makes the constructor throw; a second
 * unbind throws IllegalStateException.
 */
package com.lb.nearshop.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;

public class FragmentGuide_ViewBinding implements Unbinder {
  private FragmentGuide target;

  @UiThread
  public FragmentGuide_ViewBinding(FragmentGuide target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGuide target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
  }
}
