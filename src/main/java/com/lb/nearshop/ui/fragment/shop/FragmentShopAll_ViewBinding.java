/*
 * Binds the sliding tab strip and the ViewPager from the fragment's layout into its fields by id,
 * and nulls them on unbind(). Each lookup throws IllegalStateException naming the field if the id
 * is missing or the view is of another type.
 */
package com.lb.nearshop.ui.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lb.nearshop.R;

public class FragmentShopAll_ViewBinding implements Unbinder {
  private FragmentShopAll target;

  @UiThread
  public FragmentShopAll_ViewBinding(FragmentShopAll target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentShopAll target = this.target;
    // The target is nulled first, so unbind() can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
