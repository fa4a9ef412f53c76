/*
 * Fills the five view fields of FragmentAboutUs from a root view by id and clears them on unbind.
 * One instance serves one target and can be unbound once.
 */
package com.lb.nearshop.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.NormalTitleBar;

public class FragmentAboutUs_ViewBinding implements Unbinder {
  private FragmentAboutUs target;

  @UiThread
  public FragmentAboutUs_ViewBinding(FragmentAboutUs target, View source) {
    this.target = target;

    // findRequiredViewAsType looks each view up and casts it, and fails with the quoted field name
    // if the id is absent or the view has another type.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tvCurVersion = Utils.findRequiredViewAsType(source, R.id.tv_cur_version, "field 'tvCurVersion'", TextView.class);
    target.tvLatestVersion = Utils.findRequiredViewAsType(source, R.id.tv_latest_version, "field 'tvLatestVersion'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'tvUpdate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_about_us_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAboutUs target = this.target;
    // A second unbind throws; target is cleared before the fields so the instance cannot be
    // reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.tvCurVersion = null;
    target.tvLatestVersion = null;
    target.tvUpdate = null;
    target.tvContent = null;
  }
}
