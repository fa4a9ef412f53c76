/*
 * Connects FragmentShopItem's eleven view fields to the views in a layout, and clears them again.
 * The constructor looks up each view by id with a required, type-checked lookup, so a missing id
 * or a wrong view type throws there and names the field. unbind nulls every field and can run only
 * once; a second call throws IllegalStateException.
 */
package com.lb.nearshop.ui.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.ShadowLayout;
import com.sunfusheng.glideimageview.GlideImageView;

public class FragmentShopItem_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is null after unbind, which is how a repeated unbind is detected.
   */
  private FragmentShopItem target;

  @UiThread
  public FragmentShopItem_ViewBinding(FragmentShopItem target, View source) {
    this.target = target;

    // Each lookup passes a field description that appears in the error message if the id is absent
    // or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
    target.ivStoreLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'ivStoreLogo'", GlideImageView.class);
    target.ivMemberLevel = Utils.findRequiredViewAsType(source, R.id.iv_member_level, "field 'ivMemberLevel'", ImageView.class);
    target.btnEnterShop = Utils.findRequiredViewAsType(source, R.id.btn_enter_shop, "field 'btnEnterShop'", TextView.class);
    target.layoutPoint = Utils.findRequiredViewAsType(source, R.id.layout_point, "field 'layoutPoint'", RelativeLayout.class);
    target.layoutBalance = Utils.findRequiredViewAsType(source, R.id.layout_balance, "field 'layoutBalance'", RelativeLayout.class);
    target.layoutShopLogo = Utils.findRequiredViewAsType(source, R.id.layout_shop_logo, "field 'layoutShopLogo'", ShadowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentShopItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // After this, code that touches these fields must check for null, as the delayed logo task in
    // FragmentShopItem does.
    target.mRecyclerView = null;
    target.tvPoint = null;
    target.tvBalance = null;
    target.tvShopName = null;
    target.tvShopAddress = null;
    target.ivStoreLogo = null;
    target.ivMemberLevel = null;
    target.btnEnterShop = null;
    target.layoutPoint = null;
    target.layoutBalance = null;
    target.layoutShopLogo = null;
  }
}
