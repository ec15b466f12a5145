/*
 * Keeps one random UUID per install in private SharedPreferences and returns that same value on
 * later calls.
 */
package com.ixlatia.unionsdk.platform.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备唯一标识：首次生成随机 UUID 并保存，之后一直返回同一个值。
 */
public class DeviceId {

    private static final String PREFS_NAME = "y2_device";
    private static final String KEY_UDID = "udid";

    /**
     * synchronized, so two first calls cannot each generate and save a different UUID; apply
     * writes in the background, but later reads already see the value in memory.
     */
    public static synchronized String getDeviceUDID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String udid = sp.getString(KEY_UDID, null);
        if (udid == null) {
            udid = UUID.randomUUID().toString();
            sp.edit().putString(KEY_UDID, udid).apply();
        }
        return udid;
    }
}
