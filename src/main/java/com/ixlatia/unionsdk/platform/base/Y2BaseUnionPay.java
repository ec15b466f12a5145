/*
 * Base class for payment channels: it tracks pending orders in the private "y2_order" preferences
 * file, asks the server whether they were paid, and reports outcomes to the game through
 * onCallBack with numeric codes (31, 32, 33, 91, 112, 201, 202, -1). init must succeed first,
 * because it stores the parameter map whose "appId" every request helper reads and opens the
 * preferences that all order bookkeeping uses. Requests go through four helpers around NetUtil;
 * two of them show a progress dialog while waiting. A shared static BillingHandler turns delayed
 * messages into order checks or the notice fetch, and onStart posts the notice message. The
 * user-id lookup and the recharge list are chained: getRechargeList, then getSDKUID if no id is
 * stored, then getRechargeResult.
 */
package com.ixlatia.unionsdk.platform.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ixlatia.unionsdk.platform.application.Y2BaseApplication;
import com.ixlatia.unionsdk.platform.callbacks.Y2UnionSdkHttpListener;
import com.ixlatia.unionsdk.platform.dialog.Y2NoticeDialog;
import com.ixlatia.unionsdk.platform.net.AES;
import com.ixlatia.unionsdk.platform.net.Constants;
import com.ixlatia.unionsdk.platform.net.NetUtil;
import com.ixlatia.unionsdk.platform.netresponse.BaseResult;
import com.ixlatia.unionsdk.platform.utils.DeviceId;
import com.ixlatia.unionsdk.platform.utils.LogUtils;
import com.ixlatia.unionsdk.platform.utils.ResourceUtil;
import com.ixlatia.unionsdk.platform.utils.TimeUtils;
import com.ixlatia.unionsdk.platform.utils.UmengUtils;
import com.ixlatia.unionsdk.platform.utils.UtilTool;
import com.ixlatia.unionsdk.platform.utils.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 支付基类
 */

public class Y2BaseUnionPay extends Y2BasePayPre {

    /**
     * Plain-text user id kept in memory. It is stored AES-encrypted under "sdk_uid" in
     * billingPreferences, and getRechargeResult refuses to query while it is empty.
     */
    public String sdk_uid="";
    /**
     * Null until init gets past the appId check. Each pending order is stored as a JSON string
     * keyed by its order number, with an int retry counter under "ci_" plus that number. The
     * "sdk_uid" entry lives here too, which is why the order scans skip the "sdk_" prefix.
     */
    public SharedPreferences billingPreferences;
    /**
     * Map given to init. The request helpers read "appId" from it, so they must not run before
     * init has stored it.
     */
    protected Map<String, String> data;
    /**
     * One notice dialog, created lazily by getNotice and reused. A confirm click or onDestroy sets
     * it back to null, so the next getNotice builds a fresh one.
     */
    private Y2NoticeDialog y2NoticeDialog = null;
    /**
     * True only when the map holds the exact string "true" under "isOnlineGame". A null map, a
     * missing key or any other value gives false.
     */
    protected boolean isOnlineGame = false;
    /**
     * 当前是否在前台
     */
    private boolean isCurrentRunningForeground = false;
    /**
     * What BillingHandler.handleMessage does with each message: 0 runs checkOrder on the UI
     * thread, 1 runs getNotice on the UI thread, and 2 runs checkOrderReplacement on the handler's
     * own thread.
     */
    protected static final int Y2BILLING_STATE = 0;
    protected static final int Y2LIMIT_LOGIN_STATE = 1;
    protected static final int Y2REPLACEMENT_STATE = 2;
    /**
     * Static, so each new instance replaces the handler for every instance. onDestroy clears all
     * of its queued messages, whoever posted them.
     */
    protected static Handler handler;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so instances must
     * be created on a thread that has one, normally the main thread.
     */
    public Y2BaseUnionPay() {
        handler = new BillingHandler(this);
    }

    /**
     * Kept for older callers; passes a null Bundle to the three-argument init.
     */
    @Deprecated
    public final synchronized void init(Activity activity, Map<String, String> map) {
        this.init(activity, null, map);
    }

    /**
     * 必须在主线程中初始化
     */
    public final synchronized void init(Activity activity, Bundle data, final Map<String, String> paramMap) {
        // Base setup runs before the appId check, so it happens even when init returns early
        // below.
        super.init(activity);
        this.data = paramMap;
        // Checked against the stored map, so a null map simply gives false.
        this.isOnlineGame = this.data != null && "true".equals(this.data.get("isOnlineGame"));//判断是否为网游，默认为单机
        // Without an appId, init reports -1 and returns before billingPreferences is opened. The
        // order, user-id and recharge methods need a successful init.
        if (paramMap == null || paramMap.get("appId") == null) {
            onCallBack(-1, "Please check if the appId is correct!");
            Log.e("ixlatia", "Please check if the appId is correct!");
            return;
        }
        // Only warns, with the toast shown on the UI thread; initialisation still continues off the main thread.
        if (!isMainThread()) {
            LogUtils.i("ixlatia", "Error:Y2UnionPayManager->init() must be called in the main thread！");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "Error:Y2UnionPayManager->init() must be called in the main thread！", Toast.LENGTH_SHORT).show();
                }
            });
        }
        LogUtils.i("ixlatia", "-----------init-----------");
        // Opens the private file that holds pending orders, their retry counters and the encrypted
        // user id.
        billingPreferences = activity.getSharedPreferences("y2_order", Context.MODE_PRIVATE);
        // Runs the Bundle overload and then the no-argument overload of init, both after
        // billingPreferences has been set.
        init(data);
        init();
        if (Constants.DEBUG) {
            // Debug builds only: a toast joins appId, channel, package name and server host with
            // "&" for a quick check of the configuration.
            Toast.makeText(activity, paramMap.get("appId") + "&" + getSdkChannel() + "&" + UtilTool.getPackageName(activity) + "&" + Constants.SERVER_HOST, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 保存待校验的订单信息，以订单号为键
     */
    protected final void saveBillingInfo(String cpOrder, String y2Order, String orderNo, String money, String payId) {
        JSONObject billingInfo = new JSONObject();
        try {
            billingInfo.put("productId", orderNo);
            billingInfo.put("amountFen", money);
            billingInfo.put("extendInfo", payId);
            billingInfo.put("cpOrder", cpOrder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.i("ixlatia", "libBase保存的订单号:" + y2Order);
        // Saving the same y2Order again overwrites the entry and resets its counter to 0. If a put
        // above failed, the partly filled JSON is still saved.
        billingPreferences.edit()
                .putInt("ci_" + y2Order, 0)
                .putString(y2Order, billingInfo.toString())
                .apply();
    }

    /**
     * 清除当前成功订单号
     */
    public final void clearBillingInfo(String orderid) {
        if (!TextUtils.isEmpty(orderid) && !"null".equals(orderid)) {
            billingPreferences.edit()
                    .remove(orderid)
                    .remove("ci_" + orderid)
                    .apply();
        }
        LogUtils.i("ixlatia", "libBase清理订单号:ci_:===========" + orderid);
    }

    /**
     * 检测支付重登陆的订单
     */
    private synchronized void checkOrder() {

        // getAll is read once, before the loop. Removals and counter writes made inside the loop
        // do not change which keys are visited or their values.
        Map<String, ?> allOrders = billingPreferences.getAll();

        for (String key : allOrders.keySet()) {

            // Skips the retry counters and the encrypted user id, which share this file with the
            // orders.
            if (key.startsWith("ci_") || key.startsWith("sdk_"))
                continue;
            int count = billingPreferences.getInt("ci_" + key, 0);
            if (count >= 2) {
                billingPreferences.edit()
                        .remove(key)
                        .remove("ci_" + key)
                        .apply();
                LogUtils.i("y2order_Share", "移除掉的订单号：" + key);
            } else {
                billingPreferences.edit().putInt("ci_" + key, count + 1).apply();
                LogUtils.i("y2order_Share", "本地订单号：" + key + "次数：" + count);
            }
            try {
                // The value is the JSON written by saveBillingInfo. A value that does not parse is
                // deleted in the catch below.
                final JSONObject value = new JSONObject(allOrders.get(key) + "");
                Map<String, String> param = new TreeMap<>();
                param.put("y2order", key);//订单号
                // Each order starts its own request and its own progress dialog, so several checks
                // can be in flight at once.
                getSimpleDataFromServerUI(Constants.IXLATIA_QUERY_SUCC_URL, "正在校验订单...", param, new Y2UnionSdkHttpListener() {
                    @Override
                    public void onResponse(int code, String msg) {
                        boolean hasLogOrder = false;
                        try {
                            JSONObject jo = new JSONObject(msg);
                            // An order counts as paid only when the reply's code is 0 and
                            // data.channelNotifyStatus is 1. Only then is it removed and reported.
                            if (jo.getInt("code") == 0) {//已支付
                                JSONObject jsonObject = jo.getJSONObject("data");

                                if (1 == jsonObject.getInt("channelNotifyStatus")) {
                                    hasLogOrder = true;
                                    billingPreferences.edit()
                                            .remove(key)
                                            .remove("ci_" + key)
                                            .apply();
                                    // The channel trade order is passed as the string "null";
                                    // product id and amount come from the stored JSON.
                                    notifyPaymentSuccess(value.getString("cpOrder"), value.getString("extendInfo"), key, "null", value.getString("productId"), value.getString("amountFen"));
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Every other outcome reports 33: unpaid, a parse error, or a failed
                        // request. getSimpleDataFromServerUI delivers request failures through
                        // onResponse with the error message as msg.
                        if (!hasLogOrder) {
                            onCallBack(33, "未查询到已支付订单！");
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // 查询失败
                        onCallBack(33, "订单校验失败！");
                    }
                });
            } catch (JSONException e) {
                // A stored value that is not JSON is dropped together with its counter, so it is
                // not retried.
                billingPreferences.edit()
                        .remove(key)
                        .remove("ci_" + key)
                        .apply();
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取活动激活码
     */
    public final void getGiftForHungryDragon(final Map<String, String> paramMap) {
        if (UtilTool.isNetworkConnected(activity)) {
            String gift_id = paramMap.get("number");
            final Map<String, String> params = new HashMap<>();
            if (paramMap.containsKey("deviceid")) {
                params.put("deviceid", paramMap.get("deviceid"));
            } else {
                params.put("deviceid", UtilTool.getDeviceId(activity));
            }
            if (paramMap.containsKey("udid")) {
                params.put("udid", paramMap.get("udid"));
            } else {
                params.put("udid", DeviceId.getDeviceUDID(activity));
            }
            if (paramMap.containsKey("uid")) {
                params.put("uid", paramMap.get("uid"));  //当前用户id，如无，请空着
            } else {
                params.put("uid", "");  //当前用户id，如无，请空着
            }
            params.put("number", gift_id);  //礼包id
            params.put("dtype", Build.MODEL);  //手机型号
            params.put("version_int", UtilTool.getVerCode(activity));
            params.put("version_name", UtilTool.getVerName(activity));
            // Unix time in seconds.
            params.put("time", System.currentTimeMillis() / 1000 + "");  //时间戳
            // A fresh random id; the reply must echo it in req_id, or it is treated as a failure.
            params.put("req_id", UUID.randomUUID().toString());

            getSimpleDataFromServer(params, Constants.IXLATIA_SOFT_URL, new Y2UnionSdkHttpListener() {
                @Override
                public void onResponse(int code, String msg) {
                    try {
                        JSONObject forUrl = new JSONObject(msg);
                        String Mes = forUrl.getString("msg");

                        // org.json's getString also returns numbers as text, so a numeric or
                        // quoted code both parse. A non-numeric code throws and ends in the "8"
                        // callback.
                        int reCode = Integer.valueOf(forUrl.getString("code"));

                        LogUtils.i("+++++++message++++++++++", Mes);
                        LogUtils.i("+++++++code++++++++++", code + "");

                        if (reCode == 0) {
                            String req_id = forUrl.getString("req_id");
                            if (req_id.equals(params.get("req_id"))) {
                                // The reply's "gift_id" field carries the activation code handed
                                // to the game.
                                final String data = forUrl.getString("gift_id"); // data 就是请求到的激活码
                                // 得到激活码
                                onCallBack(112, data);
                            } else {
                                //申请激活码失败
                                onCallBack(112, "8");
                                LogUtils.i("ixlatia", "error:req_id!=rep_id");
                            }
                        } else {
                            //申请激活码失败
                            onCallBack(112, "8");
                            LogUtils.i("ixlatia", "error:" + reCode);
                        }
                    } catch (Exception e) {
                        onCallBack(112, "8");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    // 错误处理
                    LogUtils.i("ixlatia", "onError:" + code + "&" + msg);
                    onCallBack(112, "8");
                }
            });
        } else {
            //申请激活码失败
            onCallBack(112, "8");
            LogUtils.i("ixlatia", "net error");
        }

    }

    @Override
    @CallSuper
    public void onDestroy() {
        // Clearing the shared handler also drops messages posted by notifyPaymentSuccess. A
        // success callback still inside its 5-second delay is not delivered.
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (y2NoticeDialog != null) {
            y2NoticeDialog.dismiss();
            y2NoticeDialog = null;
        }
    }

    /**
     * 获取通知
     */
    private final void getNotice() {
        if (y2NoticeDialog == null) {
            y2NoticeDialog = new Y2NoticeDialog(activity);
        } else {
            if (checkDialogOpen()) {
                return;
            }
        }


        if (UtilTool.isNetworkConnected(activity)) {
            final Map<String, String> param = new HashMap<>();
            param.put("game_name", UtilTool.getApplicationName(activity));
            param.put("version_int", UtilTool.getVerCode(activity));
            param.put("version_name", UtilTool.getVerName(activity));
            getSimpleDataFromServer(param, Constants.IXLATIA_NOTICE_URL, new Y2UnionSdkHttpListener() {
                @Override
                public void onResponse(int code, String msg) {
                    LogUtils.i("TAG", msg + "");
                    if (msg == null || "".equals(msg) || code != 0) {
                        loadFromLocal();
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        // Only type 1 notices are cached and shown. Any other type does nothing
                        // and does not fall back to the cached copy.
                        int type = jsonObject.getInt("type");
                        if (type == 1) {
                            String content = jsonObject.getString("content");
                            String start = jsonObject.getString("start");
                            LogUtils.i("TAG", TimeUtils.timeStamp2Date(start, "yyyy-MM-dd HH:mm:ss"));
                            String end = jsonObject.getString("end");
                            LogUtils.i("TAG", TimeUtils.timeStamp2Date(end, "yyyy-MM-dd HH:mm:ss"));
                            String title = jsonObject.getString("title");
                            LogUtils.i("ixlatia", title);
                            LogUtils.i("ixlatia", content);
                            Map<String, String> map = new TreeMap<>();
                            map.put("type", "" + jsonObject.getInt("type"));
                            map.put("content", content);
                            map.put("start", start);
                            map.put("end", end);
                            map.put("title", title);
                            // code is saved as text so that loadFromLocal can require "0" before
                            // showing the cached notice.
                            map.put("code", "" + code);
                            // MaptoJson returns encrypted text, so the cached copy can be read
                            // back only by loadFromLocal's aesDecrypt.
                            UtilTool.savePreferencesMap(activity, "datas", MaptoJson(map));
                            LogUtils.i("ixlatia", MaptoJson(map));
                            if (code == 0) {
                                if (TimeUtils.TimeCompare(start, end)) {
                                    dialogShow(title, content, start, end);
                                } else {
                                    dialogShow(title, content, start, end);
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(int code, String msg) {
                    LogUtils.i("ixlatia", code + "&" + msg);
                    loadFromLocal();
                }
            });

        } else {
            loadFromLocal();
        }

    }

    /**
     * Shows the last cached notice when the server cannot be used. It reads "datas" from
     * UtilTool's preferences first and uses the "limit_json" string resource only when no cached
     * value exists.
     */
    private void loadFromLocal() {
        Map<String, String> data = UtilTool.getPreferencesMap(activity);
        String datas = null;
        if (data.containsKey("datas")) {
            LogUtils.i("ixlatia", "load f xml");
            datas = data.get("datas");
            LogUtils.i("ixlatia", datas);
        }
        // True only for a null or empty value. A cached literal "null" skips the resource and is
        // then treated as nothing by the next check.
        if (TextUtils.isEmpty(datas) && !"null".equalsIgnoreCase(datas)) {
            LogUtils.i("ixlatia", "load f sp");
            datas = activity.getString(ResourceUtil.getStringId(activity, "limit_json"));
            LogUtils.i("ixlatia", datas + "");
        }

        if (TextUtils.isEmpty(datas) || "null".equalsIgnoreCase(datas)) {
            LogUtils.i("ixlatia", "load f local and sp is null");
        } else {
            try {
                // Both sources must hold AES-encrypted JSON in the shape written by MaptoJson.
                String noticeJs = AES.getInstance().aesDecrypt(datas);
                LogUtils.i("ixlatia", noticeJs);
                JSONObject jsonObject = new JSONObject(noticeJs);
                // Cached fields are strings, so type and code are parsed. A non-numeric value
                // throws, and the exception is logged with no dialog shown.
                if (1 == Integer.parseInt(jsonObject.getString("type")) && Integer.parseInt(jsonObject.getString("code")) == 0) {
                    String content = jsonObject.getString("content");
                    String start = jsonObject.getString("start");
                    String end = jsonObject.getString("end");
                    String title = jsonObject.getString("title");
                    if (TimeUtils.TimeCompare(start, end)) {
                        dialogShow(title, content, start, end);
                    } else {
                        dialogShow(title, content, start, end);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Copies every entry into a JSONObject and returns the AES-encrypted JSON text, not plain
     * JSON. A failed put skips only that entry.
     */
    private static String MaptoJson(Map<String, String> map) {
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            try {
                jsonObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return AES.getInstance().aesEncrypt(jsonObject.toString());
    }

    /**
     * False when the dialog was never created or has been cleared after a confirm click.
     */
    private boolean checkDialogOpen() {
        return y2NoticeDialog != null && y2NoticeDialog.isShowing();
    }

    /**
     * Needs y2NoticeDialog to exist; getNotice creates it before any path that reaches here. If
     * automatic time is off, a fixed prompt is shown whose confirm reports 91. Otherwise
     * TimeCompare(start, end) chooses the listener: true gives a dismiss-only notice, false
     * reports 91 on confirm.
     */
    private void dialogShow(final String title, final String content, final String start, final String end) {
        int value = 1;
        try {
            // Reads the system auto-time flag, defaulting to 1 (on) if it is absent. A read
            // failure also keeps 1, so the check does not block.
            value = Settings.System.getInt(activity.getContentResolver(), Settings.System.AUTO_TIME, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (value == 0) {
            y2NoticeDialog.setConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    y2NoticeDialog.dismiss();
                    y2NoticeDialog = null;
                    onCallBack(91, "限制登录！");
                }
            }).show("提示", "请修改系统时间为自动设置状态后重新进入游戏！");
            return;
        }
        // If the time comparison throws, b stays false and the confirm click reports 91.
        boolean b = false;
        try {
            b = TimeUtils.TimeCompare(start, end);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (b) {
            y2NoticeDialog.setConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    y2NoticeDialog.dismiss();
                    y2NoticeDialog = null;
                }
            }).show(title, content);
        } else {
            y2NoticeDialog.setConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    y2NoticeDialog.dismiss();
                    y2NoticeDialog = null;
                    onCallBack(91, "限制登录！");
                }
            }).show(title, content);
        }
    }

    /**
     * 获取公共数据
     *
     * @param param           数据包
     * @param URL             请求的地址
     * @param sdkHttpListener 请求结果回调
     */
    protected void getSimpleDataFromServer(Map<String, String> param, String URL, final Y2UnionSdkHttpListener sdkHttpListener) {
        // Adds channel, appid and channel_id to the caller's map, so the map must be mutable and
        // is changed for the caller. Success always reaches onResponse with code 0 and the raw
        // content; failures go to onError with NetUtil's error code.
        param.put("channel", getSdkChannel());
        param.put("appid", "" + data.get("appId"));
        param.put("channel_id", Y2BaseApplication.CHANNEL_ID);
        LogUtils.i("ixlatia", "礼包码请求的数据===========" + param.toString());
        NetUtil.getInstance().requestSimpleDataFromServer(param, URL, new NetUtil.IRequestListener() {

            @Override
            public void onRequestError(int type, int errorCode, String message) {
                sdkHttpListener.onError(errorCode, message);
            }

            @Override
            public void onRequestSuccess(BaseResult result) {
                sdkHttpListener.onResponse(0, result.getmContent());
            }
        });
    }

    /**
     * 提交给服务器
     *
     * @param URL             请求的地址
     * @param message         进度框提示文字
     * @param param           数据包
     * @param sdkHttpListener 请求结果回调
     */
    protected void getSimpleDataFromServerUI(String URL, String message, Map<String, String> param, final Y2UnionSdkHttpListener sdkHttpListener) {
        param.put("channel", getSdkChannel());
        param.put("appid", "" + data.get("appId"));
        param.put("channel_id", Y2BaseApplication.CHANNEL_ID);
        final ProgressDialog mProgress = ViewUtils.showProgress(activity, null, message, false, false);
        mProgress.show();
        NetUtil.getInstance().sendOrderInfo(activity, URL, param, new NetUtil.IRequestListener() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                mProgress.cancel();
                sdkHttpListener.onResponse(0, result.getmContent());
            }

            @Override
            public void onRequestError(int type, int errorCode, String message) {
                mProgress.cancel();
                sdkHttpListener.onResponse(errorCode, message);
            }
        });
    }

    /**
     * 初始化订单号接口
     *
     * @param param           初始化参数
     * @param sdkHttpListener 获得订单号
     */
    protected void syncOrderNoNetWork(Map<String, String> param, final Y2UnionSdkHttpListener sdkHttpListener) {
        param.put("appid", data.get("appId"));
        param.put("channel", getSdkChannel());
        param.put("channel_id", Y2BaseApplication.CHANNEL_ID);
        param.put("system_version", String.valueOf(UtilTool.getOsVersion()));
        param.put("phone_model", UtilTool.getDeviceModel(activity));
        param.put("version_name", UtilTool.getVerName(activity));
        final ProgressDialog mProgress = ViewUtils.showProgress(activity, null, "正在初始化，请稍等...", false, true);
        mProgress.show();

        NetUtil.getInstance().requestGetOrderId(param, new NetUtil.IRequestListener() {
            @Override
            public void onRequestError(int type, int errorCode, String message) {
                mProgress.cancel();
                sdkHttpListener.onError(errorCode, message);
            }

            @Override
            public void onRequestSuccess(BaseResult result) {
                mProgress.cancel();
                if (result.getmCode() == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.getmContent());
                        String y2_order = jsonObject.getString("y2_order");
                        String rate_id = jsonObject.getString("rate_id");
                        String special_json = jsonObject.has("special_json") ? jsonObject.getString("special_json") : null;
                        UmengUtils.onEvent(activity, "y2order", "succ");
                        sdkHttpListener.onResponse(0, y2_order, rate_id, special_json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        UmengUtils.onEvent(activity, "y2order", "fail");
                        sdkHttpListener.onError(-1, e.getMessage());
                    }
                } else {
                    UmengUtils.onEvent(activity, "y2order", "fail");
                    sdkHttpListener.onError(result.getmCode(), result.getmContent());
                }
            }
        });
    }

    /**
     * 登录验证
     *
     * @param param           调用登录时返回的参数Map
     * @param sdkHttpListener 用于回调用户ID
     */
    protected void sessionVerification(final Map<String, String> param, final Y2UnionSdkHttpListener sdkHttpListener) {
        Map<String, String> params = new HashMap<>();
        params.put("sdk_appid", param.get("sdk_appid"));
        params.put("appid", data.get("appId").toString());
        params.put("channel", getSdkChannel());
        params.put("uid", param.get("uid"));
        params.put("token", param.get("token"));
        params.put("ext", param.get("ext"));
        params.put("special_json", param.get("special_json"));
        params.put("open_id", param.get("open_id"));
        params.put("pkg_name", UtilTool.getPackageName(activity));
        params.put("version_int", UtilTool.getVerCode(activity));
        params.put("version_name", UtilTool.getVerName(activity));
        params.put("channel_id", Y2BaseApplication.CHANNEL_ID);
        params.put("device_code", param.get("device_code"));
        params.put("extensionJson", param.get("extensionJson"));
        params.put("channelApplyId", param.get("channelApplyId"));
        params.put("channelId", param.get("channelId"));
        // 日志中不输出登录token
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("token");
        LogUtils.i("ixlatia", "向服务端发送的请求数据：" + logParams);
        NetUtil.getInstance().sessionVerification(params, new NetUtil.IRequestListener() {
            @Override
            public void onRequestError(int type, int errorCode, String message) {
                if (sdkHttpListener != null) {
                    sdkHttpListener.onError(errorCode, message);
                }
                LogUtils.i("ixlatia", "登录验证失败错误码：：" + errorCode + "错误消息:" + message);
                UmengUtils.onEvent(activity, "login", "fail");
            }

            @Override
            public void onRequestSuccess(BaseResult result) {
                // A null result is counted as a failed login, and no listener method is called for
                // it.
                if (sdkHttpListener != null && result != null) {
                    String resultJson = result.getmContent();
                    LogUtils.i("ixlatia", "获取服务器的数据：===" + resultJson);
                    sdkHttpListener.onResponse(0, resultJson);
                    UmengUtils.onEvent(activity, "login", "success");
                } else {
                    UmengUtils.onEvent(activity, "login", "fail");
                }
            }
        });
    }

    /**
     * 延迟通知支付成功
     *
     * @param cpOrder     cp提供的订单号
     * @param y2Order     y2订单号
     * @param sTradeOrder 渠道的订单号(可传null)
     */
    protected void notifyPaymentSuccess(final String cpOrder, final String extendInfo, final String y2Order, final String sTradeOrder, final String productId, final String money) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cpOrder", cpOrder);
            jsonObject.put("y2Order", y2Order);
            jsonObject.put("sTradeOrder", sTradeOrder);
            jsonObject.put("extendInfo", extendInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onCallBack(31, jsonObject.toString());
                LogUtils.i("ixlatia", "支付给CP的参数" + jsonObject.toString());
            }
        }, 5000);
        UmengUtils.onEvent(activity, "paysuccess", money);
    }

    /**
     * Same payload plus productId and money, delivered at once as code 32 rather than after a
     * delay.
     */
    protected void notifyPaymentSuccessReplacement(final String cpOrder, final String extendInfo, final String y2Order, final String sTradeOrder, final String productId, final String money) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cpOrder", cpOrder);
            jsonObject.put("y2Order", y2Order);
            jsonObject.put("sTradeOrder", sTradeOrder);
            jsonObject.put("extendInfo", extendInfo);
            jsonObject.put("productId", productId);
            jsonObject.put("money", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onCallBack(32, jsonObject.toString());
        LogUtils.i("ixlatia", "REPLACEMENT_SUCCESS：" + jsonObject.toString());
        UmengUtils.onEvent(activity, "paysuccess", money);
    }

    /**
     * Same counter and removal rule as checkOrder (at most three queries per order across calls).
     * A confirmed payment is reported through notifyPaymentSuccessReplacement as code 32. An
     * unpaid or unreadable answer is only logged, with no 33 callback.
     */
    private void checkOrderReplacement() {
        Map<String, ?> allOrders = billingPreferences.getAll();
        for (String key : allOrders.keySet()) {
            if (key.startsWith("ci_") || key.startsWith("sdk_")) {
                continue;
            }
            int count = billingPreferences.getInt("ci_" + key, 0);
            if (count >= 2) {
                billingPreferences.edit()
                        .remove(key)
                        .remove("ci_" + key)
                        .apply();
                LogUtils.i("y2order_Share", "移除掉的订单号：" + key);
            } else {
                billingPreferences.edit().putInt("ci_" + key, count + 1).apply();
                LogUtils.i("y2order_Share", "本地订单号：" + key + "次数：" + count);
            }
            try {
                final JSONObject value = new JSONObject(allOrders.get(key) + "");
                Map<String, String> param = new TreeMap<>();
                param.put("y2order", key);
                getSimpleDataFromServerUI(Constants.IXLATIA_QUERY_SUCC_URL, "正在校验订单...", param, new Y2UnionSdkHttpListener() {
                    @Override
                    public void onResponse(int code, String msg) {
                        boolean hasLogOrder = false;
                        try {
                            JSONObject jo = new JSONObject(msg);
                            if (jo.getInt("code") == 0) {//已支付
                                JSONObject jsonObject = jo.getJSONObject("data");
                                if (1 == jsonObject.getInt("channelNotifyStatus")) {
                                    hasLogOrder = true;
                                    billingPreferences.edit()
                                            .remove(key)
                                            .remove("ci_" + key)
                                            .apply();
                                    notifyPaymentSuccessReplacement(value.getString("cpOrder"), value.getString("extendInfo"), key, "null", value.getString("productId"), value.getString("amountFen"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!hasLogOrder) {
                            LogUtils.i("ixlatia", "未查询到已支付订单");
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        onCallBack(33, "订单校验失败！");
                        LogUtils.i("ixlatia", "订单校验失败");
                    }
                });
            } catch (JSONException e) {
                billingPreferences.edit()
                        .remove(key)
                        .remove("ci_" + key)
                        .apply();
                e.printStackTrace();
            }
        }
    }

    /**
     * 开启支付
     *
     * @param map 支付参数
     */
    public void startPay(Map<String, String> map) {
    }

    /**
     * 补单接口
     */
    public void notifySupplement() {
    }


    /**
     * 提交扩展信息，角色创建时间缺失或无效时以当前时间补齐
     *
     * @param map 角色信息
     */
    @Deprecated
    public void extendInfoSubmit(Map<String, String> map) {
        // Debug builds first show the map as submitted.
        if (Constants.DEBUG) {
            showDialog(map);
        }
        // A creation time is kept only if it has exactly 10 characters, the length of a seconds
        // timestamp. For example, "abc" or a 13-digit millisecond value is replaced by the current
        // time in seconds. The caller's map is changed in place.
        String createTime = map.get("roleCTimeroleCTime");
        if (TextUtils.isEmpty(createTime) || "null".equalsIgnoreCase(createTime) || createTime.length() != 10) {
            createTime = String.valueOf(System.currentTimeMillis() / 1000);
            map.put("roleCTimeroleCTime", createTime);
        }
        submitUserInfo(map);
    }

    /**
     * 提交用户信息
     *
     * @param map 角色信息
     */
    public void submitUserInfo(Map<String, String> map) {
    }


    @Deprecated
    public void pay(Map<String, String> map) {
        // Starts the payment first; the debug dialog only shows the same map afterwards.
        startPay(map);
        if (Constants.DEBUG) {
            showDialog(map);
        }
    }

    /**
     * 提示框
     */
    private void showDialog(Map<String, String> map, DialogInterface.OnClickListener ok) {
        StringBuffer strBuf = new StringBuffer();
        for (Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, String> entry = iterator.next();
            strBuf.append(entry.getKey() + ":" + entry.getValue());
            if (iterator.hasNext()) {
                strBuf.append("\n");
            }
        }
        final String message = strBuf.toString();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle("Parameter:")
                        .setMessage(message)
                        .setCancelable(true)
                        .setPositiveButton("Yes", ok)
                        .show();
            }
        });
        Log.i("y2sdk", "showDialog:\n" + message);
    }

    private void showDialog(Map<String, String> map) {
        showDialog(map, null);
    }

    /**
     * Asks for confirmation on the UI thread. Only the positive button reports 91, which makes
     * onCallBack flush the kill-process analytics first.
     */
    public void exitSDK() {
        Log.i("y2sdk", "exitSDK");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage("确定退出游戏吗？")
                        .setCancelable(true)
                        .setPositiveButton("结束游戏", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onCallBack(91, "exit!");
                            }
                        })
                        .setNegativeButton("再玩一会", null)
                        .show();
            }
        });
    }


    /**
     * Compares the current thread with the main Looper's thread.
     */
    protected final boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Holds the pay object weakly, so the static handler does not keep it alive. Messages arriving
     * after it is collected, or while its activity is null, are ignored.
     */
    private static class BillingHandler extends Handler {

        private WeakReference<Y2BaseUnionPay> mWeakReference;

        public BillingHandler(Y2BaseUnionPay baseUnionPay) {
            mWeakReference = new WeakReference<Y2BaseUnionPay>(baseUnionPay);
        }

        @Override
        public void handleMessage(Message msg) {
            final Y2BaseUnionPay baseUnionPay = mWeakReference.get();
            if (baseUnionPay != null&&baseUnionPay.activity!=null) {
                if (msg.what == Y2BILLING_STATE) {
                    baseUnionPay.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            baseUnionPay.checkOrder();
                        }
                    });
                } else if (msg.what == Y2LIMIT_LOGIN_STATE) {
                    baseUnionPay.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            baseUnionPay.getNotice();
                        }
                    });
                } else if (msg.what == Y2REPLACEMENT_STATE) {
                    // Runs on the handler's own thread rather than through runOnUiThread, unlike
                    // the other two cases.
                    baseUnionPay.checkOrderReplacement();
                }
            }
        }
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        UmengUtils.onResume(activity);
    }

    @Override
    @CallSuper
    public void onPause() {
        super.onPause();
        UmengUtils.onPause(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag starts false and is set only in onStop, so the first onStart also schedules the
        // notice. If onStop found the app still in the foreground, the next onStart posts nothing.
        if (!isCurrentRunningForeground) {
            LogUtils.i("ixlatia", ">>>>>>>>>>>>>>>>>>>切到前台 activity process");
            if (!isTestChannel()) {
                if (handler != null) {
                    // BillingHandler handles Y2LIMIT_LOGIN_STATE after 10 s. The "test" channel
                    // never posts it.
                    handler.sendEmptyMessageDelayed(Y2LIMIT_LOGIN_STATE, 10000);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Records whether the whole app is still in front, not just this activity, for the next
        // onStart.
        isCurrentRunningForeground = UtilTool.isRunningForeground(activity);
        if (!isCurrentRunningForeground) {
            LogUtils.i("ixlatia", ">>>>>>>>>>>>>>>>>>>切到后台 activity process");
        }
    }

    /**
     * 是否是test渠道
     */
    private boolean isTestChannel() {
        return "test".equals(getSdkChannel());
    }

    @Override
    @CallSuper
    protected void onCallBack(int code, String msg) {
        // Code 91 (login limit or confirmed exit) flushes the kill-process analytics before the
        // callback is passed on.
        if (91 == code) {
            UmengUtils.onKillProcess(activity);
        }
        super.onCallBack(code, msg);
    }

    /**
     * Holds the activity weakly and runs onBack on its UI thread. If the activity is gone, the
     * result is only logged.
     */
    public abstract static class CallBack {
        private WeakReference<Activity> mActivityReference;

        public CallBack(Activity ac) {
            mActivityReference = new WeakReference<Activity>(ac);
        }

        /**
         * 在主线程回调
         */
        public final void callOnMainThread(final int code, final String msg) {
            Activity activityTmp = mActivityReference.get();
            if (activityTmp != null) {
                activityTmp.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception from onBack, including RemoteException, is printed and not
                        // passed on to the caller.
                        try {
                            onBack(code, msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                Log.i("ixlatia", "callOnMainThread:activity=null");
            }
        }

        public abstract void onBack(int code, String msg) throws RemoteException;

    }

    /**
     * 获取唯一的sdk的UID
     */
    public final void getSDKUID(final Map<String, String> paramMap) {
        // Sends the package name under "appId"; getSimpleDataFromServer then adds the real app id
        // under "appid".
        final Map<String, String> params = new HashMap<>();
        params.put("deviceid", UtilTool.getDeviceId(activity));
        params.put("appId", UtilTool.getPackageName(activity));
        LogUtils.i("ixlatia", "向服务端发送的请求数据：" + params);

        getSimpleDataFromServer(params, Constants.IXLATIA_GET_SDK_UID, new Y2UnionSdkHttpListener() {
            @Override
            public void onResponse(int code, String msg) {
                try {
                    LogUtils.i("ixlatia", "获取用户ID" + msg);
                    JSONObject jsonObject = new JSONObject(msg);
                    // Codes 0 and 2 both count as having an id. Any other code, a parse error or a
                    // failed request is only logged, and the caller gets no callback.
                    if (jsonObject.getInt("code") == 0 || jsonObject.getInt("code") == 2) {
                        sdk_uid = jsonObject.getString("sdk_uid");
                        String encryptedUid = AES.getInstance().aesEncrypt(sdk_uid);
                        LogUtils.i("ixlatia", "获取用户ID加密数据" + encryptedUid);
                        // Stores only the encrypted form; getRechargeList decrypts it on later
                        // calls.
                        billingPreferences.edit().putString("sdk_uid", encryptedUid).apply();
                        getRechargeResult(paramMap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.i("ixlatia", "获取用户ID异常" + e.getMessage());
                }

            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.i("ixlatia", "查询获取用户ID失败" + msg);
            }
        });
    }

    public final void getRechargeList(final Map<String, String> paramMap) {
        // Reads the whole preferences map to see whether an encrypted user id was saved earlier.
        Map<String, ?> data = billingPreferences.getAll();
        LogUtils.i("ixlatia", "获取当前的sdk_uid++++++++" + data.get("sdk_uid"));
        // A missing or empty stored id triggers a server fetch. That fetch continues to
        // getRechargeResult only if it succeeds.
        if (data.get("sdk_uid") == null || ((String) data.get("sdk_uid")).equals("")) {
            getSDKUID(paramMap);
            LogUtils.i("ixlatia", "没有存储uid，从服务端获取");
        } else {
            sdk_uid = (String) data.get("sdk_uid");
            // The stored value is encrypted, so it must be decrypted before it is sent.
            sdk_uid = AES.getInstance().aesDecrypt(sdk_uid);
            LogUtils.i("ixlatia", "本地已存储UID" + sdk_uid);
            getRechargeResult(paramMap);
        }
    }

    /**
     * Needs a non-empty sdk_uid, or it reports 202 at once. It adds sdk_uid (plus the common keys)
     * to the caller's map and answers with 201 or 202. Code 0 gives 201 with the JSON array text,
     * code 2 gives 201 with a plain-text "none found" message, and anything else, including parse
     * and request failures, gives 202.
     */
    private final void getRechargeResult(Map<String, String> paramMap) {
        if (sdk_uid.equals("")) {
            onCallBack(202, "查询累计失败，无用户ID信息！");
            return;
        }
        LogUtils.i("ixlatia", "获取查询订单列表");
        paramMap.put("sdk_uid", sdk_uid);
        LogUtils.i("ixlatia", "获取查询订单列表" + paramMap);
        getSimpleDataFromServer(paramMap, Constants.IXLATIA_QUERY_GET_ALLORDER, new Y2UnionSdkHttpListener() {
            @Override
            public void onResponse(int code, String msg) {
                try {
                    LogUtils.i("ixlatia", "查询充值列表" + msg);
                    JSONObject jsonObject = new JSONObject(msg);
                    if (jsonObject.getInt("code") == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        LogUtils.i("ixlatia", "最终充值列表" + jsonArray.toString());
                        onCallBack(201, jsonArray.toString());
                    } else if (jsonObject.getInt("code") == 2) {
                        LogUtils.i("ixlatia", "最终充值列表为空");
                        onCallBack(201, "未查询到已支付订单！");
                    } else {
                        onCallBack(202, "查询累计充值失败！");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.i("ixlatia", "查询充值列表" + e.getMessage());
                    onCallBack(202, "查询累计充值失败！");
                }
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.i("ixlatia", "查询充值列表" + msg);
                onCallBack(202, "查询累计充值失败！");
            }
        });

    }
}
