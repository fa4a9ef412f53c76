/*
 * Pay-password dialog built entirely in code, shown at the bottom at full width. Key taps go
 * through onKey, which edits the digit buffer, refreshes the dot boxes and fires the Callback once
 * the buffer is full. mLoading, set by startLoading and cleared by setPasswordState, blocks key
 * input in between. The view state is rebuilt on each onCreateView.
 */
package com.lb.nearshop.ui.view.password;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom dialog for the pay password: a row of boxes showing how many digits are entered and a
 * numeric keypad ("0"-"9", "删除"). When the last digit is entered the Callback gets the password;
 * the caller then calls startLoading() and, once verified, setPasswordState(boolean).
 */
public class PasswordKeypad extends DialogFragment {

    /**
     * The box row is sized from this count in onCreateView, so it has to be set before the view is
     * created.
     */
    private int mPasswordCount = 6;
    private Callback mCallback;
    private final StringBuilder mPassword = new StringBuilder();
    /**
     * While true, onKey ignores every key, including delete.
     */
    private boolean mLoading;

    private TextView[] mBoxes;
    private TextView tvState;

    public void setPasswordCount(int passwordCount) {
        mPasswordCount = passwordCount;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Input is locked while the entered password is being verified.
     */
    public void startLoading() {
        // Input stays locked until setPasswordState is called.
        mLoading = true;
        setState("正在验证...", Color.GRAY);
    }

    /**
     * @param correct true: the payment went through; false: the input is cleared for a new try
     */
    public void setPasswordState(boolean correct) {
        mLoading = false;
        if (correct) {
            setState("支付成功", Color.GRAY);
        } else {
            // On a wrong password the buffer is emptied and the boxes cleared, so the user starts
            // the next try from an empty buffer.
            mPassword.setLength(0);
            showPassword();
            setState("密码错误，请重新输入", Color.RED);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, for the title bar to be
        // dropped.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is used without a dialog, and then no window is
        // adjusted.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Buffer and lock are reset because a DialogFragment instance can create its view more
        // than once.
        mPassword.setLength(0);
        mLoading = false;

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = dp(12);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout top = new LinearLayout(getContext());
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView tvClose = new TextView(getContext());
        tvClose.setText("取消");
        tvClose.setPadding(0, 0, pad, 0);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a callback is set, the close button leaves dismissing to it. Without one,
                // the dialog closes itself.
                if (mCallback != null) {
                    mCallback.onCancel();
                } else {
                    dismiss();
                }
            }
        });
        top.addView(tvClose);
        TextView tvTitle = new TextView(getContext());
        tvTitle.setText("请输入支付密码");
        tvTitle.setTextSize(16);
        top.addView(tvTitle);
        root.addView(top);

        LinearLayout boxes = new LinearLayout(getContext());
        boxes.setGravity(Gravity.CENTER);
        boxes.setPadding(0, pad, 0, pad);
        // One box per expected digit. showPassword relies on this array and returns early while it
        // is still null.
        mBoxes = new TextView[mPasswordCount];
        for (int i = 0; i < mPasswordCount; i++) {
            TextView box = new TextView(getContext());
            box.setGravity(Gravity.CENTER);
            box.setTextSize(18);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(dp(1), Color.LTGRAY);
            box.setBackground(border);
            boxes.addView(box, new LinearLayout.LayoutParams(dp(40), dp(40)));
            mBoxes[i] = box;
        }
        root.addView(boxes);

        tvState = new TextView(getContext());
        tvState.setGravity(Gravity.CENTER);
        root.addView(tvState);

        String[][] keys = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", "删除"}};
        for (String[] row : keys) {
            LinearLayout line = new LinearLayout(getContext());
            for (final String key : row) {
                Button button = new Button(getContext());
                button.setText(key);
                // The blank bottom-left key only fills the grid and is disabled, so it never
                // reaches onKey.
                button.setEnabled(key.length() > 0);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKey(key);
                    }
                });
                line.addView(button, new LinearLayout.LayoutParams(0, dp(52), 1));
            }
            root.addView(line);
        }
        return root;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mCallback != null) {
            mCallback.onCancel();
        }
    }

    private void onKey(String key) {
        // Keys are dropped while a verification is running, so the submitted password cannot
        // change under it.
        if (mLoading) {
            return;
        }
        boolean appended = false;
        // Delete on an empty buffer does nothing, and digits beyond the count are refused.
        if ("删除".equals(key)) {
            if (mPassword.length() > 0) {
                mPassword.deleteCharAt(mPassword.length() - 1);
            }
        } else if (mPassword.length() < mPasswordCount) {
            mPassword.append(key);
            appended = true;
        }
        // Any key clears the status text, including an earlier error message.
        setState("", Color.GRAY);
        showPassword();
        // The callback fires only when a digit completes the buffer. Example with a count of 6:
        // the sixth digit fires it, a seventh is refused with appended false, and deleting to five
        // then adding one fires it again.
        if (appended && mPassword.length() == mPasswordCount && mCallback != null) {
            mCallback.onInputCompleted(mPassword.toString());
        }
    }

    private void showPassword() {
        if (mBoxes == null) {
            return;
        }
        for (int i = 0; i < mBoxes.length; i++) {
            // Entered positions show a dot and the rest are blank, so the digits themselves are
            // never displayed.
            mBoxes[i].setText(i < mPassword.length() ? "●" : "");
        }
    }

    private void setState(String text, int color) {
        if (tvState != null) {
            tvState.setText(text);
            tvState.setTextColor(color);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels rounded to the nearest integer. Example: at density 1.5, dp(1)
        // gives 1.5+0.5=2.0, so 2 px; at density 2.75, dp(40) gives 110 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
