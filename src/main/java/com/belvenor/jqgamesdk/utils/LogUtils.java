package com.belvenor.jqgamesdk.utils;

import android.util.Log;

public class LogUtils2 {

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
