/*
 * Upload token and access domain for Qiniu storage; both are read-only.
 */
package com.lb.nearshop.entity;

/**
 * 七牛上传凭证
 */
public class QiniuInfo {
    private String uploadToken;//上传token
    private String pathUrl;//访问域名

    public String getUploadToken() {
        return uploadToken;
    }

    public String getPathUrl() {
        return pathUrl;
    }
}
