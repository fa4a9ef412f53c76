/*
 * Binds the eight view fields of FragmentGoodsDetailPsFront to their views by id and clears them
 * again. The constructor looks up each id in the source view and casts it to the field's type.
 * findRequiredViewAsType throws if a view is missing, and the quoted field name goes into the
 * message. unbind nulls the fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.lb.nearshop.ui.fragment.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;
import com.youth.banner.Banner;

public class FragmentGoodsDetailPsFront_ViewBinding implements Unbinder {
  private FragmentGoodsDetailPsFront target;

  @UiThread
  public FragmentGoodsDetailPsFront_ViewBinding(FragmentGoodsDetailPsFront target, View source) {
    this.target = target;

    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvSku = Utils.findRequiredViewAsType(source, R.id.tv_sku, "field 'tvSku'", TextView.class);
    target.tvBaoyou = Utils.findRequiredViewAsType(source, R.id.tv_baoyou, "field 'tvBaoyou'", TextView.class);
    target.layoutSelectSku = Utils.findRequiredViewAsType(source, R.id.layout_select_sku, "field 'layoutSelectSku'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGoodsDetailPsFront target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks this binding as spent, so any later unbind fails the check
    // above.
    this.target = null;

    target.tvGoodsName = null;
    target.tvPoint = null;
    target.tvPrice = null;
    target.tvAmount = null;
    target.banner = null;
    target.tvSku = null;
    target.tvBaoyou = null;
    target.layoutSelectSku = null;
  }
}
