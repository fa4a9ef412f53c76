// Stand-in for RecyclerView-FlexibleDivider (HorizontalDividerItemDecoration), written for this app.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a horizontal line under each row but the last, across the RecyclerView's padded width, with the
 * provider's Paint; each such row is pushed apart by the line's thickness.
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder.mPaintProvider);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasDivider(position, parent)) {
            outRect.set(0, 0, 0, dividerSize(mPaintProvider.dividerPaint(position, parent)));
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position, parent)) {
                continue;
            }
            Paint paint = mPaintProvider.dividerPaint(position, parent);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            float y = child.getBottom() + params.bottomMargin + child.getTranslationY() + dividerSize(paint) / 2f;
            c.drawLine(left, y, right, y, paint);
        }
    }

    public static class Builder {
        private PaintProvider mPaintProvider;

        public Builder(Context context) {
        }

        public Builder paintProvider(PaintProvider provider) {
            mPaintProvider = provider;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }

    /**
     * Insets of a divider from the left and right edges. The Builder takes none (the app registers none), so the
     * lines run the full width.
     */
    public interface MarginProvider {
        int dividerLeftMargin(int position, RecyclerView parent);

        int dividerRightMargin(int position, RecyclerView parent);
    }
}
