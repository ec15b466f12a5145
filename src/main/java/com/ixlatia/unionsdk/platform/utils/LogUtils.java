package com.ixlatia.unionsdk.platform.utils;

import android.util.Log;

/**
 * 日志输出。Callers pass e.getMessage(), which may be null; Android's Log rejects a null message,
 * so it is written as the text "null".
 */
public class LogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
