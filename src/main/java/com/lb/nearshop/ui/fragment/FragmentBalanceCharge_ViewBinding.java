/*
 * Binds the FragmentBalanceCharge view fields to the views with matching ids inside a root view,
 * and clears them again on unbind. The constructor must run after the layout is inflated, because
 * each lookup fails when an id is missing or the view has another type. unbind then nulls the same
 * fields so the fragment stops holding views, and it may be called only once.
 */
package com.lb.nearshop.ui.fragment;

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
import com.lb.nearshop.ui.view.LbMoneyRadioLayout;
import com.lb.nearshop.ui.view.NormalTitleBar;

public class FragmentBalanceCharge_ViewBinding implements Unbinder {
  private FragmentBalanceCharge target;

  @UiThread
  public FragmentBalanceCharge_ViewBinding(FragmentBalanceCharge target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.layoutAliPay = Utils.findRequiredViewAsType(source, R.id.rl_ali_pay, "field 'layoutAliPay'", RelativeLayout.class);
    target.layoutWechatPay = Utils.findRequiredViewAsType(source, R.id.rl_wechat_pay, "field 'layoutWechatPay'", RelativeLayout.class);
    target.chkAliPay = Utils.findRequiredViewAsType(source, R.id.chk_ali_pay, "field 'chkAliPay'", CheckBox.class);
    target.chkWechatPay = Utils.findRequiredViewAsType(source, R.id.chk_wechat_pay, "field 'chkWechatPay'", CheckBox.class);
    target.lbMoneyRadioLayout = Utils.findRequiredViewAsType(source, R.id.layout_money, "field 'lbMoneyRadioLayout'", LbMoneyRadioLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tvMerchantName'", TextView.class);
    target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'ivShopLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBalanceCharge target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.layoutAliPay = null;
    target.layoutWechatPay = null;
    target.chkAliPay = null;
    target.chkWechatPay = null;
    target.lbMoneyRadioLayout = null;
    target.btnSubmit = null;
    target.tvShopName = null;
    target.tvMerchantName = null;
    target.ivShopLogo = null;
  }
}
