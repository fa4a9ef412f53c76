/*
 * Adds page-number paging to main fragments. Subclasses implement sendRequestForPageData, which
 * reads pageNum and pageSize from these fields.
 */
package com.lb.nearshop.base;

import android.view.View;

import com.lb.nearshop.entity.http.PageBean;

public abstract class BaseMainPageFragment extends BaseMainFragment {

    public PageBean curPageBean;
    public int pageSize = 16;
    public int pageNum = 1;
    public boolean mError = false;                  // 网络出现错误
    public boolean mNoData = false;                 // 此列表条目为空
    public View noDataView, errorView;

    /**
     * 请求页面数据
     */
    public abstract void sendRequestForPageData();

    /**
     * 加载更多内容
     */
    public void loadMore() {
        // pageNum is raised before the request, so starting from page 1 the first loadMore asks
        // for page 2, and refresh sets it back to 1.
        pageNum++;
        sendRequestForPageData();
    }

    /**
     * 刷新内容
     */
    public void refresh() {
        pageNum = 1;
        sendRequestForPageData();
    }
}
