/*
 * Internal success-or-failure callback; the init, login, bind and pay handlers implement it.
 */
package com.belvenor.jqgamesdk.result;

/**
 * SDK内部结果回调：成功带数据，失败带原因
 */
public interface ICallBack<T> {
    void onSuccess(T data);

    void onFail(String error);
}
