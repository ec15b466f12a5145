// Stand-in for the Y2 data SDK: device/app identifiers and event reports.
package com.ixlatia.y2datasdk.platform;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Y2Data {
    /** Every report, as "<type> <data>", oldest first. */
    public static final List<String> REPORTS = Collections.synchronizedList(new ArrayList<String>());
    public static String uid;

    private static Context sContext;
    private static String sAppId;

    public static void init(Context context, String appId) {
        sContext = context.getApplicationContext();
        sAppId = appId;
    }

    @SuppressWarnings("deprecation") // meta-data numbers come back as Integer, read with get()
    public static String getData(int key) {
        switch (key) {
            case 16384: // 渠道号：清单 meta-data IXLATIA_CHANNEL
                try {
                    ApplicationInfo info = sContext.getPackageManager()
                            .getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA);
                    Object channel = info.metaData == null ? null : info.metaData.get("IXLATIA_CHANNEL");
                    return channel == null ? null : String.valueOf(channel);
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            case 8192: // 设备号：ANDROID_ID，取不到时用 UDID
                String androidId = Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                return TextUtils.isEmpty(androidId) ? getUdid() : androidId;
            case 2048:
                return getUdid();
            default:
                return null;
        }
    }

    /** A random UUID made once and kept in this SDK's own preferences. */
    private static synchronized String getUdid() {
        SharedPreferences sp = sContext.getSharedPreferences("y2data_sdk", Context.MODE_PRIVATE);
        String udid = sp.getString("udid", null);
        if (udid == null) {
            udid = UUID.randomUUID().toString();
            sp.edit().putString("udid", udid).commit();
        }
        return udid;
    }

    public static void reportData(int type, Map data) {
        System.out.println("Y2Data.reportData " + type + " " + data);
        REPORTS.add(type + " " + data);
    }

    public static void setUid(String uid) {
        Y2Data.uid = uid;
        System.out.println("Y2Data.setUid " + uid);
    }
}
