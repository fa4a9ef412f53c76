/*
 * Looks up the title bar and the RecyclerView in the fragment's inflated view by id and stores
 * them in the fragment's fields. unbind() later nulls those fields and the stored target, so the
 * fragment no longer holds the views. Each lookup throws IllegalStateException naming the field if
 * the id is missing or the view has another type.
 */
package com.lb.nearshop.ui.fragment.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.NormalTitleBar;

public class FragmentMessageList_ViewBinding implements Unbinder {
  private FragmentMessageList target;

  @UiThread
  public FragmentMessageList_ViewBinding(FragmentMessageList target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMessageList target = this.target;
    // Because target is cleared first, a second unbind() finds null here and throws, so a binding
    // can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.recyclerView = null;
  }
}
