/*
 * Holds the fusion/login reply strings; RetrofitUtils.fusionLogin delivers them inside a
 * ResultContent to the caller's observer.
 */
package com.belvenor.jqgamesdk.fusion.body;

/**
 * fusion/login 的应答体
 */
public class ResultFusionLoginBody {
    private String uid;
    private String userName;
    private String token;

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
