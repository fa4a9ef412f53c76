/*
 * Two-page vertical pager. Touch handling decides through startsDrag whether a vertical drag
 * belongs to this layout. It follows the finger by scrolling the whole layout, and on release
 * animates with a Scroller to the closed position (scrollY 0) or the open one (scrollY equal to
 * the height). mOpened is the shared page state read by layout, drag checks and release
 * thresholds.
 */
package com.lb.nearshop.ui.view.slideDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two pages stacked vertically, each as high as the layout: the first child (front page) and below
 * it the second child (detail page). Dragging up at the bottom of the front page opens the detail
 * page; dragging down at the top of the detail page goes back. While locked the detail page
 * cannot be opened.
 */
public class SlideDetailsLayout extends ViewGroup {

    /** Share of the height a drag has to pass for the page to change. */
    private static final float SWITCH_RATIO = 0.2f;

    /**
     * The Scroller drives the settle animation, and computeScroll applies its positions frame by
     * frame.
     */
    private final Scroller mScroller;
    private final int mTouchSlop;
    private boolean mLock;
    private boolean mOpened;
    /**
     * Set once a move passes the slop in an allowed direction. Only then do moves scroll the
     * layout.
     */
    private boolean mDragging;
    private float mDownY;
    private float mLastY;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * @param lock true: stay on (and go back to) the front page
     */
    public void setLock(boolean lock) {
        mLock = lock;
        // Locking while the detail page is open animates back to the front page.
        if (lock && mOpened) {
            smoothScrollTo(false);
        }
    }

    /**
     * Every child gets exactly the layout's own size, whatever the spec mode, so each page fills
     * the screen area.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // Only the first two children are placed. The second sits one full height below the first,
        // reachable only by scrolling.
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            getChildAt(i).layout(0, i * height, width, (i + 1) * height);
        }
        // Snapping is skipped while an animation runs, so a layout pass does not cut it short.
        if (!mScroller.isFinished()) {
            return;
        }
        // Re-applying the scroll keeps the detail page in view after a size change while opened.
        scrollTo(0, mOpened ? height : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a drag is recognised, returning true takes the remaining events from the
                // child and sends them to onTouchEvent.
                mDragging = startsDrag(ev.getY() - mDownY);
                mLastY = ev.getY();
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                // Returning true on down keeps receiving the gesture when no child consumed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    // Gestures that were not intercepted start a drag here by the same rule.
                    mDragging = startsDrag(ev.getY() - mDownY);
                    mLastY = ev.getY();
                    return true;
                }
                // Moving the finger up increases the scroll. The result is clamped to 0..height so
                // neither page can be overscrolled.
                int target = getScrollY() + (int) (mLastY - ev.getY());
                scrollTo(0, Math.max(0, Math.min(getHeight(), target)));
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // The threshold depends on the starting page. Example with a height of 1000:
                    // from the front page the limit is 200 and scrollY 200 opens (>=), and from
                    // the detail page the limit is 800 and scrollY 800 closes (not >), so a 200 px
                    // drag either way switches pages.
                    int limit = (int) (getHeight() * (mOpened ? 1 - SWITCH_RATIO : SWITCH_RATIO));
                    smoothScrollTo(mOpened ? getScrollY() > limit : getScrollY() >= limit);
                }
                return true;
            default:
                return true;
        }
    }

    private boolean startsDrag(float dy) {
        // Movements within the touch slop are ignored, and so are layouts with fewer than two
        // pages.
        if (Math.abs(dy) <= mTouchSlop || getChildCount() < 2) {
            return false;
        }
        if (mOpened) {
            // When open, only a downward drag counts, and only once the detail page can no longer
            // scroll up. When closed, only an upward drag while unlocked and with the front page
            // already at its bottom.
            return dy > 0 && !canScroll(getChildAt(1), -1);
        }
        return !mLock && dy < 0 && !canScroll(getChildAt(0), 1);
    }

    /**
     * Whether the view or a visible view inside it can still scroll in the direction (-1 up, 1 down).
     */
    private boolean canScroll(View view, int direction) {
        // Invisible views are skipped, and groups are searched recursively, so a scrollable list
        // nested inside a page still keeps the drag.
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void smoothScrollTo(boolean open) {
        // mOpened changes as the animation starts, so a layout pass during it already targets the
        // new page.
        mOpened = open;
        int dy = (open ? getHeight() : 0) - getScrollY();
        mScroller.startScroll(0, getScrollY(), 0, dy);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Called during drawing. Each step scrolls to the Scroller's current value and requests
        // another frame until the animation is finished.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
    }
}
