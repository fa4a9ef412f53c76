// Stand-in for StickyHeaders (StickyHeaderLayoutManager), written for this app.
package org.zakariya.stickyheaders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the rows out in one vertical scrolling column, full width. Headers scroll with their rows (they are not
 * pinned).
 */
public class StickyHeaderLayoutManager extends RecyclerView.LayoutManager {

    /** Adapter position of the top row and its top edge relative to the padded top (zero or less). */
    private int mFirstPosition;
    private int mFirstOffset;

    public StickyHeaderLayoutManager() {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (count == 0) {
            removeAndRecycleAllViews(recycler);
            mFirstPosition = 0;
            mFirstOffset = 0;
            return;
        }
        if (mFirstPosition >= count) {
            mFirstPosition = count - 1;
            mFirstOffset = 0;
        }
        detachAndScrapAttachedViews(recycler);
        int top = getPaddingTop() + mFirstOffset;
        for (int position = mFirstPosition; position < count && top < getBottomEdge(); position++) {
            top = addRow(recycler, position, top, false);
        }
        if (getChildCount() == 0) {
            return;
        }
        // Rows removed at the end may leave a gap below: scroll back to close it.
        int gap = getBottomEdge() - rowBottom(getChildAt(getChildCount() - 1));
        if (gap > 0) {
            scrollVerticallyBy(-gap, recycler, state);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }
        int wanted = Math.abs(dy);
        int done = 0;
        while (done < wanted) {
            int hidden;
            if (dy > 0) {
                View last = getChildAt(getChildCount() - 1);
                hidden = rowBottom(last) - getBottomEdge();
                if (hidden <= 0) {
                    int next = getPosition(last) + 1;
                    if (next >= state.getItemCount()) {
                        break;
                    }
                    addRow(recycler, next, rowBottom(last), false);
                    continue;
                }
            } else {
                View first = getChildAt(0);
                hidden = getPaddingTop() - rowTop(first);
                if (hidden <= 0) {
                    int previous = getPosition(first) - 1;
                    if (previous < 0) {
                        break;
                    }
                    addRow(recycler, previous, rowTop(first), true);
                    continue;
                }
            }
            int step = Math.min(wanted - done, hidden);
            offsetChildrenVertical(dy > 0 ? -step : step);
            done += step;
        }
        // Recycle the rows that left the screen, keeping at least one.
        for (int i = getChildCount() - 1; i >= 0 && getChildCount() > 1; i--) {
            View child = getChildAt(i);
            if (rowBottom(child) <= getPaddingTop() || rowTop(child) >= getBottomEdge()) {
                removeAndRecycleView(child, recycler);
            }
        }
        View first = getChildAt(0);
        mFirstPosition = getPosition(first);
        mFirstOffset = rowTop(first) - getPaddingTop();
        return dy > 0 ? done : -done;
    }

    /**
     * Adds the row at position with its top edge at top, or with its bottom edge at top when above; returns the
     * edge of the row away from the anchor.
     */
    private int addRow(RecyclerView.Recycler recycler, int position, int top, boolean above) {
        View view = recycler.getViewForPosition(position);
        if (above) {
            addView(view, 0);
        } else {
            addView(view);
        }
        measureChildWithMargins(view, 0, 0);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int height = getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
        int rowTop = above ? top - height : top;
        int width = getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
        layoutDecoratedWithMargins(view, getPaddingLeft(), rowTop, getPaddingLeft() + width, rowTop + height);
        return above ? rowTop : rowTop + height;
    }

    private int rowTop(View view) {
        return getDecoratedTop(view) - ((RecyclerView.LayoutParams) view.getLayoutParams()).topMargin;
    }

    private int rowBottom(View view) {
        return getDecoratedBottom(view) + ((RecyclerView.LayoutParams) view.getLayoutParams()).bottomMargin;
    }

    /** The bottom of the padded area; unbounded while the RecyclerView measures itself with no height limit. */
    private int getBottomEdge() {
        if (getHeightMode() == View.MeasureSpec.UNSPECIFIED) {
            return Integer.MAX_VALUE / 2;
        }
        return getHeight() - getPaddingBottom();
    }
}
