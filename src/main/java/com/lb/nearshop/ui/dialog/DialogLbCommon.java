/*
 * Shows a message dialog with either one bottom button or a left/right button pair, chosen by an
 * integer mode. A static factory packs the mode and texts into the fragment arguments.
 * onCreateView then calls initData to copy them into fields and initView to bind them to the
 * inflated layout, so the view setup always sees the argument values. onStart sizes the window
 * and, only in the always-show mode, blocks outside-touch cancelling and forwards cancels to the
 * caller's OnCancelListener. Button taps are routed through onClick to whichever listener the
 * caller registered.
 */
package com.lb.nearshop.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.baselib.base.DialogBase;
import com.lb.nearshop.R;
import com.lb.nearshop.constants.AppConstant;

public class DialogLbCommon extends DialogBase implements View.OnClickListener {

    /**
     * These are defaults, used when a factory receives an empty or null text, since empty values
     * are never written to the arguments.
     */
    private String buttonText = "确定";
    private String leftText = "取消";
    private String rightText = "确定";
    private String dialogContent;
    private TextView tvButtonBottom;
    private TextView tvContent;
    private LinearLayout layoutTwoButton;
    private TextView tvLeft;
    private TextView tvRight;
    private OnOneButtonClickListener mOnOneButtonClickListener;
    private OnTwoButtonClickListener mOnTwoButtonClickListener;
    /**
     * This is read from DIALOG_TYPE and compared against the AppConstant dialog modes; it stays 0
     * if the key is absent.
     */
    private int mode;
    private OnCancelListener mOnCancelListener;

    /**
     * Single-button factory: leftText and rightText keep their defaults. An empty content leaves
     * dialogContent null, so the message view is given null text.
     */
    public static DialogLbCommon getDialogLbCommon(int dialogMode, String content, @Nullable String buttonText) {
        DialogLbCommon dialogLbCommon = new DialogLbCommon();

        Bundle bundle = new Bundle();
        bundle.putInt("DIALOG_TYPE", dialogMode);       //0或2代表 单按钮(2时禁止触摸外部取消，点击按钮关闭，但不会触发OnCancelListener事件)，1代表双按钮
        if (!TextUtils.isEmpty(buttonText)) {
            bundle.putString("DIALOG_BUTTON_TEXT", buttonText);
        }
        if (!TextUtils.isEmpty(content)) {
            bundle.putString("DIALOG_CONTENT", content);
        }
        dialogLbCommon.setArguments(bundle);
        return dialogLbCommon;
    }

    /**
     * Two-button factory: buttonText keeps its default. Content, leftText and rightText are each
     * stored only when non-empty, so passing null for leftText keeps the default left label.
     */
    public static DialogLbCommon getDialogLbCommon(int dialogMode, String content, @Nullable String leftText, @Nullable String rightText) {
        DialogLbCommon dialogLbCommon = new DialogLbCommon();

        Bundle bundle = new Bundle();
        bundle.putInt("DIALOG_TYPE", dialogMode);       //0或2代表 单按钮(2时禁止触摸外部取消)，1代表双按钮
        if (!TextUtils.isEmpty(content)) {
            bundle.putString("DIALOG_CONTENT", content);
        }
        if (!TextUtils.isEmpty(leftText)) {
            bundle.putString("DIALOG_LEFT_TEXT", leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            bundle.putString("DIALOG_RIGHT_TEXT", rightText);
        }
        dialogLbCommon.setArguments(bundle);
        return dialogLbCommon;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog content is set, which is why it is
        // done here and not in onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_lb_common, container, false);
        // initData must run first, because initView reads mode and the texts it fills in.
        initData();
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The window is 80% of the screen width and as tall as its content; on a
            // 1080-pixel-wide screen that is (int)(1080 * 0.8) = 864 pixels.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
            // A transparent window background lets the layout's own background show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            if (mode == AppConstant.DIALOG_COMMON_INFO_ALWAYS_SHOW) {
                dialog.setCanceledOnTouchOutside(false);
                // Only this mode installs the cancel callback, so in the other modes a back-press
                // cancel never reaches mOnCancelListener.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mOnCancelListener != null) {
                            mOnCancelListener.onCancel();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle.containsKey("DIALOG_TYPE")) {
            mode = bundle.getInt("DIALOG_TYPE");
        }
        if (bundle.containsKey("DIALOG_BUTTON_TEXT")) {
            buttonText = bundle.getString("DIALOG_BUTTON_TEXT");
        }
        if (bundle.containsKey("DIALOG_CONTENT")) {
            dialogContent = bundle.getString("DIALOG_CONTENT");
        }
        if (bundle.containsKey("DIALOG_LEFT_TEXT")) {
            leftText = bundle.getString("DIALOG_LEFT_TEXT");
        }
        if (bundle.containsKey("DIALOG_RIGHT_TEXT")) {
            rightText = bundle.getString("DIALOG_RIGHT_TEXT");
        }
    }

    private void initView(View view) {
        tvContent = (TextView) view.findViewById(R.id.tv_dialog_content);
        layoutTwoButton = (LinearLayout) view.findViewById(R.id.layout_two_button);
        tvLeft = (TextView) view.findViewById(R.id.tv_left);
        tvRight = (TextView) view.findViewById(R.id.tv_right);
        tvButtonBottom = (TextView) view.findViewById(R.id.tv_one_button);
        // A mode matching none of the three constants makes neither button group visible here,
        // leaving only the layout's own visibility.
        if (mode == AppConstant.DIALOG_COMMON_INFO || mode == AppConstant.DIALOG_COMMON_INFO_ALWAYS_SHOW) {
            tvButtonBottom.setVisibility(View.VISIBLE);
        } else if (mode == AppConstant.DIALOG_COMMON_CHOOSE) {
            layoutTwoButton.setVisibility(View.VISIBLE);
            tvLeft.setText(leftText);
            tvRight.setText(rightText);
        }
        // The single-button text is set in every mode, even when that button is not shown.
        tvButtonBottom.setText(buttonText);
        tvContent.setText(dialogContent);

        initListener();
    }

    private void initListener() {
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvButtonBottom.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_one_button:
                if (mOnOneButtonClickListener != null) {
                    mOnOneButtonClickListener.onOneButtonClick();
                }
                // Only the single button closes the dialog itself, and it does so after its
                // callback has run.
                dismiss();
                break;
            case R.id.tv_left:
                // The left and right buttons never dismiss the dialog; the
                // OnTwoButtonClickListener has to call dismiss() when it is done.
                if (mOnTwoButtonClickListener != null) {
                    mOnTwoButtonClickListener.onLeftClick();
                }
                break;
            case R.id.tv_right:
                if (mOnTwoButtonClickListener != null) {
                    mOnTwoButtonClickListener.onRightClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Listeners are plain fields, not arguments, so they must be set on the instance that is shown
     * and are null on an instance rebuilt by the framework.
     */
    public void setOnOneButtonClickListener(OnOneButtonClickListener mOnOneButtonClickListener) {
        this.mOnOneButtonClickListener = mOnOneButtonClickListener;
    }

    public void setOnTwoButtonClickListener(OnTwoButtonClickListener mOnTwoButtonClickListener) {
        this.mOnTwoButtonClickListener = mOnTwoButtonClickListener;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        mOnCancelListener = onCancelListener;
    }

    public interface OnOneButtonClickListener {
        void onOneButtonClick();
    }

    public interface OnTwoButtonClickListener {
        void onLeftClick();

        void onRightClick();
    }

    public interface OnCancelListener {
        void onCancel();
    }

}
