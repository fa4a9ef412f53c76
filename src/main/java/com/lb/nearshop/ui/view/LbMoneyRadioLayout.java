/*
 * Horizontal row of tappable amount labels that acts like a radio group which also allows an empty
 * choice. addItem builds one TextView per ChargeMoneyBean and routes its clicks to this layout.
 * onClick clears every child through clearCheck and then selects the tapped one unless it was
 * already selected. getSelectedTextView reads the current choice back, which lives only in each
 * child's selected flag and text colour.
 */
package com.lb.nearshop.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.nearshop.NearshopApplication;
import com.lb.nearshop.R;
import com.lb.nearshop.entity.ChargeMoneyBean;

public class LbMoneyRadioLayout extends LinearLayout implements View.OnClickListener{

    public LbMoneyRadioLayout(Context context) {
        super(context);
    }

    public LbMoneyRadioLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resets every TextView child to the unselected state and black text, not only those that
     * addItem created.
     */
    public void clearCheck(){
        int childCount = getChildCount();
        for (int i = 0;i < childCount;i ++){
            View child=getChildAt(i);
            if (child instanceof TextView){
                TextView tv = (TextView)child;
                setSelected(false,tv);
            }
        }
    }

    public void addItem(ChargeMoneyBean chargeMoneyBean){
        final TextView textview=new TextView(getContext());
        // Text and tag both hold the denomination as a string, so callers can read the chosen
        // amount back from getTag on the selected view.
        textview.setText(chargeMoneyBean.getRechargeDenomin()+"");
        textview.setGravity(Gravity.CENTER);
        // Every item gets this same id, and onClick relies on it to recognise item clicks.
        textview.setId(R.id.textView);
        textview.setTextColor(getResources().getColor(R.color.lb_text_black));
        textview.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_tv_money));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        float scale = NearshopApplication.getAppContext().getResources().getDisplayMetrics().density;
        // Adds ten density-independent pixels of right spacing; for example, density 3.0 gives 30
        // px.
        int marginRight=(int)(10*scale);
        params.setMargins(0,0,marginRight,0);

        textview.setOnClickListener(this);
        textview.setTag(chargeMoneyBean.getRechargeDenomin()+"");
        addView(textview,params);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()== R.id.textView){
            TextView tv =(TextView)v;
            // Tapping the selected item again only clears it, so the row can end with nothing
            // selected.
            if (!tv.isSelected()){
                clearCheck();
                setSelected(true,tv);
            }else {
                clearCheck();
            }
        }
    }

    private void setSelected(boolean select,TextView tv){
        tv.setSelected(select);
        if (select){
            tv.setTextColor(getResources().getColor(R.color.lb_common_yellow));
        }else {
            tv.setTextColor(getResources().getColor(R.color.lb_text_black));
        }
    }

    /**
     * Returns the first selected TextView child in child order, or null when none is selected.
     */
    public TextView getSelectedTextView(){
        int childCount = getChildCount();
        for (int i = 0;i < childCount;i ++){
            View child = getChildAt(i);
            if (child instanceof TextView){
                TextView tv = (TextView) child;
                if (tv.isSelected()){
                    return tv;
                }
            }
        }
        return null;
    }
}
