/*
 * Finds each view that FragmentPayOrder declares by its id in the inflated layout and assigns it
 * to the fragment's matching field. unbind clears those fields again and releases the target.
 */
package com.lb.nearshop.ui.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.LbPayCountWidget;
import com.lb.nearshop.ui.view.NormalTitleBar;

public class FragmentPayOrder_ViewBinding implements Unbinder {
  private FragmentPayOrder target;

  /**
   * Each required lookup throws, naming the field, if its id is missing from the layout or has
   * another type, so the layout must hold all fifteen views.
   */
  @UiThread
  public FragmentPayOrder_ViewBinding(FragmentPayOrder target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.lbPayCountWidget = Utils.findRequiredViewAsType(source, R.id.lb_pay_widget, "field 'lbPayCountWidget'", LbPayCountWidget.class);
    target.layoutAliPay = Utils.findRequiredViewAsType(source, R.id.rl_ali_pay, "field 'layoutAliPay'", RelativeLayout.class);
    target.layoutWechatPay = Utils.findRequiredViewAsType(source, R.id.rl_wechat_pay, "field 'layoutWechatPay'", RelativeLayout.class);
    target.layoutBalance = Utils.findRequiredViewAsType(source, R.id.layout_balance, "field 'layoutBalance'", RelativeLayout.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.chkAliPay = Utils.findRequiredViewAsType(source, R.id.chk_ali_pay, "field 'chkAliPay'", CheckBox.class);
    target.chkWechatPay = Utils.findRequiredViewAsType(source, R.id.chk_wechat_pay, "field 'chkWechatPay'", CheckBox.class);
    target.chkBalance = Utils.findRequiredViewAsType(source, R.id.chk_balance, "field 'chkBalance'", CheckBox.class);
    target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'ivShopLogo'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnPay'", Button.class);
    // ivLine is looked up as a plain View, so only its presence is checked.
    target.ivLine = Utils.findRequiredView(source, R.id.iv_line, "field 'ivLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPayOrder target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the views once the bindings are
    // released.
    target.ntb = null;
    target.lbPayCountWidget = null;
    target.layoutAliPay = null;
    target.layoutWechatPay = null;
    target.layoutBalance = null;
    target.tvBalance = null;
    target.chkAliPay = null;
    target.chkWechatPay = null;
    target.chkBalance = null;
    target.ivShopLogo = null;
    target.tvShopName = null;
    target.tvOrderCode = null;
    target.tvPrice = null;
    target.btnPay = null;
    target.ivLine = null;
  }
}
