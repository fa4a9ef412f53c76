package com.lb.nearshop.entity.http;

import org.json.JSONArray;

/**
 * 分页数据：{list, hasNextPage, pageNum, pageSize, total, pages}
 * list is whatever holds the page's items: the JSONArray given to setList2, or the list Gson read
 * when the page is a field of another bean. JsonUtil.getJsonArrayFromMap accepts both.
 */
public class PageBean {
    private int pageNum;//当前页
    private int pageSize;//每页数量
    private int total;//总记录数
    private int pages;//页数
    private boolean hasNextPage;//是否有下一页
    private Object list;//当前页数据

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public Object getList() {
        return list;
    }

    public void setList2(JSONArray list) {
        this.list = list;
    }
}
