/*
 * Builds a recursive province, city and district tree, where each AreaBean nests the next level's
 * AreaBean list. The setters let a local parser build it node by node.
 */
package com.lb.nearshop.entity.local;

import java.util.ArrayList;

/**
 * 省市区（本地解析）：名称与下一级列表，没有下一级时 child 为 null
 */
public class AreaBean {
    private String name;//名称
    private ArrayList<AreaBean> child;//下一级

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<AreaBean> getChild() {
        return child;
    }

    public void setChild(ArrayList<AreaBean> child) {
        this.child = child;
    }
}
