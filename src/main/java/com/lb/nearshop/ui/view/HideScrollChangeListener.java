/*
 * Hides or shows controls as a RecyclerView scrolls; subclasses supply what onHide and onShow do.
 * Scroll distance is summed only in the direction that would flip the state: downward while shown,
 * upward while hidden. Once the sum passes 20, the state flips and the sum resets. Whenever the
 * first item is visible, the controls are shown.
 */
package com.lb.nearshop.ui.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class HideScrollChangeListener extends RecyclerView.OnScrollListener {
    private static final int HIDE_THRESHOLD = 20;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The layout manager must be a LinearLayoutManager or a subclass of it, such as
        // GridLayoutManager, or the cast throws.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        //屏幕归位
        if(firstVisibleItem == 0) {
            if (!controlsVisible) {
                onShow();
                controlsVisible = true;
            }
        } else {
            // The threshold is checked before this call's dy is added. For example, while shown,
            // dy of 15 and then 10 makes the sum 25 after the second call, and the hide fires on
            // the next call.
            if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
                onHide();
                controlsVisible = false;
                scrolledDistance = 0;
            } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible){
                onShow();
                controlsVisible = true;
                scrolledDistance = 0;
            }
        }

        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }
    }

    public abstract void onHide();

    public abstract void onShow();

    /**
     * Clears the running distance and marks the controls as shown, without calling onShow.
     */
    public void reset() {
        scrolledDistance = 0;
        controlsVisible = true;
    }
}
