/*
 * Generated ButterKnife binder that finds the four views of FragmentSelectShops by id and assigns
 * them to its fields, then sets those fields to null on unbind.
 */
package com.lb.nearshop.ui.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.NormalTitleBar;

import me.relex.circleindicator.CircleIndicator;

public class FragmentSelectShops_ViewBinding implements Unbinder {
  private FragmentSelectShops target;

  @UiThread
  public FragmentSelectShops_ViewBinding(FragmentSelectShops target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another type, naming the quoted field in
    // the message.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", RelativeLayout.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSelectShops target = this.target;
    // Unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.mViewPager = null;
    target.layoutEmpty = null;
    target.mIndicator = null;
  }
}
