/*
 * Follows the same paging fields and loadMore and refresh flow as BaseMainPageFragment, but builds
 * on BaseCommonFragment and has no empty or error views.
 */
package com.lb.nearshop.base;

import com.lb.nearshop.entity.http.PageBean;

/**
 * 分页处理类
 */
public abstract class BasePageFragment extends BaseCommonFragment {

    public PageBean curPageBean;
    public int pageSize = 16;
    public int pageNum = 1;
    public boolean mError = false;                  // 网络出现错误
    public boolean mNoData = false;                 // 此列表条目为空

    /**
     * 请求页面数据
     */
    public abstract void sendRequestForPageData();

    /**
     * 加载更多内容
     */
    public void loadMore() {
        pageNum++;
        sendRequestForPageData();
    }

    /**
     * 刷新内容
     */
    public void refresh() {
        // Neither refresh nor loadMore resets mError, mNoData or curPageBean.
        pageNum = 1;
        sendRequestForPageData();
    }

}
