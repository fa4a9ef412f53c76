/*
 * Binds the list and its pull-to-refresh container from the fragment's layout into the fragment's
 * fields by id, and nulls them on unbind(). Each lookup throws IllegalStateException naming the
 * field if the id is missing or the view is of another type.
 */
package com.lb.nearshop.ui.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;

public class FragmentShopSale_ViewBinding implements Unbinder {
  private FragmentShopSale target;

  @UiThread
  public FragmentShopSale_ViewBinding(FragmentShopSale target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentShopSale target = this.target;
    // The target is nulled first, so unbind() can succeed only once and later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
