/*
 * Binds FragmentSelectDelivery's title bar and indexable list fields to the views with matching
 * ids under the given root, and clears them again on unbind. findRequiredViewAsType throws if a
 * view is missing or has the wrong type. Calling unbind a second time throws IllegalStateException
 * because target has already been nulled.
 */
package com.lb.nearshop.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.NormalTitleBar;

import me.yokeyword.indexablerv.IndexableLayout;

public class FragmentSelectDelivery_ViewBinding implements Unbinder {
  private FragmentSelectDelivery target;

  @UiThread
  public FragmentSelectDelivery_ViewBinding(FragmentSelectDelivery target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'indexableLayout'", IndexableLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSelectDelivery target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.indexableLayout = null;
  }
}
