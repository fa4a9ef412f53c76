/*
 * Rejects taps that come too soon after the last accepted one, keeping the last click time and
 * button id in static fields shared by every caller.
 */
package com.lb.nearshop.util.lb;

/**
 * 描述:判断多次点击
 */

public class ClickUtil {
    private static long lastClickTime;
    /**
     * Default window in milliseconds.
     */
    private static long DIFF = 1000;
    /**
     * -1 is also the id used by the overloads without a button id, so all of those calls count as
     * one button.
     */
    private static int lastButtonId = -1;

    /**
     * 检查是否快速点击(默认1秒中内)
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(-1, DIFF);
    }

    /**
     * 检查是否快速点击
     */
    public static boolean isFastDoubleClick(long diff) {
        return isFastDoubleClick(-1, diff);
    }

    /**
     * 检查某一个按钮是否快速点击(默认1秒)
     */
    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, DIFF);
    }

    /**
     * 检查某一个按钮是否快速点击
     */
    public static boolean isFastDoubleClick(int buttonId, long diff) {
        long clickTime = System.currentTimeMillis();
        long timeD = clickTime - lastClickTime;
        // A click is fast only for the same id within diff ms of the last accepted click, and
        // rejected clicks do not update the state; e.g. with diff 1000, clicks at 0, 600 and 1100
        // ms give false, true, false. A different id is always accepted and becomes the tracked
        // one.
        if (lastButtonId == buttonId && lastClickTime > 0 && timeD < diff) {
            return true;
        }
        lastClickTime = clickTime;
        lastButtonId = buttonId;
        return false;
    }
}
