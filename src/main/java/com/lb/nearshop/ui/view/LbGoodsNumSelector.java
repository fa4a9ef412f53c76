/*
 * A quantity picker that shows a counter starting at 1. The increase button raises it with no
 * upper bound, and the decrease button lowers it but never below 1.
 */
package com.lb.nearshop.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.nearshop.R;

public class LbGoodsNumSelector extends LinearLayout {
    private ImageButton ibIncrease;
    private ImageButton ibDecrease;
    private TextView tvNumber;
    private int number = 1;
    public LbGoodsNumSelector(Context context) {
        super(context);
    }

    /**
     * The layout and buttons are set up only in this constructor; the one-argument constructor
     * leaves the child views null.
     */
    public LbGoodsNumSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_goodsnum_selector, this);
        ibIncrease = findViewById(R.id.ib_increase);
        ibDecrease = findViewById(R.id.ib_decrease);
        tvNumber = findViewById(R.id.tv_number);

        tvNumber.setText(number+"");
        ibIncrease.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                number++;
                tvNumber.setText(number+"");
            }
        });

        ibDecrease.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // At 1, the decrease button does nothing.
                if (number > 1) {
                    number--;
                    tvNumber.setText(number+"");
                }
            }
        });
    }

    public int getNumber() {
        return number;
    }

    /**
     * Sets the counter that getNumber returns and the buttons step from, and shows it.
     */
    public void setInitNumber(String initNumber) {
        // The string is parsed before the text is set, so a non-numeric value throws and leaves
        // both the counter and the label unchanged. No lower bound is applied; a value of 0 is
        // kept, and decrease will not change it.
        this.number = Integer.parseInt(initNumber);
        tvNumber.setText(initNumber);
    }
}
