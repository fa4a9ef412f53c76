/*
 * Binds the title bar, the web view and the exchange and buy labels of FragmentGoodsDetailPs by id
 * on construction, casting each view to its field type. A missing view makes
 * findRequiredViewAsType throw. unbind releases them by nulling each field and the target, and it
 * throws IllegalStateException if called again.
 */
package com.lb.nearshop.ui.fragment.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.NormalTitleBar;

public class FragmentGoodsDetailPs_ViewBinding implements Unbinder {
  private FragmentGoodsDetailPs target;

  @UiThread
  public FragmentGoodsDetailPs_ViewBinding(FragmentGoodsDetailPs target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    // The field mWebView is bound from the layout id webview, so the field and id names differ.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGoodsDetailPs target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.mWebView = null;
    target.tvExchange = null;
    target.tvBuy = null;
  }
}
