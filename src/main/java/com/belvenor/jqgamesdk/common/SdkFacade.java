/*
 * Holds the SDK's global state and drives each operation behind JqGame. Two flags gate the flow:
 * initialized, set by onInitSuccess and needed before login, and loggedIn, set by the login
 * callbacks and needed before pay, logout, account switching and role upload. currentActivity,
 * saved by startInit, is the activity later used for UC init and role submission. The static
 * callbacks update the flags first and then forward results to the listeners the game stored in
 * JqGame. Logout, account switching and exit clean-up reset the flags and blank LoginSession's
 * uid, token and tempUid.
 */
package com.belvenor.jqgamesdk.common;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.uc.gamesdk.UCGameSdk;

import com.belvenor.jqgamesdk.bean.cp.LoginInfo;
import com.belvenor.jqgamesdk.bean.cp.PaymentInfo;
import com.belvenor.jqgamesdk.bean.cp.RoleInfo;
import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.fusion.UcSdkManager;
import com.belvenor.jqgamesdk.init.InitActivity;
import com.belvenor.jqgamesdk.pay.PayActivity;
import com.belvenor.jqgamesdk.result.ICallBack;
import com.belvenor.jqgamesdk.session.LoginSession;
import com.belvenor.jqgamesdk.utils.RequestBuilder;
import com.belvenor.jqgamesdk.utils.ResourceUtils;
import com.belvenor.jqgamesdk.utils.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

/**
 * SDK内部实现：初始化、登录、支付及回调状态
 */

public final class SdkFacade {

    /**
     * Package-private so the result callback classes in this package can set it directly.
     */
    static boolean loggedIn;
    private static boolean initialized;
    public static Activity currentActivity;

    /**
     * 启动初始化页面
     */
    protected static void startInit(@NonNull Activity activity) {
        // Saved before the activity starts, because initCallback later passes it to the UC SDK's
        // init.
        currentActivity = activity;
        activity.startActivity(new Intent(activity, InitActivity.class));
    }

    /**
     * 登录
     */
    protected static void startLogin(@NonNull Activity activity) {
        // Until onInitSuccess has run, login only shows a "please init first" toast, and no login
        // listener is called.
        if (initialized) {
            UcSdkManager.getInstance().login(activity);
        } else {
            ResourceUtils.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("please_init_first", "string")));
        }
    }

    /**
     * 支付
     */
    protected static void startPay(@NonNull Activity activity, @NonNull PaymentInfo paymentInfo) {
        // Without a login, the payment page is not opened and the game's pay listener is never
        // called; only a toast appears.
        if (loggedIn) {
            activity.startActivity(PayActivity.newIntent(activity, paymentInfo));
        } else {
            ResourceUtils.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("please_login_first", "string")));
        }
    }

    protected static void logout() {
        // A logout while already logged out is a no-op, so the UC logout is not repeated.
        if (loggedIn) {
            loggedIn = false;
            clearSession();
            UcSdkManager.getInstance().logout();
        }
    }

    /**
     * 切换账号
     */
    public static void switchAccount() {
        if (loggedIn) {
            // The flag and session fields are cleared and the game is notified before the UC logout call.
            loggedIn = false;
            clearSession();
            if (JqGame.sSwitchAccountListener != null) {
                JqGame.sSwitchAccountListener.onLogout();
            }
            UcSdkManager.getInstance().logout();
        }
    }

    /**
     * 提交角色，已登录时才上报服务器
     */
    protected static void commitRole(@NonNull RoleInfo roleInfo) {
        if (loggedIn) {
            // The server response is discarded and errors are swallowed, so upload failures are
            // invisible to the game.
            RetrofitUtils.getInstance().sendServer(RequestBuilder.getInstance().buildRoleRequest(roleInfo), new Observer<ResultContent<JSONObject>>() {
                @Override
                public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                }

                @Override
                public void onNext(@io.reactivex.annotations.NonNull ResultContent<JSONObject> content) {

                }

                @Override
                public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
        // Runs whether or not the user is logged in, using the activity saved by startInit rather
        // than one passed by the game.
        UcSdkManager.getInstance().submitRoleData(currentActivity, roleInfo);
    }

    // region 内部回调
    /**
     * 登录回调
     */
    public static ICallBack<LoginInfo> loginCallback = new ICallBack<LoginInfo>() {
        @Override
        public void onSuccess(LoginInfo info) {
            // Stores only tempUid; LoginSession.uid is left as it was.
            LoginSession.tempUid = info.getUid();
            loggedIn = true;
            if (JqGame.sIResultLoginInfo != null) {
                JqGame.sIResultLoginInfo.onSuccess(info);
            }
        }

        @Override
        public void onFail(String error) {
            loggedIn = false;
            if (JqGame.sIResultLoginInfo != null) {
                JqGame.sIResultLoginInfo.onFail(error);
            }
        }
    };

    /**
     * 支付回调
     */
    public static ICallBack<String> payCallback = new ICallBack<String>() {
        @Override
        public void onSuccess(String info) {
            if (JqGame.sIResultPay != null) {
                JqGame.sIResultPay.onSuccess(info);
            }
        }

        @Override
        public void onFail(String error) {
            if (JqGame.sIResultPay != null) {
                JqGame.sIResultPay.onFail(error);
            }
        }
    };

    public static void onInitSuccess(String result) {
        initialized = true;
        if (JqGame.sIResultInit != null) {
            JqGame.sIResultInit.onSuccess(result);
        }
    }

    public static void onInitFail(String result) {
        initialized = false;
        if (JqGame.sIResultInit != null) {
            JqGame.sIResultInit.onFail(result);
        }
    }

    /**
     * 初始化回调
     */
    public static ICallBack<String> initCallback = new ICallBack<String>() {
        @Override
        public void onSuccess(String info) {
            // Success here only starts the UC SDK init; initialized stays false until
            // onInitSuccess is called.
            UcSdkManager.getInstance().init(currentActivity);
        }

        @Override
        public void onFail(String error) {
            onInitFail(error);
        }
    };
    /* endregion 内部回调*/

    private static void clearSession() {
        // Blank strings rather than null, so readers of LoginSession get "" after logout.
        LoginSession.uid = "";
        LoginSession.token = "";
        LoginSession.tempUid = "";
    }

    /**
     * 退出游戏时清理：登录、初始化状态、会话和保存的activity
     */
    public static void cleanUpOnExit() {
        loggedIn = false;
        initialized = false;
        clearSession();
        currentActivity = null;
    }

    public static void refreshSession() {
        // Makes tempUid equal to the current uid; for example, after a login that stored uid
        // "123", both fields hold "123".
        LoginSession.tempUid = LoginSession.uid;
    }

    protected static void exitGame(@NonNull Activity activity) {
        try {
            // The null second argument passes no listener to the UC exit call. If the SDK lacks an
            // activity or is not initialized, the exception is only printed and the method
            // returns.
            UCGameSdk.defaultSdk().exit(activity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }
}
