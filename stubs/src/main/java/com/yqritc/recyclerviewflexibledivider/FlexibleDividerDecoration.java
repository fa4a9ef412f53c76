// Stand-in for RecyclerView-FlexibleDivider (FlexibleDividerDecoration), written for this app.
package com.yqritc.recyclerviewflexibledivider;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

/**
 * Base of the divider decorations: the Paint of each divider comes from a {@link PaintProvider}.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    protected final PaintProvider mPaintProvider;

    protected FlexibleDividerDecoration(PaintProvider paintProvider) {
        mPaintProvider = paintProvider;
    }

    /**
     * Whether the row at this adapter position gets a divider: every row but the last.
     */
    protected boolean hasDivider(int position, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        return mPaintProvider != null && adapter != null && position != RecyclerView.NO_POSITION
                && position < adapter.getItemCount() - 1;
    }

    /** Thickness of a divider: the stroke width of its Paint, at least 1 pixel. */
    protected static int dividerSize(Paint paint) {
        return Math.max(1, (int) Math.ceil(paint.getStrokeWidth()));
    }

    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }
}
