/*
 * Binds the title bar, the sliding tab strip and the ViewPager from the fragment's layout into its
 * fields by id, and nulls them on unbind(). Each lookup throws IllegalStateException naming the
 * field if the id is missing or the view has another type.
 */
package com.lb.nearshop.ui.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.NormalTitleBar;

public class FragmentOrderManager_ViewBinding implements Unbinder {
  private FragmentOrderManager target;

  @UiThread
  public FragmentOrderManager_ViewBinding(FragmentOrderManager target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentOrderManager target = this.target;
    // The target is nulled first, so unbind() can succeed only once and throws on every later
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
