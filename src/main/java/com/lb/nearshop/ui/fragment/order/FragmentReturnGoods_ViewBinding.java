/*
 * Binds FragmentReturnGoods's view fields to the views with matching ids inside a given root view,
 * and later clears them again. The constructor looks up each id and checks the view's type; a
 * missing or wrongly typed view stops the binding with an error that names the field. unbind works
 * only once and sets every field it bound back to null.
 */
package com.lb.nearshop.ui.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.NormalTitleBar;

public class FragmentReturnGoods_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; a null value marks the bindings as cleared.
   */
  private FragmentReturnGoods target;

  @UiThread
  public FragmentReturnGoods_ViewBinding(FragmentReturnGoods target, View source) {
    this.target = target;

    // Each lookup fails at once, naming the field in the quoted string, instead of leaving a null
    // field for later use.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    target.ivProductPic = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProductPic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentReturnGoods target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails even if a step below does not
    // complete.
    this.target = null;

    target.ntb = null;
    target.etContent = null;
    target.tvSubmit = null;
    target.tvProductName = null;
    target.tvSize = null;
    target.tvPrice = null;
    target.tvSum = null;
    target.ivProductPic = null;
  }
}
