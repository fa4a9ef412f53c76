/*
 * ScrollView that reports every scroll position change to one optional listener, passing the new
 * and previous horizontal and vertical offsets after the parent has handled the change.
 */
package com.lb.nearshop.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class LbScrollView extends ScrollView {
    public LbScrollView(Context context) {
        this(context,null);
    }

    public LbScrollView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LbScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, ScrollView alone handles scroll changes.
        if (mOnScrollChanged!=null){
            mOnScrollChanged.onScroll(l,t,oldl,oldt);
        }
    }

    private OnScrollChanged mOnScrollChanged;

    /**
     * Replaces any earlier listener, and passing null stops the callbacks.
     */
    public void setOnScrollChanged(OnScrollChanged scrollChanged){
        mOnScrollChanged=scrollChanged;
    }

    public interface OnScrollChanged{
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
