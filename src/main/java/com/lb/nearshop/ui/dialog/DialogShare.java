/*
 * Shows a share dialog pinned to the bottom of the screen with two tappable platform rows, and
 * passes each tap to a registered listener as the clicked view's id. The style is set in onCreate,
 * and the rows are inflated and wired in onCreateView. show adds the fragment through a
 * transaction that still works after the host has saved its state.
 */
package com.lb.nearshop.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.nearshop.R;

public class DialogShare extends DialogFragment implements View.OnClickListener {

    private LinearLayout layoutWeixin,layoutWeixinCircle;
    private TextView tvTitle;
    private LinearLayout layoutTitle;
    private OnSharePlatformClick mListener;

    public static DialogShare getDialogShare() {
        return new DialogShare();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, so it belongs in onCreate; the custom
        // style replaces the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_bottom);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container, false);

        layoutWeixin = (LinearLayout) view.findViewById(R.id.ly_share_weichat);
        layoutWeixinCircle = (LinearLayout) view.findViewById(R.id.ly_share_weichat_circle);

        // getDialog() is already non-null here because DialogFragment builds its dialog before
        // inflating the view; BOTTOM with FILL_HORIZONTAL pins the window to the screen bottom at
        // full width.
        setDialogPosition();


        layoutWeixin.setOnClickListener(this);
        layoutWeixinCircle.setOnClickListener(this);

        return view;
    }

    private void setDialogPosition() {
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // commitAllowingStateLoss lets show be called after the host has saved its state without
        // an IllegalStateException, at the cost that the added dialog may not be restored.
        transaction.commitAllowingStateLoss();
    }


    public void setOnPlatformClickListener(OnSharePlatformClick listener) {
        this.mListener = listener;
    }

    public interface OnSharePlatformClick {
        void onPlatformClick(int viewId);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();

        // The listener gets the raw view id, so callers tell the two rows apart by comparing it
        // with R.id.ly_share_weichat and R.id.ly_share_weichat_circle; the dialog is not dismissed
        // here.
        if (mListener != null) {
            mListener.onPlatformClick(id);
        }
    }
}
