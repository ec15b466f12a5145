/*
 * Forwards app lifecycle calls and custom events to the Umeng analytics SDK once initUmeng has set
 * it up for a phone device with the given channel.
 */
package com.ixlatia.unionsdk.platform.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟统计的封装。
 */
public class UmengUtils {

    public static void initUmeng(Context context, String channel, boolean debug) {
        // Logging is switched before init, so when debug is true the output of init itself is
        // logged.
        UMConfigure.setLogEnabled(debug);
        UMConfigure.init(context, null, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onKillProcess(Context context) {
        MobclickAgent.onKillProcess(context);
    }

    public static void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }
}
