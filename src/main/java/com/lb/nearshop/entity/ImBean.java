/*
 * IM login credentials: the account id is read-only, and only the token can be replaced.
 */
package com.lb.nearshop.entity;

/**
 * 云信账号信息（登录返回的 imInfo）
 */
public class ImBean {
    private String accid;//云信账号
    private String token;//云信token

    public String getAccid() {
        return accid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
