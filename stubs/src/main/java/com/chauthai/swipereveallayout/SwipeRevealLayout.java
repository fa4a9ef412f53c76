// Stand-in for SwipeRevealLayout, written for this app.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds two children: the first, the secondary ("drag") view, sits at the right edge behind the second, the main
 * view. Dragging the main view to the left reveals the secondary view, up to its width; on release it snaps open
 * or closed, whichever is nearer.
 */
public class SwipeRevealLayout extends FrameLayout {

    private static final int ANIMATION_MS = 200;

    private final int mTouchSlop;
    private boolean mLockDrag;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private float mDownTranslation;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    /**
     * The attrs are never read, so only a left drag that reveals a view at the right edge is
     * possible; the real layout reads its drag edge and mode from these attributes.
     */
    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Slides the main view back over the secondary view. */
    public void close(boolean animation) {
        View main = getMainView();
        if (main == null) {
            return;
        }
        main.animate().cancel();
        if (animation) {
            main.animate().translationX(0).setDuration(ANIMATION_MS).start();
        } else {
            main.setTranslationX(0);
        }
    }

    /** While locked, the row cannot be dragged open. */
    public void setLockDrag(boolean lock) {
        mLockDrag = lock;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View drag = getDragView();
        if (drag != null) {
            int end = getWidth() - getPaddingRight();
            drag.layout(end - drag.getMeasuredWidth(), drag.getTop(), end, drag.getBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mLockDrag || getMainView() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View main = getMainView();
        if (mLockDrag || main == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    main.setTranslationX(Math.max(-getRevealWidth(), Math.min(0, mDownTranslation + dx)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Only the position at release decides here; the real layout also opens or
                    // closes on a fast fling, whatever the position.
                    float target = main.getTranslationX() < -getRevealWidth() / 2f ? -getRevealWidth() : 0;
                    main.animate().translationX(target).setDuration(ANIMATION_MS).start();
                }
                return true;
            default:
                return true;
        }
    }

    private void startTouch(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mDragging = false;
        View main = getMainView();
        main.animate().cancel();
        mDownTranslation = main.getTranslationX();
    }

    private int getRevealWidth() {
        View drag = getDragView();
        return drag == null ? 0 : drag.getWidth();
    }

    private View getDragView() {
        return getChildCount() >= 2 ? getChildAt(0) : null;
    }

    private View getMainView() {
        return getChildCount() >= 2 ? getChildAt(1) : null;
    }
}
