/*
 * Fills FragmentGoods's SlidingTabLayout and ViewPager fields from the views with ids tabs and
 * viewPager under the given root, and unbind nulls both. The lookups throw if either view is
 * missing or has another type.
 */
package com.lb.nearshop.ui.fragment.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lb.nearshop.R;

public class FragmentGoods_ViewBinding implements Unbinder {
  private FragmentGoods target;

  @UiThread
  public FragmentGoods_ViewBinding(FragmentGoods target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGoods target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
