/*
 * Immutable real-name result handed to the game: an auth flag and a birthday string.
 */
package com.belvenor.jqgamesdk.bean.cp;

/**
 * 实名认证结果
 */
public class AuthInfo {
    private final int isAuth;
    private final String birthday;

    public AuthInfo(int isAuth, String birthday) {
        this.isAuth = isAuth;
        this.birthday = birthday;
    }
}
