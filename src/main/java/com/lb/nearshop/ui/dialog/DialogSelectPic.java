/*
 * Offers two photo sources, taking a picture or choosing a local one, under a title supplied by
 * the caller. Views are found in onCreateView. onActivityCreated then attaches the click handler
 * and sets the title from the arguments, so it runs only once the views exist. Each tap checks
 * free storage, passes the tapped row's view id to OnSelectPhotoListener and closes the dialog.
 */
package com.lb.nearshop.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.base.DialogBase;
import com.lb.nearshop.R;
import com.lb.nearshop.util.lb.LbSdcardUtil;

public class DialogSelectPic extends DialogBase implements View.OnClickListener {

    private TextView tvTitle;
    private LinearLayout layoutTitle;
    private RelativeLayout layout_take_photo;
    private RelativeLayout layout_local_photo;
    private OnSelectPhotoListener mOnSelectPhotoListener;


    public static DialogSelectPic getDialogSelectPic(String title) {
        DialogSelectPic dialogSelectPic = new DialogSelectPic();
        Bundle bundle = new Bundle();
        bundle.putString("DIALOG_TITLE",title);
        dialogSelectPic.setArguments(bundle);
        return dialogSelectPic;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_select_avatar, container, false);
        tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        layoutTitle = (LinearLayout) view.findViewById(R.id.layoutTitle);
        layout_take_photo = (RelativeLayout) view.findViewById(R.id.rl_profile_take_photo);
        layout_local_photo = (RelativeLayout) view.findViewById(R.id.rl_profile_local_photo);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // A null title from the factory is stored as is and passed to setText unchanged.
        tvTitle.setText(getArguments().getString("DIALOG_TITLE"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_Base_AppCompat_Dialog_Light_NoTransparent);
    }

    public void initView() {
        layout_take_photo.setOnClickListener(this);
        layout_local_photo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // at least 1 MB of free storage is required
        if (LbSdcardUtil.getAvailableByte() / 1024 >= 1024) {
            // The listener must be set before a tap, since it is called without a null check; the
            // row id tells it which source was chosen.
            mOnSelectPhotoListener.onTakePhoto(v.getId());
        } else {
            // This branch runs when free bytes are under 1,048,576; for example, 1,048,575 / 1024
            // = 1023 by integer division, which is below 1024.
            ToastUtils.showLong("内存空间不足，请清理内存空间");
        }
        // The dialog closes after either outcome.
        dismiss();
    }


    public void setOnSelectPhotoListener(OnSelectPhotoListener onSelectPhotoListener) {
        this.mOnSelectPhotoListener = onSelectPhotoListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface OnSelectPhotoListener {
        void onTakePhoto(int id);
    }
}
