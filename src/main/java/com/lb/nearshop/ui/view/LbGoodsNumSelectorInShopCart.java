/*
 * A shopping-cart quantity picker that behaves like LbGoodsNumSelector but reports each button
 * change to an optional OnNumberChangeListener. The counter starts at 1, rises without limit, and
 * stops at 1 when lowered. setInitNumber sets both label and counter without notifying the
 * listener.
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

public class LbGoodsNumSelectorInShopCart extends LinearLayout {
    private ImageButton ibIncrease;
    private ImageButton ibDecrease;
    private TextView tvNumber;
    private int number = 1;
    private OnNumberChangeListener mOnNumberChangeListener;
    public LbGoodsNumSelectorInShopCart(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and wires the buttons.
     */
    public LbGoodsNumSelectorInShopCart(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_goodsnum_selector_in_shop_cart, this);
        ibIncrease = findViewById(R.id.ib_increase);
        ibDecrease = findViewById(R.id.ib_decrease);
        tvNumber = findViewById(R.id.tv_number);

        tvNumber.setText(number+"");
        ibIncrease.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                number++;
                tvNumber.setText(number+"");
                // The listener gets the new count after the label updates; it is called only when
                // a button actually changes the number.
                if (mOnNumberChangeListener != null) mOnNumberChangeListener.onNumberChange(number);
            }
        });

        ibDecrease.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // At 1, a decrease neither changes the count nor calls the listener.
                if (number > 1) {
                    number--;
                    tvNumber.setText(number+"");
                    if (mOnNumberChangeListener != null) mOnNumberChangeListener.onNumberChange(number);
                }
            }
        });
    }

    public int getNumber() {
        return number;
    }

    public void setInitNumber(String initNumber) {
        // The label is set before parsing, so a non-numeric string changes the label, then throws
        // and leaves the counter as it was. The listener is not called here.
        tvNumber.setText(initNumber);
        this.number = Integer.parseInt(initNumber);
    }

    public interface OnNumberChangeListener {
        void onNumberChange(int currentNumber);
    }

    public void setOnNumberChangeListener(OnNumberChangeListener onNumberChangeListener) {
        mOnNumberChangeListener = onNumberChangeListener;
    }
}
