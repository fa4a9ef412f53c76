/*
 * Connects each view field of FragmentGoodsDetailFront to its view in an inflated layout and
 * clears them again later. The constructor looks up every id in source as a required view of the
 * stated type and assigns it to the matching field. unbind sets the same thirteen fields to null
 * and drops the target, so a second call throws.
 */
package com.lb.nearshop.ui.fragment.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;

import me.relex.circleindicator.CircleIndicator;

public class FragmentGoodsDetailFront_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this null is what marks the bindings as cleared.
   */
  private FragmentGoodsDetailFront target;

  @UiThread
  public FragmentGoodsDetailFront_ViewBinding(FragmentGoodsDetailFront target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field name is used in that error message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceOrigin = Utils.findRequiredViewAsType(source, R.id.tv_price_origin, "field 'tvPriceOrigin'", TextView.class);
    target.tvStoreSumOne = Utils.findRequiredViewAsType(source, R.id.tv_store_sum_one, "field 'tvStoreSumOne'", TextView.class);
    target.tvStoreSum = Utils.findRequiredViewAsType(source, R.id.tv_store_sum, "field 'tvStoreSum'", TextView.class);
    target.tvZiti = Utils.findRequiredViewAsType(source, R.id.tv_ziti, "field 'tvZiti'", TextView.class);
    target.tvSku = Utils.findRequiredViewAsType(source, R.id.tv_sku, "field 'tvSku'", TextView.class);
    target.layoutPriceOrigin = Utils.findRequiredViewAsType(source, R.id.layout_origin_price, "field 'layoutPriceOrigin'", RelativeLayout.class);
    target.layoutSelectSku = Utils.findRequiredViewAsType(source, R.id.layout_select_sku, "field 'layoutSelectSku'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.layoutDrag = Utils.findRequiredViewAsType(source, R.id.layout_goon_drag, "field 'layoutDrag'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGoodsDetailFront target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above trips on any later call.
    this.target = null;

    // Setting every bound field to null lets the fragment release its views once the bindings are
    // cleared.
    target.mViewPager = null;
    target.mIndicator = null;
    target.tvGoodsName = null;
    target.tvPrice = null;
    target.tvPriceOrigin = null;
    target.tvStoreSumOne = null;
    target.tvStoreSum = null;
    target.tvZiti = null;
    target.tvSku = null;
    target.layoutPriceOrigin = null;
    target.layoutSelectSku = null;
    target.mRecyclerView = null;
    target.layoutDrag = null;
  }
}
