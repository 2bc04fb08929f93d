/*
 * XSDK.onLoginResult keeps the id as the SDK user id and puts both values into the JSON for the
 * game.
 */
package com.fenrato.sdk.bean;

/**
 * 登录结果信息
 */
public class LoginResultBean {
    private String userid, token;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
