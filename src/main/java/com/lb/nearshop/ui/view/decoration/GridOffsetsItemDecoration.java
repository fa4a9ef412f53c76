package com.lb.nearshop.ui.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing between the cells of a grid list: a vertical gap between rows and a horizontal gap
 * between columns, none at the outer edges. The span count comes from the GridLayoutManager
 * (a single column for any other manager).
 */
public class GridOffsetsItemDecoration extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private int mVerticalItemOffsets;
    private int mHorizontalItemOffsets;

    /**
     * @param orientation GridLayoutManager.VERTICAL or HORIZONTAL, the scroll direction of the grid
     */
    public GridOffsetsItemDecoration(int orientation) {
        mOrientation = orientation;
    }

    public void setVerticalItemOffsets(int verticalItemOffsets) {
        mVerticalItemOffsets = verticalItemOffsets;
    }

    public void setHorizontalItemOffsets(int horizontalItemOffsets) {
        mHorizontalItemOffsets = horizontalItemOffsets;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        int groupIndex = position;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            spanCount = grid.getSpanCount();
            spanIndex = lookup.getSpanIndex(position, spanCount);
            spanSize = lookup.getSpanSize(position);
            groupIndex = lookup.getSpanGroupIndex(position, spanCount);
        }
        // Across the spans the gap is shared so that every cell keeps the same width:
        // cell i spanning s spans gets i*gap/n before it and gap - (i+s)*gap/n after it.
        int across = mOrientation == GridLayoutManager.VERTICAL ? mHorizontalItemOffsets : mVerticalItemOffsets;
        int along = mOrientation == GridLayoutManager.VERTICAL ? mVerticalItemOffsets : mHorizontalItemOffsets;
        int before = spanIndex * across / spanCount;
        int after = across - (spanIndex + spanSize) * across / spanCount;
        int lead = groupIndex > 0 ? along : 0;
        if (mOrientation == GridLayoutManager.VERTICAL) {
            outRect.set(before, lead, after, 0);
        } else {
            outRect.set(lead, before, 0, after);
        }
    }
}
