/*
 * Singleton that ties UCGameSdk to SdkFacade's callbacks and the backend reached through
 * RetrofitUtils. init registers sdkEventReceiver and initializes the SDK, so it must run before
 * login, pay or role submission. The SDK then drives the flow through events. A login event
 * delivers a sid that requestFusionLogin exchanges with the backend before LoginSession and
 * SdkFacade.loginCallback are updated. For payment, createOrder asks the backend for a signed
 * order, startPay hands it to UCGameSdk.pay, and an order event reports success to
 * SdkFacade.payCallback. The activity lifecycle hooks only log.
 */
package com.belvenor.jqgamesdk.fusion;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.belvenor.jqgamesdk.session.LoginSession;
import com.belvenor.jqgamesdk.bean.cp.LoginInfo;
import com.belvenor.jqgamesdk.bean.cp.PaymentInfo;
import com.belvenor.jqgamesdk.bean.cp.RoleInfo;
import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.common.JqGame;
import com.belvenor.jqgamesdk.common.SdkFacade;
import com.belvenor.jqgamesdk.fusion.body.ResultAddOrderBody;
import com.belvenor.jqgamesdk.fusion.body.ResultFusionLoginBody;
import com.belvenor.jqgamesdk.utils.LogUtils;
import com.belvenor.jqgamesdk.utils.RequestBuilder;
import com.belvenor.jqgamesdk.utils.ResourceUtils;
import com.belvenor.jqgamesdk.utils.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class UcSdkManager {
    private static final String logTag = "UC_SDK";
    /**
     * volatile is needed for double-checked locking, so another thread never sees a partly
     * constructed instance.
     */
    private static volatile UcSdkManager instance = null;

    /**
     * Passed to ParamInfo.setGameId during init.
     */
    private static final int gameId = 756709;

    /**
     * Set by onCreate and never reset here; the lifecycle hooks log only while it is true.
     */
    public boolean activityCreated = false;

    private UcSdkManager() {
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from creating two instances.
     */
    public static UcSdkManager getInstance() {
        if (instance == null) {
            synchronized (UcSdkManager.class) {
                if (instance == null) {
                    instance = new UcSdkManager();
                }
            }
        }
        return instance;
    }

    public void onCreate(Activity activity) {
        activityCreated = true;
    }

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // SDK事件监听
    public SDKEventReceiver sdkEventReceiver = new SDKEventReceiver() {
        // The handlers for events 1 and 2 behave the same as those in EventReceiver, ignoring the
        // SDK's message and sending resource text.
        @Subscribe(event = 1)
        private void onInitSuccess() {
            LogUtils.log("====SDKEventReceiver", "initSucc");
            SdkFacade.onInitSuccess(ResourceUtils.getString(ResourceUtils.getResourceId("init_success", "string")));
        }

        @Subscribe(event = 2)
        private void onInitFailed(String message) {
            LogUtils.log("====SDKEventReceiver", "initFailed");
            SdkFacade.onInitFail(ResourceUtils.getString(ResourceUtils.getResourceId("init_fail", "string")));
        }

        @Subscribe(event = 5)
        private void onLoginFail(final String message) {
            LogUtils.log("====SDKEventReceiver", "login fail:" + message);
            // Unlike init failure, the SDK's own message reaches the login callback unchanged.
            notifyLoginFail(message);
        }

        @Subscribe(event = 4)
        private void onLoginSuccess(String sid) {
            LogUtils.log("====SDKEventReceiver", "login sid :" + sid);
            // Login success is reported only after the backend accepts this sid, not when the SDK
            // event fires.
            requestFusionLogin(sid);
        }


        @Subscribe(event = 7)
        private void onCreateOrder(OrderInfo orderInfo) {
            // A null order is ignored, so no pay callback fires.
            if (orderInfo != null) {
                LogUtils.log("====Create_Order","orderId:" + orderInfo.getOrderId() + " payWayName:" + orderInfo.getPayWayName() + " payWay:"
                        + orderInfo.getPayWay() + " orderAmount" + orderInfo.getOrderAmount());
                // The pay callback receives the SDK's orderId, not the backend's cpOrderId.
                notifySuccess(orderInfo.getOrderId());
            }
        }

        @Subscribe(event = 15)
        private void onExit() {
            // The listener's onExit runs first, then the process is killed. With no listener
            // registered the event does nothing and the process stays alive.
            if (JqGame.sOnExitListener != null) {
                JqGame.sOnExitListener.onExit();
                android.os.Process.killProcess(android.os.Process.myPid());
            }

        }

        @Subscribe(event = 16)
        private void onEmptyEvent() {
        }

    };

    private void notifySuccess(String message) {
        if (SdkFacade.payCallback != null) {
            SdkFacade.payCallback.onSuccess(message);
        }
    }

    private void notifyFailure(String message) {
        // The toast is shown even when no pay callback is registered.
        ResourceUtils.showToast(message);
        if (SdkFacade.payCallback != null) {
            SdkFacade.payCallback.onFail(message);
        }

    }

    public void onPause(Activity activity) {
        if (activityCreated) {
            Log.i(logTag, "AppActivity:onPause is repeat activity!");
        }
    }

    public void onStart(Activity activity) {
        if (activityCreated) {
            Log.i(logTag, "onStart is repeat activity!");
        }
    }

    public void onStop(Activity activity) {
        if (activityCreated) {
            Log.i(logTag, "onStop is repeat activity!");
        }
    }

    public void onDestroy(Activity activity) {
        // The receiver is removed when the activity is destroyed; a later init registers it again.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(sdkEventReceiver);
        if (activityCreated) {
            Log.i(logTag, "onDestroy is repeat activity!");
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        if (activityCreated) {
            Log.i(logTag, "onActivityResult is repeat activity!");
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        if (activityCreated) {
            Log.i(logTag, "onNewIntent is repeat activity!");
        }
    }

    public void onResume(Activity activity) {
        if (activityCreated) {
            Log.i("onResume", "is repeat activity!");
        }
    }

    public void onRestart(Activity activity) {
        if (activityCreated) {
            Log.i(logTag, "onRestart is repeat activity!");
        }
    }

    public void logout() {
        // Exceptions are only printed, so the caller gets no callback when logout cannot run.
        try {
            UCGameSdk.defaultSdk().logout(SdkFacade.currentActivity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    public void login(Activity activity) {
        try {
            // Success arrives later through the event-4 handler. The exceptions raised
            // synchronously here are turned into a login-failure callback at once.
            UCGameSdk.defaultSdk().login(activity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
            notifyLoginFail(ResourceUtils.getString(ResourceUtils.getResourceId("login_fail", "string")));
        } catch (AliNotInitException e) {
            e.printStackTrace();
            notifyLoginFail(ResourceUtils.getString(ResourceUtils.getResourceId("login_fail", "string")));
        }
    }

    public void init(Activity activity) {
        UCGameSdk.defaultSdk().registerSDKEventReceiver(sdkEventReceiver);
        LogUtils.log("====init", "init");
        /** 获取activity的intent，以及intent中的data */
        Intent intent = activity.getIntent();
        // Pull-up data is taken from the intent's URI, falling back to the "data" extra; if
        // neither is present it stays null and is passed on as is.
        String extra = intent.getDataString();
        //如果没有获取Uri信息，则getDataString返回Null,需要通过getStringExtra 获取Bundle信息
        if (TextUtils.isEmpty(extra)) {
            extra = intent.getStringExtra("data");
        }
        /** 创建初始化参数实例 */
        ParamInfo gameParamInfo = new ParamInfo();
        gameParamInfo.setGameId(gameId);
        gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
        /** 调用初始化接口 */
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gameParamInfo);
        sdkParams.put("pullup_info", extra);
        try {
            // The outcome is reported asynchronously through the event-1 and event-2 handlers, not
            // by this call.
            UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    private void notifyLoginFail(String message) {
        // LoginSession is reset to empty strings, not null, so no credentials from an earlier
        // login survive a failure.
        LoginSession.userName = "";
        LoginSession.token = "";
        LoginSession.createTime = "";
        if (SdkFacade.loginCallback != null) {
            SdkFacade.loginCallback.onFail(message);
        }
    }

    public void submitRoleData(Activity activity, RoleInfo roleInfo) {
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("roleId", roleInfo.getUid());
        sdkParams.put("roleName", roleInfo.getRoleName());
        // getRoleLev must hold a decimal integer string, for example "12" becomes 12L; anything
        // else throws NumberFormatException out of this method, which is not caught here.
        sdkParams.put("roleLevel", Long.parseLong(roleInfo.getRoleLev()));
        sdkParams.put("roleCTime", ResourceUtils.parseTime(LoginSession.createTime));
        sdkParams.put("zoneId", roleInfo.getGameServerId());
        // Both zone fields receive the game server ID.
        sdkParams.put("zoneName", roleInfo.getGameServerId());
        try {
            UCGameSdk.defaultSdk().submitRoleData(activity, sdkParams);
        } catch (AliNotInitException e) {
            e.printStackTrace();
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    private void requestFusionLogin(String sid) {
        RetrofitUtils.getInstance().fusionLogin(RequestBuilder.getInstance().createFusionLoginRequest(sid),
                new Observer<ResultContent<ResultFusionLoginBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultContent<ResultFusionLoginBody> resultFusionLoginBodyResultContent) {
                        // Only "00000" counts as success. The listed codes fall into default
                        // together with every other code and get identical failure handling.
                        switch (resultFusionLoginBodyResultContent.getHead().getResponseCode()) {
                            case "00000":
                                ResultFusionLoginBody body = resultFusionLoginBodyResultContent.getBody();
                                onLoginSuccess(body.getUid(), body.getUserName(), body.getToken());
                                break;
                            case "30047":
                            case "30010":
                            case "30002":
                            default:
                                String message = ResourceUtils.getString(ResourceUtils.getResourceId("login_fail", "string"));
                                notifyLoginFail(message);
                                ResourceUtils.showToast(message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors get the same failure message, callback and
                        // toast as a rejected response.
                        String message = ResourceUtils.getString(ResourceUtils.getResourceId("login_fail", "string"));
                        notifyLoginFail(message);
                        ResourceUtils.showToast(message);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void onLoginSuccess(String uid, String userName, String token) {
        // The token is stored even without a login callback, while userName is set only when a
        // callback is registered.
        LoginSession.token = token;
        LoginInfo result = new LoginInfo(uid, token);
        if (SdkFacade.loginCallback != null) {
            LoginSession.userName = userName;
            SdkFacade.loginCallback.onSuccess(result);
        }
    }

    public void createOrder(PaymentInfo paymentInfo) {
        RetrofitUtils.getInstance().addOrder(RequestBuilder.getInstance().createAddOrderRequest(paymentInfo), new Observer<ResultContent<ResultAddOrderBody>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultContent<ResultAddOrderBody> resultContent) {
                switch (resultContent.getHead().getResponseCode()) {
                    case "00000":
                        // A successful reply goes straight to the SDK pay screen; the final result
                        // comes later through the event-7 handler or is not reported.
                        startPay(resultContent.getBody());
                        break;
                    default:
                        // Any non-"00000" code produces the pay_fail text as a toast and a failure
                        // callback.
                        notifyFailure(ResourceUtils.getString(ResourceUtils.getResourceId("pay_fail", "string")));
                }
            }

            @Override
            public void onError(Throwable e) {
                notifyFailure(ResourceUtils.getString(ResourceUtils.getResourceId("pay_fail", "string")));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void startPay(ResultAddOrderBody body) {
        SDKParams sdkParams = new SDKParams();
        // Every field, including sign and signType, is copied unchanged from the backend reply, so
        // the client never computes the signature.
        sdkParams.put("callbackInfo", body.getCallbackInfo());
        sdkParams.put("notifyUrl", body.getNotifyUrl());
        sdkParams.put("amount", body.getAmount());
        sdkParams.put("cpOrderId", body.getCpOrderId());
        sdkParams.put("accountId", body.getAccountId());
        sdkParams.put("signType", body.getSignType());
        sdkParams.put("sign", body.getSign());
        try {
            // Uses SdkFacade.currentActivity instead of a parameter, so that activity must be set
            // before paying. Both SDK exceptions become a pay failure.
            UCGameSdk.defaultSdk().pay(SdkFacade.currentActivity, sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
            notifyFailure(ResourceUtils.getString(ResourceUtils.getResourceId("pay_fail", "string")));
        } catch (AliNotInitException e) {
            e.printStackTrace();
            notifyFailure(ResourceUtils.getString(ResourceUtils.getResourceId("pay_fail", "string")));
        }
    }
}
