/*
 * Read-only result of an update check. It is Serializable, so it can be passed to another screen
 * whole.
 */
package com.lb.nearshop.entity;

import java.io.Serializable;

/**
 * 版本更新信息
 */
public class UpdateInfoBean implements Serializable {
    private String appVersion;//版本号
    private String downloadUrl;//下载地址
    private String versionDesc;//更新说明(HTML)
    private boolean force;//是否强制更新

    public String getAppVersion() {
        return appVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public boolean isForce() {
        return force;
    }
}
