package com.lb.nearshop.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the pages that are not tabs: the data is set up and the views are filled as soon as the
 * view is created, initData() before initView().
 */
public abstract class BaseCommonFragment extends BaseFragment {

    public View noDataView, errorView;
    public boolean mError = false;                  // 网络出现错误
    public boolean mNoData = false;                 // 此列表条目为空

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initData();
        initView();
        return view;
    }
}
