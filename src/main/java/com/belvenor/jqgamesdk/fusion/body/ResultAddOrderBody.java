/*
 * Holds the order/add reply fields as plain strings, read only through getters. Nothing here
 * checks or converts them, including the amount and the sign.
 */
package com.belvenor.jqgamesdk.fusion.body;

/**
 * order/add 的应答体，原样交给UC支付
 */
public class ResultAddOrderBody {
    private String callbackInfo;
    private String notifyUrl;
    private String amount;
    private String cpOrderId;
    private String accountId;
    private String signType;
    private String sign;

    public String getCallbackInfo() {
        return callbackInfo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getAmount() {
        return amount;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getSignType() {
        return signType;
    }

    public String getSign() {
        return sign;
    }
}
