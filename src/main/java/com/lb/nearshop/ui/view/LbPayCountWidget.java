package com.lb.nearshop.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.nearshop.R;

/**
 * Shows a countdown as four digits, m m : s s. Only the attribute constructor inflates the layout,
 * so the digit fields are set only when the widget comes from XML.
 */
public class LbPayCountWidget extends LinearLayout {

    private TextView tvOne,tvTwo,tvThree,tvFour;

    public LbPayCountWidget(Context context) {
        super(context);
    }

    public LbPayCountWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_pay_count_widget,this);
        tvOne=(TextView)findViewById(R.id.tv_one);
        tvTwo=(TextView)findViewById(R.id.tv_two);
        tvThree=(TextView)findViewById(R.id.tv_three);
        tvFour=(TextView)findViewById(R.id.tv_four);
    }

    /**
     * 设置显示的时间
     * @param time
     */
    public void setTime(long time){
        // Time is in milliseconds, with one tick per second. Each call stops the previous timer
        // before starting a new one in the field, so cancel() stops the only running one.
        cancel();
        countDown=new MyCountDown(time,1000);
        countDown.start();
    }

    public void drawBorder(){
        tvOne.setBackgroundResource(R.drawable.bg_round_corner_small_pay_white_with_border);
        tvTwo.setBackgroundResource(R.drawable.bg_round_corner_small_pay_white_with_border);
        tvThree.setBackgroundResource(R.drawable.bg_round_corner_small_pay_white_with_border);
        tvFour.setBackgroundResource(R.drawable.bg_round_corner_small_pay_white_with_border);
    }

    class MyCountDown extends CountDownTimer{

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *   to {@link #start()} until the countdown is done and {@link #onFinish()}
         *   is called.
         * @param countDownInterval The interval along the way to receive
         *   callbacks from.
         */
        public MyCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: 754000 ms is 754 s. That gives tvOne 754/10/60 = 1, tvTwo 754/60%10 = 2,
            // then 754%60 = 34, giving 3 and 4. The display reads 12:34.
            int second=(int)(millisUntilFinished/1000);
            tvOne.setText(""+second/10/60);
            tvTwo.setText(""+second/60%10);
            second=second%60;
            tvThree.setText(""+(second/10));
            tvFour.setText(""+(second%10));
        }

        @Override
        public void onFinish() {
            // The listener runs first, if set, and then the digits are reset to zero.
            if (mOnTimeOverLister!=null){
                mOnTimeOverLister.onTimeOver();
            }
            tvOne.setText("0");
            tvTwo.setText("0");
            tvThree.setText("0");
            tvFour.setText("0");
        }
    }

    private MyCountDown countDown;

    public void cancel(){
        if (countDown!=null)
            countDown.cancel();
    }

    private OnTimeOverLister mOnTimeOverLister;

    public void setOnTimeOverLister(OnTimeOverLister timeOverLister){
        this.mOnTimeOverLister=timeOverLister;
    }

    public interface OnTimeOverLister{
        void onTimeOver();
    }
}
