/*
 * SwipeRefreshLayout that stops intercepting a gesture once it moves far enough sideways.
 * Horizontally scrolling children keep such gestures, while vertical pulls still reach the refresh
 * handling.
 */
package com.lb.nearshop.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    private int mTouchSlop;
    private float mPrevX;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Touch slop is the platform's scaled distance a finger must travel before a move counts
        // as a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                final float eventX = event.getX();
                float xDiff = Math.abs(eventX - mPrevX);

                // Let horizontal drags pass through to children
                int i = mTouchSlop + 60;
                if (xDiff > i) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(event);
    }
}
