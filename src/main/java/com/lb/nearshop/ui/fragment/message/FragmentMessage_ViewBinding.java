/*
 * Connects FragmentMessage's view fields to the views in its inflated layout with Butter Knife.
 * The constructor looks up each field's view by resource id and assigns it, and unbind sets them
 * all back to null. The views are the title bar, a swipe-refresh list, three summary rows for
 * express, activity and system messages with their badges, and an empty-state background and hint.
 * unbind may be called only once after construction.
 */
package com.lb.nearshop.ui.fragment.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.widget.MsgView;
import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.NormalTitleBar;

public class FragmentMessage_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private FragmentMessage target;

  /**
   * Must run on the UI thread; source is the root view searched for each id.
   */
  @UiThread
  public FragmentMessage_ViewBinding(FragmentMessage target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from the layout or the view has another type, so a layout change fails here rather than
    // later as a null.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.layoutExpressInfo = Utils.findRequiredViewAsType(source, R.id.layout_express_info, "field 'layoutExpressInfo'", RelativeLayout.class);
    target.tvExpressTime = Utils.findRequiredViewAsType(source, R.id.tv_express_time, "field 'tvExpressTime'", TextView.class);
    target.tvExpressInfo = Utils.findRequiredViewAsType(source, R.id.tv_express_info_word, "field 'tvExpressInfo'", TextView.class);
    target.tvExpressTitle = Utils.findRequiredViewAsType(source, R.id.tv_express_title, "field 'tvExpressTitle'", TextView.class);
    target.layoutActivityInfo = Utils.findRequiredViewAsType(source, R.id.layout_activity_info, "field 'layoutActivityInfo'", RelativeLayout.class);
    target.tvActivityTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_time, "field 'tvActivityTime'", TextView.class);
    target.tvActivityInfo = Utils.findRequiredViewAsType(source, R.id.tv_activity_word, "field 'tvActivityInfo'", TextView.class);
    target.tvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'tvActivityTitle'", TextView.class);
    target.msgViewExpress = Utils.findRequiredViewAsType(source, R.id.msgview_express, "field 'msgViewExpress'", MsgView.class);
    target.msgViewActivity = Utils.findRequiredViewAsType(source, R.id.msgview_activity, "field 'msgViewActivity'", MsgView.class);
    target.layoutSystemInfo = Utils.findRequiredViewAsType(source, R.id.layout_system_info, "field 'layoutSystemInfo'", RelativeLayout.class);
    target.msgViewSystem = Utils.findRequiredViewAsType(source, R.id.msgview_system, "field 'msgViewSystem'", MsgView.class);
    // emptyBg is bound as a plain View, so only its presence is checked, not its type.
    target.emptyBg = Utils.findRequiredView(source, R.id.emptyBg, "field 'emptyBg'");
    target.emptyHint = Utils.findRequiredViewAsType(source, R.id.message_list_empty_hint, "field 'emptyHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMessage target = this.target;
    // A second call finds target already null and throws, so unbinding twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so that the check above catches any later call.
    this.target = null;

    // Nulling each field drops the fragment's references to the view tree, so the views can be
    // collected while the fragment object lives on.
    target.ntb = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.layoutExpressInfo = null;
    target.tvExpressTime = null;
    target.tvExpressInfo = null;
    target.tvExpressTitle = null;
    target.layoutActivityInfo = null;
    target.tvActivityTime = null;
    target.tvActivityInfo = null;
    target.tvActivityTitle = null;
    target.msgViewExpress = null;
    target.msgViewActivity = null;
    target.layoutSystemInfo = null;
    target.msgViewSystem = null;
    target.emptyBg = null;
    target.emptyHint = null;
  }
}
