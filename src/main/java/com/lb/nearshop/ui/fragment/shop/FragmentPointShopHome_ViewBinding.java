/*
 * Binds FragmentPointShopHome's five view fields by resource ID from the inflated root view, and
 * nulls them again on unbind. Build it with the fragment and its root view, and call unbind once.
 */
package com.lb.nearshop.ui.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;
import com.youth.banner.Banner;

public class FragmentPointShopHome_ViewBinding implements Unbinder {
  private FragmentPointShopHome target;

  @UiThread
  public FragmentPointShopHome_ViewBinding(FragmentPointShopHome target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of another type, so the layout must contain all
    // five IDs.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.layoutMore = Utils.findRequiredViewAsType(source, R.id.layout_more, "field 'layoutMore'", RelativeLayout.class);
    target.rvFireGoods = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvFireGoods'", RecyclerView.class);
    target.layoutTypeGoods = Utils.findRequiredViewAsType(source, R.id.layout_type_goods, "field 'layoutTypeGoods'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPointShopHome target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields makes the fragment's later null checks, like the one on rvFireGoods in
    // onDestroyView, see the views as unbound.
    target.banner = null;
    target.tvMore = null;
    target.layoutMore = null;
    target.rvFireGoods = null;
    target.layoutTypeGoods = null;
  }
}
