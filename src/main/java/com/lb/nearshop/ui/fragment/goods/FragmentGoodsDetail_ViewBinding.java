/*
 * Binds the seven views of FragmentGoodsDetail by id when constructed: the title bar, the
 * SlideDetailsLayout, the web view, the guide and cart buttons, and the add-to-cart and buy
 * labels. Each lookup casts to the field's declared type and throws if the view is absent, naming
 * the field in the message. unbind nulls the target reference first and then every bound field. It
 * rejects a second call with IllegalStateException.
 */
package com.lb.nearshop.ui.fragment.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.ui.view.slideDetail.SlideDetailsLayout;

public class FragmentGoodsDetail_ViewBinding implements Unbinder {
  private FragmentGoodsDetail target;

  @UiThread
  public FragmentGoodsDetail_ViewBinding(FragmentGoodsDetail target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    // Field and id names differ here: mSlideDetailsLayout comes from slide_layout, mWebView from
    // webview and tvAddToShopCart from tv_add_shop_cart.
    target.mSlideDetailsLayout = Utils.findRequiredViewAsType(source, R.id.slide_layout, "field 'mSlideDetailsLayout'", SlideDetailsLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.btnGuide = Utils.findRequiredViewAsType(source, R.id.btn_guide, "field 'btnGuide'", RelativeLayout.class);
    target.btnShopCart = Utils.findRequiredViewAsType(source, R.id.btn_shop_cart, "field 'btnShopCart'", RelativeLayout.class);
    target.tvAddToShopCart = Utils.findRequiredViewAsType(source, R.id.tv_add_shop_cart, "field 'tvAddToShopCart'", TextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGoodsDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.mSlideDetailsLayout = null;
    target.mWebView = null;
    target.btnGuide = null;
    target.btnShopCart = null;
    target.tvAddToShopCart = null;
    target.tvBuy = null;
  }
}
