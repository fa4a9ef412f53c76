/*
 * An image view that prepares a red color and an anti-aliased paint; its drawing is that of a
 * plain AppCompatImageView.
 */
package com.lb.nearshop.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.lb.nearshop.R;

public class LbBadgeView extends AppCompatImageView{

    private int ptColor;
    private Paint paint;
    public LbBadgeView(Context context) {
        super(context);
    }

    public LbBadgeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor sets up the color and paint; the one-argument constructor leaves
        // both unset.
        init();
    }

    private void init() {
        ptColor = getResources().getColor(R.color.red);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Draws only what the image view itself draws.
        super.onDraw(canvas);
    }
}
