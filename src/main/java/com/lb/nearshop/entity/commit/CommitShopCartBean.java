/*
 * Groups a user's cart by store: one app user code plus a list of store entries.
 */
package com.lb.nearshop.entity.commit;

import java.util.concurrent.CopyOnWriteArrayList;

public class CommitShopCartBean {
    private String appUserCode;
    /**
     * CopyOnWriteArrayList lets code iterate the list while entries are added or removed without a
     * ConcurrentModificationException. Each write copies the whole backing array.
     */
    private CopyOnWriteArrayList<CommitShopBean> storeList=new CopyOnWriteArrayList<>();

    public String getAppUserCode() {
        return appUserCode;
    }

    public void setAppUserCode(String appUserCode) {
        this.appUserCode = appUserCode;
    }

    public CopyOnWriteArrayList<CommitShopBean> getStoreList() {
        return storeList;
    }

    public void setStoreList(CopyOnWriteArrayList<CommitShopBean> storeList) {
        this.storeList = storeList;
    }
}
