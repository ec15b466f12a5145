/*
 * Public entry point the game calls. Each action method stores the game's result listener in a
 * public static field and hands the work to SdkFacade, while the lifecycle methods forward each
 * Activity callback to the UC SDK manager and log it. The static listener fields are shared state
 * that the internal callbacks read later, so each call replaces the previous listener of the same
 * kind and only the latest one is notified. Call init first: login only shows a toast until init
 * succeeds, and pay only shows a toast until a login succeeds.
 */
package com.belvenor.jqgamesdk.common;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.belvenor.jqgamesdk.bean.cp.AuthInfo;
import com.belvenor.jqgamesdk.bean.cp.LoginInfo;
import com.belvenor.jqgamesdk.bean.cp.PaymentInfo;
import com.belvenor.jqgamesdk.bean.cp.RoleInfo;
import com.belvenor.jqgamesdk.fusion.UcSdkManager;
import com.belvenor.jqgamesdk.result.IResult;
import com.belvenor.jqgamesdk.result.OnExitListener;
import com.belvenor.jqgamesdk.result.SwitchAccountListener;

/**
 * SDK接口类
 */
public class JqGame {
    private static final String TAG = "JqGameInvoke";
    /**
     * These listener fields are read by SdkFacade and the callback classes in this package; null
     * means the game gave none, and results of that kind are dropped.
     */
    public static IResult<String> sIResultInit;
    public static IResult<LoginInfo> sIResultLoginInfo;
    public static IResult<String> sIResultPay;
    public static SwitchAccountListener sSwitchAccountListener;
    public static OnExitListener sOnExitListener;
    public static IResult<AuthInfo> sIResultCheckRealName;
    public static IResult<String> sIResultBind;
    /** 登录成功次数 */
    public static int sLoginSuccessTimes;

    /**
     * 初始化
     *
     * @param activity app主activity
     * @param result   返回回调，成功或失败
     */
    public static void init(@NonNull Activity activity, IResult<String> result) {
        // The listener must be stored before startInit, because the init flow reports through this
        // field.
        sIResultInit = result;
        SdkFacade.startInit(activity);
    }

    /**
     * 登录
     *
     * @param result 返回回调，成功或失败
     */
    public static void login(@NonNull Activity activity, IResult<LoginInfo> result) {
        sIResultLoginInfo = result;
        SdkFacade.startLogin(activity);
    }

    /**
     * 支付
     *
     * @param paymentInfo 支付相关信息
     * @param result      返回回调，成功或失败
     */
    public static void pay(@NonNull Activity activity, @NonNull PaymentInfo paymentInfo, IResult<String> result) {
        sIResultPay = result;
        SdkFacade.startPay(activity, paymentInfo);
    }

    /**
     * 提交上报角色信息
     *
     * @param roleInfo 角色信息
     */
    public static void commitRoleInfo(@NonNull RoleInfo roleInfo) {
        // Role data is reported even when nobody is logged in: SdkFacade then skips only the
        // server upload and still passes the data to the UC SDK.
        SdkFacade.commitRole(roleInfo);
    }

    /**
     * 切换账号，游戏调用的方法
     */
    public static void switchAccount() {
        SdkFacade.switchAccount();
    }

    /**
     * 注销回调监听，游戏调用
     */
    public static void setSwitchAccountListener(SwitchAccountListener listener) {
        // Replaces any earlier listener; SdkFacade.switchAccount calls it only while a user is
        // logged in.
        sSwitchAccountListener = listener;
    }

    /**
     * 登出
     */
    public static void logout() {
        // Has no effect unless a login has succeeded, and no game listener is notified on this
        // path.
        SdkFacade.logout();
    }

    /**
     * 不可见SDK类接收的生命周期
     * 活动开始
     */
    public static void onStart(@NonNull Activity activity) {
        UcSdkManager.getInstance().onStart(activity);
        Log.i(TAG, "onStart: ");
    }

    /**
     * 不可见SDK类接收的生命周期
     * 活动重开
     */
    public static void onRestart(@NonNull Activity activity) {
        UcSdkManager.getInstance().onRestart(activity);
        Log.i(TAG, "onRestart: ");
    }

    /**
     * 不可见SDK类接收的生命周期
     * 活动结果
     */
    public static void onActivityResult(@NonNull Activity activity, @NonNull int requestCode, @NonNull
            int resultCode, @NonNull Intent data) {
        UcSdkManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult:  requestCode: " + requestCode + "resultCode: " + resultCode);
    }

    /**
     * 不可见SDK类接收的生命周期
     * 创建
     */
    public static void onCreate(@NonNull Activity activity) {
        UcSdkManager.getInstance().onCreate(activity);
        Log.i(TAG, "onCreate: ");
    }

    /**
     * 不可见SDK类接收的生命周期
     * 活动暂停
     */
    public static void onPause(@NonNull Activity activity) {
        UcSdkManager.getInstance().onPause(activity);
        Log.i(TAG, "onPause: ");
    }

    /**
     * 不可见SDK类接收的生命周期
     * 活动恢复
     */
    public static void onResume(@NonNull Activity activity) {
        UcSdkManager.getInstance().onResume(activity);
        Log.i(TAG, "onResume: ");
    }

    /**
     * 不可见SDK类接收的生命周期
     * 活动停止
     */
    public static void onStop(@NonNull Activity activity) {
        UcSdkManager.getInstance().onStop(activity);
        Log.i(TAG, "onStop: ");
    }

    /**
     * 不可见SDK类接收的生命周期
     * 活动销毁
     */
    public static void onDestroy(@NonNull Activity activity) {
        UcSdkManager.getInstance().onDestroy(activity);
        Log.i(TAG, "onDestroy: ");
    }

    /**
     * 不可见SDK类接收的生命周期
     */
    public static void onNewIntent(@NonNull Activity activity, @NonNull Intent intent) {
        UcSdkManager.getInstance().onNewIntent(activity, intent);
        Log.i(TAG, "onNewIntent: ");
    }

    public static void exit(@NonNull Activity activity, OnExitListener onExitListener) {
        // The listener is stored before the exit call so that code handling the user's
        // confirmation can read it from sOnExitListener.
        sOnExitListener = onExitListener;
        SdkFacade.exitGame(activity);
    }

}
