/*
 * Carries one express company record (id, code, name, hotline and initial letter) and implements
 * the indexablerv library's IndexableEntity contract, so the library reads and writes its index
 * key through the company name.
 */
package com.lb.nearshop.entity;

import me.yokeyword.indexablerv.IndexableEntity;

public class ExpressBean implements IndexableEntity {
    private int id;

    private String expressCorpCode;//公司代码
    private String expressCorpName;//公司名称
    private String expressHotline;//公司热线
    private String indexInitial;//首字母


    public String getIndexInitial() {
        return indexInitial;
    }

    public void setIndexInitial(String indexInitial) {
        this.indexInitial = indexInitial;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getExpressCorpName() {
        return expressCorpName;
    }

    public void setExpressCorpName(String expressCorpName) {
        this.expressCorpName = expressCorpName;
    }

    public String getExpressHotline() {
        return expressHotline;
    }

    public void setExpressHotline(String expressHotline) {
        this.expressHotline = expressHotline;
    }

    public String getExpressCorpCode() {
        return expressCorpCode;
    }

    public void setExpressCorpCode(String expressCorpCode) {
        this.expressCorpCode = expressCorpCode;
    }

    /**
     * The index key handed to the library is the company name; indexInitial plays no part in these
     * interface methods.
     */
    @Override
    public String getFieldIndexBy() {
        return expressCorpName;
    }

    /**
     * Writing the index field replaces expressCorpName itself, so it also changes what
     * getExpressCorpName returns.
     */
    @Override
    public void setFieldIndexBy(String fieldIndexBy) {
        expressCorpName = fieldIndexBy;
    }

    @Override
    public void setFieldPinyinIndexBy(String fieldPinyinIndexBy) {

    }

}
