/*
 * Shows an invitation built from an InviteInfoBean passed through the fragment arguments. A focus
 * button hands the store name and receive URL to the caller, and a close icon dismisses.
 * onCreateView finds the views and reads the bean; onActivityCreated then fills the text and wires
 * the clicks, so the second step depends on the first. show is overridden to add the fragment with
 * commitAllowingStateLoss.
 */
package com.lb.nearshop.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lb.nearshop.R;
import com.lb.nearshop.entity.InviteInfoBean;

public class DialogNotification extends DialogFragment {

    private RelativeLayout layoutTop;
    private TextView tvContent;
    private Button btnFocus;
    private InviteInfoBean bean;
    private OnFocusListener listener;
    private ImageView ivClose;

    public static DialogNotification getDialogNotification(InviteInfoBean bean){
        DialogNotification dialogNotification = new DialogNotification();
        Bundle bundle = new Bundle();
        bundle.putSerializable("INVITE_INFO",bean);
        dialogNotification.setArguments(bundle);
        return dialogNotification;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_notification, container, false);
        layoutTop = view.findViewById(R.id.layout_top);
        tvContent = view.findViewById(R.id.tv_dialog_content);
        btnFocus = view.findViewById(R.id.btn_focus);
        ivClose = view.findViewById(R.id.btn_close);
        Bundle bundle = getArguments();
        // initView reads the bean field that is set here.
        if (bundle.containsKey("INVITE_INFO")){
            bean = (InviteInfoBean) bundle.getSerializable("INVITE_INFO");
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before DialogFragment creates its Dialog, for
        // STYLE_NO_TITLE and the theme to apply.
        setStyle(STYLE_NO_TITLE,R.style.Theme_Base_AppCompat_Dialog_Light_FixedSize);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Allowing state loss lets the dialog be added even after the host has saved its state,
        // where a plain commit throws; the add may then be lost if the host is restored.
        ft.commitAllowingStateLoss();
    }


    private void initView() {
        // A null mobile number becomes an empty string so the sentence does not read "null"; store
        // name and score are inserted as they are.
        String mobile = bean.getMobileNum()!=null?bean.getMobileNum():"";
        tvContent.setText("您的好友"+mobile+"邀请你关注"+bean.getStoreName()+"店铺，并将他积分的一半"+bean.getScore()+"积分。分享给您，赶紧领取积分免费换商品吧");
        btnFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping focus does not dismiss the dialog; the listener decides what happens
                // next.
                if (listener!=null){
                    listener.onFocusListener(bean.getStoreName(),bean.getInviteReceiveUrl());
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnFocusListener(OnFocusListener onFocusListener) {
        listener = onFocusListener;
    }

    public interface OnFocusListener{
        void onFocusListener(String storeName, String url);
    }
}
