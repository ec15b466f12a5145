/*
 * Reply body of the real-name check; RealNameResultObserver copies both fields into an AuthInfo on
 * success.
 */
package com.belvenor.jqgamesdk.bean.result;

/**
 * 实名认证查询的应答体
 */
public class ResultCheckRealNameAuthBody {
    private int isAuth;
    private String birthday;

    public int getIsAuth() {
        return isAuth;
    }

    public String getBirthday() {
        return birthday;
    }
}
