/*
 * Presents GuiderBean items in a RecyclerView dialog and returns the tapped one to an
 * OnGuideClickListener before closing. The list travels through the fragment arguments as a
 * parcelable list. initData reads it back and initView hands that same list to AdapterGuiderList,
 * so adapter positions index directly into guiderBeanList. onStart sizes the window once the
 * dialog exists.
 */
package com.lb.nearshop.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lb.baselib.base.DialogBase;
import com.lb.nearshop.R;
import com.lb.nearshop.adapter.AdapterGuiderList;
import com.lb.nearshop.entity.guide.GuiderBean;

import java.util.ArrayList;
import java.util.List;

public class DialogSelectGuide extends DialogBase {

    private RecyclerView recyclerView;
    private List<GuiderBean> guiderBeanList;
    private AdapterGuiderList mAdapterGuiderList;
    private ImageView ivClose;
    private OnGuideClickListener mOnGuideClickListener;

    public static DialogSelectGuide getDialogSelectGuide(List<GuiderBean> list) {
        DialogSelectGuide dialogSelectGuide = new DialogSelectGuide();
        Bundle bundle = new Bundle();
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        bundle.putParcelableArrayList("GUIDE_LIST", (ArrayList<? extends Parcelable>) list);
        dialogSelectGuide.setArguments(bundle);
        return dialogSelectGuide;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window feature flags must be requested before the dialog's content is set, which is why
        // this happens here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = inflater.inflate(R.layout.dialog_select_guiders, container, false);
        initData();
        initView(inflate);

        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            //为dialog设置宽高
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
            // A transparent background means only the inflated layout's own background is drawn.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private void initData() {
        // The list starts empty so the adapter gets a non-null list when there is no GUIDE_LIST
        // argument.
        guiderBeanList = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle.containsKey("GUIDE_LIST")) {
            guiderBeanList = bundle.getParcelableArrayList("GUIDE_LIST");
        }
    }

    private void initView(View view) {
        ivClose = view.findViewById(R.id.iv_close);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapterGuiderList = new AdapterGuiderList(R.layout.item_guider, guiderBeanList);
        recyclerView.setAdapter(mAdapterGuiderList);
        mAdapterGuiderList.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position comes from the adapter built on this same list, so it is a valid index
                // into guiderBeanList.
                GuiderBean bean = guiderBeanList.get(position);
                if (mOnGuideClickListener != null) {
                    mOnGuideClickListener.onGuideClick(bean);
                }
                // The dialog is dismissed whether or not a listener is set, so a tap always closes
                // it.
                dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnGuideClickListener(OnGuideClickListener onGuideClickListener) {
        mOnGuideClickListener = onGuideClickListener;
    }

    public interface OnGuideClickListener {
        void onGuideClick(GuiderBean bean);
    }
}
