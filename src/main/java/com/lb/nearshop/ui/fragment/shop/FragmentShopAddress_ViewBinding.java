/*
 * Wires the views of FragmentShopAddress's layout into its annotated fields and clears them again.
 * The constructor, run by ButterKnife.bind in onCreateView, looks up each id in the inflated view
 * and assigns it to the fragment, and unbind reverses that exactly once.
 */
package com.lb.nearshop.ui.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.NormalTitleBar;

public class FragmentShopAddress_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private FragmentShopAddress target;

  @UiThread
  public FragmentShopAddress_ViewBinding(FragmentShopAddress target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view has
    // another type, so a layout mismatch surfaces at bind time rather than as a null later.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
    target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'ivShopLogo'", ImageView.class);
    target.ivMemberLevel = Utils.findRequiredViewAsType(source, R.id.iv_member_level, "field 'ivMemberLevel'", ImageView.class);
    // btnFocus is bound to id iv_focus, the same id onClick checks for the focus action.
    target.btnFocus = Utils.findRequiredViewAsType(source, R.id.iv_focus, "field 'btnFocus'", ImageButton.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.btnConnect = Utils.findRequiredViewAsType(source, R.id.btn_connect, "field 'btnConnect'", Button.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentShopAddress target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field leaves the fragment holding no views after teardown; code that
    // reads these fields afterwards gets null.
    target.mapView = null;
    target.tvShopName = null;
    target.tvShopAddress = null;
    target.ivShopLogo = null;
    target.ivMemberLevel = null;
    target.btnFocus = null;
    target.ntb = null;
    target.btnConnect = null;
    target.tvPoint = null;
    target.tvBalance = null;
  }
}
