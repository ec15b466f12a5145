/*
 * Collects static helpers for device and app facts, money conversion, MD5, network and foreground
 * checks, and one private SharedPreferences file. No class state is kept besides that file. Each
 * call reads PackageManager, Settings or a system service afresh, so results reflect the moment of
 * the call.
 */
package com.ixlatia.unionsdk.platform.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备、应用信息与本地存储的工具方法。
 */
public class UtilTool {

    /** 公告缓存等使用的唯一一个偏好文件 */
    private static final String PREFS_NAME = "y2_notice";

    /**
     * 分转元，四舍五入保留 scale 位小数，例如 ("650", 2) 得 "6.50"。
     */
    public static String fromFenToYuan(String fen, int scale) {
        // Dividing by 100 always ends in an exact decimal, so rounding happens only in setScale.
        // Example: ("1999", 0) gives 19.99 and then "20", and ("5", 1) gives 0.05 and then "0.1".
        // A non-numeric fen throws NumberFormatException.
        return new BigDecimal(fen).divide(new BigDecimal(100)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String getApplicationName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    /**
     * ANDROID_ID，取不到时用本地保存的 UDID。
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // TextUtils.isEmpty treats null and an empty ID alike, so either case falls back to the
        // UDID saved by DeviceId.
        return TextUtils.isEmpty(id) ? DeviceId.getDeviceUDID(context) : id;
    }

    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }

    /**
     * 读取 AndroidManifest 中 application 的 meta-data；没有任何 meta-data 时抛出 NullPointerException。
     */
    public static Object getMetaData(Context context, String key) throws PackageManager.NameNotFoundException {
        ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        return appInfo.metaData.get(key);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Copies every entry of the preferences file and turns each non-string value into its text
     * with String.valueOf. The result is a new HashMap, so changing it does not write back.
     */
    public static Map<String, String> getPreferencesMap(Context context) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
            map.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return map;
    }

    public static void savePreferencesMap(Context context, String key, String value) {
        // apply writes to disk in the background, and a following getPreferencesMap already sees
        // the new value in memory.
        prefs(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 版本号（versionCode），读取失败时为空串。
     */
    @SuppressWarnings("deprecation")
    public static String getVerCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionCode is read as the deprecated int field, which the annotation allows without a
        // warning.
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /**
     * 版本名（versionName），读取失败时为空串。
     */
    public static String getVerName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks only for basic package data. A NameNotFoundException is logged and
            // turned into null, so both callers return an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("ixlatia", "读取版本信息失败：" + e.getMessage());
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network means there is no connection at all, so the method returns false
        // instead of dereferencing it.
        return info != null && info.isConnected();
    }

    /**
     * 本应用的进程是否处于前台。
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null, and this is treated as not in the foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process whose name equals the package name is checked, which is the app's
            // default process; a process with a suffixed name does not match.
            if (context.getPackageName().equals(process.processName)) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * 小写十六进制的 MD5。
     */
    public static String getMD5Str(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero bytes, so %032x pads the result back to 32 hex digits.
            // For example, a digest whose first byte is 0x0a would otherwise print as 31 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e); // 所有 Java/Android 平台都提供 MD5
        }
    }
}
