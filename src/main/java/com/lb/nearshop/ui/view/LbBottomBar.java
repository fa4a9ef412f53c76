/*
 * A four-tab bottom bar that inflates layout_lb_bottombar and tracks the current tab in pos. A tap
 * on a tab other than the current one asks the OnTabSelectedListener, passing the new and previous
 * positions. The bar highlights the new tab only if the listener returns true. setChecked
 * highlights one tab by clearing all four and then marking the chosen icon as selected and
 * coloring its text. performClick(int) switches without asking whether the listener allows it.
 */
package com.lb.nearshop.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.nearshop.R;

public class LbBottomBar extends LinearLayout implements View.OnClickListener{
    /**
     * Tab positions; setChecked and the listener use these values, 0 to 3 from left to right.
     */
    public static final int BOTTOM_SELF_SHOP = 0;
    public static final int BOTTOM_POINT_SHOP = 1;
    public static final int BOTTOM_SHOP_CAR = 2;
    public static final int BOTTOM_MINE = 3;


    private TextView tvSelfShop;
    private TextView tvPointShop;
    private TextView tvShopCar;
    private TextView tvMine;

    private ImageView ivSelfShop;
    private ImageView ivPointShop;
    private ImageView ivShopCar;
    private ImageView ivMine;

    private LinearLayout layoutSelfShop;
    private LinearLayout layoutPointShop;
    private LinearLayout layoutShopCar;
    private LinearLayout layoutMine;

    /**
     * Position compared against on every tap; only setChecked and setPos change it.
     */
    private int pos;//当前位置
    private OnTabSelectedListener mOnTabSelectedListener;
    /**
     * Text colors for the selected and unselected tabs.
     */
    private int colorSelected = Color.rgb(253, 211, 0);
    private int colorUnSelected = Color.rgb(135, 135, 135);


    public LbBottomBar(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and wires the clicks; it starts with the self-shop
     * tab highlighted.
     */
    public LbBottomBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_lb_bottombar, this);
        tvSelfShop = findViewById(R.id.tv_self_shop);
        tvPointShop = findViewById(R.id.tv_point_shop);
        tvShopCar = findViewById(R.id.tv_shop_car);
        tvMine = findViewById(R.id.tv_mine);

        ivSelfShop = findViewById(R.id.iv_self_shop);
        ivPointShop = findViewById(R.id.iv_point_shop);
        ivShopCar = findViewById(R.id.iv_shop_cart);
        ivMine = findViewById(R.id.iv_mine);

        layoutSelfShop = findViewById(R.id.layout_self_shop);
        layoutPointShop = findViewById(R.id.layout_point_shop);
        layoutShopCar = findViewById(R.id.layout_shop_car);
        layoutMine = findViewById(R.id.layout_mine);

        layoutSelfShop.setOnClickListener(this);
        layoutPointShop.setOnClickListener(this);
        layoutShopCar.setOnClickListener(this);
        layoutMine.setOnClickListener(this);
        setChecked(BOTTOM_SELF_SHOP);
    }

    public LbBottomBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChecked(int pos) {
        clearCheck();
        // A position outside 0 to 3 leaves every tab cleared but is still stored in pos.
        switch (pos) {
            case BOTTOM_SELF_SHOP:
                ivSelfShop.setSelected(true);
                tvSelfShop.setTextColor(colorSelected);
                break;
            case BOTTOM_POINT_SHOP:
                ivPointShop.setSelected(true);
                tvPointShop.setTextColor(colorSelected);
                break;
            case BOTTOM_SHOP_CAR:
                ivShopCar.setSelected(true);
                tvShopCar.setTextColor(colorSelected);
                break;
            case BOTTOM_MINE:
                ivMine.setSelected(true);
                tvMine.setTextColor(colorSelected);
                break;
        }
        this.pos = pos;
    }

    public void setPos(int pos) {
        // Updates the position used by the next tap without changing any highlight, so the bar can
        // show one tab while pos names another.
        this.pos = pos;
    }

    private void clearCheck() {
        ivSelfShop.setSelected(false);
        tvSelfShop.setTextColor(colorUnSelected);

        ivPointShop.setSelected(false);
        tvPointShop.setTextColor(colorUnSelected);

        ivShopCar.setSelected(false);
        tvShopCar.setTextColor(colorUnSelected);

        ivMine.setSelected(false);
        tvMine.setTextColor(colorUnSelected);
    }

    @Override
    public void onClick(View view) {
        // Taps do nothing until a listener is set.
        if (mOnTabSelectedListener == null) return;

        switch (view.getId()) {
            case R.id.layout_self_shop:
                // Tapping the tab that is already current does not call the listener.
                if (pos != BOTTOM_SELF_SHOP) {
                    boolean isSelected = mOnTabSelectedListener.onTabSelected(BOTTOM_SELF_SHOP, pos);
                    if (isSelected) setChecked(BOTTOM_SELF_SHOP);
                }
                break;
            case R.id.layout_point_shop:
                if (pos != BOTTOM_POINT_SHOP) {
                    boolean isSelected = mOnTabSelectedListener.onTabSelected(BOTTOM_POINT_SHOP, pos);
                    if (isSelected) setChecked(BOTTOM_POINT_SHOP);
                }
                break;
            case R.id.layout_shop_car:
                if (pos != BOTTOM_SHOP_CAR) {
                    boolean isSelected = mOnTabSelectedListener.onTabSelected(BOTTOM_SHOP_CAR, pos);
                    if (isSelected) setChecked(BOTTOM_SHOP_CAR);
                }
                break;
            case R.id.layout_mine:
                if (pos != BOTTOM_MINE) {
                    boolean isSelected = mOnTabSelectedListener.onTabSelected(BOTTOM_MINE, pos);
                    if (isSelected) setChecked(BOTTOM_MINE);
                }
                break;
        }
    }

    /**
     * 强制点击
     */
    public void performClick(int position) {
        // The listener's return value is ignored and the tab is always highlighted. A listener
        // must have been set first, or this throws.
        mOnTabSelectedListener.onTabSelected(position, pos);
        setChecked(position);
    }

    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, int prePosition);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        mOnTabSelectedListener = onTabSelectedListener;
    }
}
