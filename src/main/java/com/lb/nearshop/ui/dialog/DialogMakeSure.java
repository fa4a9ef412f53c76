/*
 * Builds a plain confirm/cancel AlertDialog for a message and relays both button presses to one
 * OnDialogClickListener. The listener is read when a button is pressed, so it can be set before or
 * after getDialog. Every dialog built by one instance shares that listener.
 */
package com.lb.nearshop.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import com.lb.nearshop.R;

public class DialogMakeSure {

    private Context mContext;
    private OnDialogClickListener mListener;

    public DialogMakeSure(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Each call creates a new dialog, which the caller must show.
     */
    public AlertDialog getDialog(String message) {
        final AlertDialog dialog;
        dialog = new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a listener a press only closes the dialog, because AlertDialog
                        // dismisses itself after its button handlers.
                        if (mListener != null) {
                            mListener.onSure(dialog, which);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onCancel(dialog, which);
                        }
                    }
                })
                .create();
        // Button colours are applied on show because getButton returns the buttons only once the
        // dialog has built its views.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                negativeButton.setTextColor(mContext.getResources().getColor(R.color.lb_common_yellow));
                Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setTextColor(mContext.getResources().getColor(R.color.lb_text_black));
            }
        });
        return dialog;
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        mListener = onDialogClickListener;
    }

    public interface OnDialogClickListener {
        void onSure(DialogInterface dialog, int which);

        void onCancel(DialogInterface dialog, int which);
    }
}
