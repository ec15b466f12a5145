/*
 * Generic reply envelope whose body type varies per endpoint. RetrofitUtils uses it with
 * ResultFusionLoginBody, ResultAddOrderBody and JSONObject. Observers read head.responseCode to
 * choose between success and failure.
 */
package com.belvenor.jqgamesdk.bean.result;

/**
 * 渠道服务器的统一应答：{"head":{"responseCode","responseMsg"},"body":{..}}，responseCode "00000" 为成功
 */
public class ResultContent<T> {
    private Head head;
    private T body;

    public Head getHead() {
        return head;
    }

    public T getBody() {
        return body;
    }

    public static class Head {
        private String responseCode;
        private String responseMsg;

        public String getResponseCode() {
            return responseCode;
        }

        public String getResponseMsg() {
            return responseMsg;
        }
    }
}
