/*
 * Wraps one page of a category's goods; having no setter, productList stays null until parsed in.
 */
package com.lb.nearshop.entity.goods;

import com.lb.nearshop.entity.http.PageBean;

/**
 * 积分商城按分类取商品的结果：一页商品
 */
public class GoodsTypePageBean {
    private PageBean productList;//一页商品

    public PageBean getProductList() {
        return productList;
    }
}
