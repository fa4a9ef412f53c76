/*
 * Connects FragmentShopCart's eight @BindView fields to views found by id in the source view, and
 * nulls them again on unbind.
 */
package com.lb.nearshop.ui.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.NormalTitleBar;

public class FragmentShopCart_ViewBinding implements Unbinder {
  private FragmentShopCart target;

  @UiThread
  public FragmentShopCart_ViewBinding(FragmentShopCart target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.layoutPriceTotal = Utils.findRequiredViewAsType(source, R.id.layout_price_total, "field 'layoutPriceTotal'", LinearLayout.class);
    target.layoutCheckAll = Utils.findRequiredViewAsType(source, R.id.layout_checkAll, "field 'layoutCheckAll'", LinearLayout.class);
    target.tvPriceTotal = Utils.findRequiredViewAsType(source, R.id.tv_price_total, "field 'tvPriceTotal'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_do_order, "field 'tvAction'", TextView.class);
    target.chkAll = Utils.findRequiredViewAsType(source, R.id.chk_all, "field 'chkAll'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentShopCart target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.layoutPriceTotal = null;
    target.layoutCheckAll = null;
    target.tvPriceTotal = null;
    target.tvAction = null;
    target.chkAll = null;
  }
}
