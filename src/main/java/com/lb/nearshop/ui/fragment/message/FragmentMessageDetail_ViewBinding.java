/*
 * Binds the six @BindView fields of FragmentMessageDetail to their views in the inflated layout,
 * and clears them again on unbind. Each lookup is required, so a missing id or a view of the wrong
 * type throws during construction, with the field named in the message.
 */
package com.lb.nearshop.ui.fragment.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.sunfusheng.glideimageview.GlideImageView;

public class FragmentMessageDetail_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and serves as the bound flag.
   */
  private FragmentMessageDetail target;

  @UiThread
  public FragmentMessageDetail_ViewBinding(FragmentMessageDetail target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'ivShopLogo'", GlideImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.layoutGoods = Utils.findRequiredViewAsType(source, R.id.layout_goods, "field 'layoutGoods'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMessageDetail target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.drawerLayout = null;
    target.ivShopLogo = null;
    target.tvShopName = null;
    target.mRecyclerView = null;
    target.layoutGoods = null;
  }
}
