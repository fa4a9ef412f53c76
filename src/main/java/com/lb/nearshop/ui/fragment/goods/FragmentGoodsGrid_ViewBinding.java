/*
 * Assigns FragmentGoodsGrid's SwipeRefreshLayout and RecyclerView from the given root view by id,
 * and unbind nulls them again. An absent or wrongly typed view makes the constructor throw; once
 * cleared, another unbind throws IllegalStateException.
 */
package com.lb.nearshop.ui.fragment.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;

public class FragmentGoodsGrid_ViewBinding implements Unbinder {
  private FragmentGoodsGrid target;

  @UiThread
  public FragmentGoodsGrid_ViewBinding(FragmentGoodsGrid target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGoodsGrid target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
