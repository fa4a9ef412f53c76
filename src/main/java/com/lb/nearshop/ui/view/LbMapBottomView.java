/*
 * A container whose AttributeSet constructor inflates layout_map_bottom_view into itself; built
 * with only a context, it stays empty.
 */
package com.lb.nearshop.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.lb.nearshop.R;

public class LbMapBottomView extends RelativeLayout {
    public LbMapBottomView(Context context) {
        super(context);
    }

    public LbMapBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_map_bottom_view, this);
    }
}
