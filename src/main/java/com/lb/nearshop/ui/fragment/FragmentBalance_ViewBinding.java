/*
 * Binds FragmentBalance's title bar, amount and charge text views, and list to their layout ids,
 * and nulls them on unbind. A lookup throws when an id is missing or the view has the wrong type.
 */
package com.lb.nearshop.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.NormalTitleBar;

public class FragmentBalance_ViewBinding implements Unbinder {
  private FragmentBalance target;

  @UiThread
  public FragmentBalance_ViewBinding(FragmentBalance target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvCharge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'tvCharge'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBalance target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.tvMoney = null;
    target.tvCharge = null;
    target.mRecyclerView = null;
  }
}
