/*
 * Captures the application context once at process start, so the string, asset, toast and
 * preference helpers can reach it.
 */
package com.belvenor.jqgamesdk.app;

import android.app.Application;

import com.belvenor.jqgamesdk.utils.AppContextUtils;

/**
 * SDK的Application：保存应用上下文供工具类使用
 */
public class JqApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextUtils.init(this);
    }
}
