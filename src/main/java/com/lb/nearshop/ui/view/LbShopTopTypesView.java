/*
 * Strip of four shop tabs inflated from a layout, each reporting its click as a position. The
 * two-argument constructor inflates the layout and registers this view as the click listener on
 * each tab. onClick maps the clicked tab's id to 0 for home, 1 for all, 2 for sale or 3 for new,
 * and forwards it to the listener set through setOnViewClickListener.
 */
package com.lb.nearshop.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lb.nearshop.R;

public class LbShopTopTypesView extends LinearLayout implements View.OnClickListener{
    private LinearLayout layoutHome;
    private LinearLayout layoutAll;
    private LinearLayout layoutSale;
    private LinearLayout layoutNew;
    /**
     * Only the constructor that takes attributes inflates the tabs and wires their clicks; this
     * one and the three-argument one leave the strip empty.
     */
    public LbShopTopTypesView(Context context) {
        super(context);
    }

    public LbShopTopTypesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate
                (R.layout.layout_self_shop_top_type,this);
        layoutHome=(LinearLayout)findViewById(R.id.layout_home);
        layoutAll=(LinearLayout)findViewById(R.id.layout_all);
        layoutSale=(LinearLayout)findViewById(R.id.layout_sale);
        layoutNew=(LinearLayout)findViewById(R.id.layout_new);

        layoutHome.setOnClickListener(this);
        layoutAll.setOnClickListener(this);
        layoutSale.setOnClickListener(this);
        layoutNew.setOnClickListener(this);
    }

    public LbShopTopTypesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnViewClickListener{
        void onViewClick(int position);
    }

    private OnViewClickListener mOnViewClickListener;


    @Override
    public void onClick(View view) {
        // The listener is called without a null check, so it must be set before the first tab can
        // be clicked.
        switch (view.getId()){
            case R.id.layout_home:
                mOnViewClickListener.onViewClick(0);
                break;
            case R.id.layout_all:
                mOnViewClickListener.onViewClick(1);
                break;
            case R.id.layout_sale:
                mOnViewClickListener.onViewClick(2);
                break;
            case R.id.layout_new:
                mOnViewClickListener.onViewClick(3);
                break;
        }
    }

    public void setOnViewClickListener(OnViewClickListener mOnViewClickListener){
        this.mOnViewClickListener=mOnViewClickListener;
    }
}
