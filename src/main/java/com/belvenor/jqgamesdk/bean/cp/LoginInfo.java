/*
 * Immutable login result passed to the game; on success its uid is also copied into LoginSession
 * and saved by UidStore.
 */
package com.belvenor.jqgamesdk.bean.cp;

/**
 * 登录结果：渠道用户id和令牌
 */
public class LoginInfo {
    private final String uid;
    private final String token;

    public LoginInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
