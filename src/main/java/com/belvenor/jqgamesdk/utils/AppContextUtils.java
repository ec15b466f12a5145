/*
 * Static holder for the application context used by ResourceUtils, RetrofitUtils and UidStore.
 */
package com.belvenor.jqgamesdk.utils;

import android.content.Context;

/**
 * 保存应用上下文（JqApplication.onCreate 时设置）
 */
public class AppContextUtils {
    private static Context context;

    public static void init(Context ctx) {
        // Keeps the application context rather than the given one. getContext returns null until
        // this runs.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
