/*
 * Lets the user choose between self pickup and delivery in a small dialog fragment. The factory
 * stores the current mode and a row-visibility mode in the arguments. onCreateView copies them
 * into fields via initData, then initView checks the matching box, shows or hides the two rows and
 * attaches the click handler. Tapping a row reports a new mode to OnSwitchModeListener, or closes
 * the dialog when that row is already the current mode.
 */
package com.lb.nearshop.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lb.baselib.base.DialogBase;
import com.lb.nearshop.R;
import com.lb.nearshop.constants.AppConstant;

public class DialogSelectDeliverMode extends DialogBase implements View.OnClickListener {


    private LinearLayout layoutTitle;
    private TextView tvTitle;
    private AppCompatCheckBox chkZiti;
    private AppCompatCheckBox chkDeliver;
    private RelativeLayout layout_pick;
    private RelativeLayout layout_deliver;
    private OnSwitchModeListener mOnSwitchModeListener;
    /**
     * This holds the current delivery mode from DELIVER_MODE. It is assigned only in initData, so
     * taps are compared against the value the dialog opened with.
     */
    private int mode;
    /**
     * This sets which rows are visible; values other than the three AppConstant show modes leave
     * both rows at their layout visibility.
     */
    private int showMode;

    /**
     * selectedMode 1 checks chkZiti, 2 checks chkDeliver, and anything else checks neither. showMode
     * 1 shows only the pick row, 2 only the deliver row, 3 both.
     */
    public static DialogSelectDeliverMode getDialogSelectDeliverMode(int selectedMode, int showMode) {
        DialogSelectDeliverMode dialogSelectDeliverMode = new DialogSelectDeliverMode();
        Bundle bundle = new Bundle();
        bundle.putInt("DELIVER_MODE", selectedMode);
        bundle.putInt("SHOW_MODE", showMode);
        dialogSelectDeliverMode.setArguments(bundle);
        return dialogSelectDeliverMode;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_select_deliver_mode, container, false);
        initData();
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the style in onCreate, before the Dialog is created, removes the title bar and
        // applies the theme.
        setStyle(STYLE_NO_TITLE, R.style.Theme_Base_AppCompat_Dialog_Light_NoTransparent);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle.containsKey("DELIVER_MODE")) {
            mode = bundle.getInt("DELIVER_MODE");
        }
        if (bundle.containsKey("SHOW_MODE")) {
            showMode = bundle.getInt("SHOW_MODE");
        }
    }

    public void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        layoutTitle = (LinearLayout) view.findViewById(R.id.layoutTitle);
        layout_pick = (RelativeLayout) view.findViewById(R.id.rl_pick);
        layout_deliver = (RelativeLayout) view.findViewById(R.id.rl_deliver);
        chkZiti = view.findViewById(R.id.chk_ziti);
        chkDeliver = view.findViewById(R.id.chk_deliver);
        tvTitle.setText("配送方式");
        // Neither box is checked when mode matches neither constant, for example when there is no
        // current choice.
        if (mode == AppConstant.DELIVER_MODE_PICK) {
            chkZiti.setChecked(true);
        } else if (mode == AppConstant.DELIVER_MODE_DELIVER) {
            chkDeliver.setChecked(true);
        }
        if (showMode == AppConstant.DELIVER_MODE_ONLY_PICK) {
            layout_pick.setVisibility(View.VISIBLE);
            layout_deliver.setVisibility(View.GONE);
        } else if (showMode == AppConstant.DELIVER_MODE_ONLY_DELIVER) {
            layout_pick.setVisibility(View.GONE);
            layout_deliver.setVisibility(View.VISIBLE);
        } else if (showMode == AppConstant.DELIVER_MODE_BOTH) {
            layout_pick.setVisibility(View.VISIBLE);
            layout_deliver.setVisibility(View.VISIBLE);
        }

        initListener();
    }

    private void initListener() {
        layout_pick.setOnClickListener(this);
        layout_deliver.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_pick:
                // With no listener set, tapping a row does nothing at all, not even dismiss.
                if (mOnSwitchModeListener != null) {
                    if (mode != AppConstant.DELIVER_MODE_PICK) {
                        // Choosing the other mode reports it and checks this row's box but does
                        // not dismiss. The other box keeps its state and mode is unchanged, so
                        // closing the dialog is left to the listener.
                        mOnSwitchModeListener.switchMode(AppConstant.DELIVER_MODE_PICK);
                        chkZiti.setChecked(true);
                    } else {
                        // Tapping the row of the mode already in effect just closes the dialog
                        // without a callback.
                        dismiss();
                    }
                }
                break;
            case R.id.rl_deliver:
                if (mOnSwitchModeListener != null) {
                    if (mode != AppConstant.DELIVER_MODE_DELIVER) {
                        mOnSwitchModeListener.switchMode(AppConstant.DELIVER_MODE_DELIVER);
                        chkDeliver.setChecked(true);
                    } else {
                        dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    public void setOnSwitchModeListener(OnSwitchModeListener mOnSwitchModeListener) {
        this.mOnSwitchModeListener = mOnSwitchModeListener;
    }

    public interface OnSwitchModeListener {
        void switchMode(int mode);
    }
}
