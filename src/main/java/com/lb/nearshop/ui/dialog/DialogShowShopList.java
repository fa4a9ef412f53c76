/*
 * Displays a list of shops in a dialog 80% of the screen wide and reports the tapped shop to an
 * optional listener before closing. The factory packs the list and a display mode into arguments.
 * onCreateView unpacks them with initData and then builds the RecyclerView and its adapter in
 * initView, so that order matters. onStart sizes the window each time the dialog becomes visible.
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
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lb.baselib.base.DialogBase;
import com.lb.nearshop.R;
import com.lb.nearshop.adapter.AdapterShopSimple;
import com.lb.nearshop.entity.ShopInHomeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 商店列表弹窗
 */

public class DialogShowShopList extends DialogBase {

    private List<ShopInHomeBean> shopBeanList;// 商店列表
    private int showMode;// 显示模式

    private RecyclerView recyclerView;
    private AdapterShopSimple mAdapterShopSimple;
    private ImageView ivClose;

    private OnShopClickListener mOnShopClickListener;

    public static DialogShowShopList getDialogShowShopList(List<ShopInHomeBean> list, int mode) {
        DialogShowShopList dialog = new DialogShowShopList();
        Bundle bundle = new Bundle();
        // The cast requires the caller's list to be an actual ArrayList; any other List
        // implementation throws ClassCastException here.
        bundle.putParcelableArrayList("SHOP_BEAN_LIST", (ArrayList<? extends Parcelable>) list);
        bundle.putInt("SHOW_SHOP_MODE", mode);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, which is why it
        // comes first in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_show_shop_list, container, false);

        initData();
        initView(view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 设置dialog大小
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // For a 1080-pixel-wide display this gives 864 pixels; the transparent window
            // background lets the layout's own background show instead of the default dialog
            // frame.
            int width = (int) (dm.widthPixels * 0.8);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private void initData() {
        Bundle bundle = getArguments();
        // A missing key leaves shopBeanList null or showMode at 0; the arguments bundle itself is
        // expected to exist, as the factory sets it.
        if (bundle.containsKey("SHOP_BEAN_LIST")) {
            shopBeanList = bundle.getParcelableArrayList("SHOP_BEAN_LIST");
        }
        if (bundle.containsKey("SHOW_SHOP_MODE")) {
            showMode = bundle.getInt("SHOW_SHOP_MODE");
        }
    }

    private void initView(View view) {

        ivClose = (ImageView) view.findViewById(R.id.iv_close);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapterShopSimple = new AdapterShopSimple(R.layout.item_shop_simple, shopBeanList, showMode);
        recyclerView.setAdapter(mAdapterShopSimple);

        mAdapterShopSimple.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same list the adapter was built with, so it maps straight
                // to the tapped shop; the listener runs before dismiss.
                ShopInHomeBean shopBean = shopBeanList.get(position);
                if (mOnShopClickListener != null) {
                    mOnShopClickListener.onShopClick(shopBean);
                }
                dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing through this icon dismisses the dialog without calling the shop
                // listener.
                dismiss();
            }
        });
    }

    public void setOnShopClickListener(OnShopClickListener listener) {
        this.mOnShopClickListener = listener;
    }

    public interface OnShopClickListener {
        void onShopClick(ShopInHomeBean shopBean);
    }
}
