/*
 * Success-or-failure callback the game implements; a failure arrives as a message string.
 */
package com.belvenor.jqgamesdk.result;

/**
 * 交给游戏的结果回调：成功带数据，失败带原因
 */
public interface IResult<T> {
    void onSuccess(T data);

    void onFail(String error);
}
