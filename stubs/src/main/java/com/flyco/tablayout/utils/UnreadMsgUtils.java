// Stand-in for FlycoTabLayout's UnreadMsgUtils, written for this app.
package com.flyco.tablayout.utils;

import android.view.View;

import com.flyco.tablayout.widget.MsgView;

public class UnreadMsgUtils {

    /**
     * Hides the badge for a count of 0 or less; otherwise shows the count, or "99+" above 99.
     */
    public static void show(MsgView msgView, int num) {
        if (msgView == null) {
            return;
        }
        if (num <= 0) {
            msgView.setVisibility(View.GONE);
            return;
        }
        msgView.setVisibility(View.VISIBLE);
        msgView.setText(num > 99 ? "99+" : String.valueOf(num));
    }
}
