/*
 * Binds the title bar, the pull-to-refresh container and the list from the fragment's layout into
 * its fields by id, and clears them again on unbind(). Each lookup throws IllegalStateException
 * naming the field if the id is missing or the view has another type.
 */
package com.lb.nearshop.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.NormalTitleBar;

public class FragmentMyShops_ViewBinding implements Unbinder {
  private FragmentMyShops target;

  @UiThread
  public FragmentMyShops_ViewBinding(FragmentMyShops target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMyShops target = this.target;
    // The target is nulled before the fields are cleared, so any later unbind() call fails here
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
