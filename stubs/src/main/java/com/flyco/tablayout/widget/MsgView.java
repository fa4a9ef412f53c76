// Stand-in for FlycoTabLayout's MsgView, written for this app: a small TextView badge.
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MsgView extends TextView {

    public MsgView(Context context) {
        super(context);
        init();
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        // A red solid oval with white text, unless the layout gave the badge its own background.
        if (getBackground() == null) {
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.OVAL);
            background.setColor(Color.RED);
            setBackgroundDrawable(background);
            setTextColor(Color.WHITE);
        }
    }
}
