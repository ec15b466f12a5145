/*
 * Static helpers that look up this app's resources by name, show toasts from any thread, and parse
 * seconds timestamps. All of them depend on AppContextUtils having been initialised.
 */
package com.belvenor.jqgamesdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 按名字查资源、弹Toast、解析时间戳
 */
public class ResourceUtils {

    public static String getString(int resId) {
        // Throws Resources.NotFoundException for id 0, which getResourceId returns when a name is
        // unknown.
        return AppContextUtils.getContext().getString(resId);
    }

    /**
     * 按名字和类型（如 "string"）查本应用的资源id，找不到时为0
     */
    public static int getResourceId(String name, String type) {
        Context context = AppContextUtils.getContext();
        // Looks the name up in the app's own package. For example, ("bind_success", "string")
        // resolves to that string's generated id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * 在主线程弹出短Toast，可从任意线程调用
     */
    public static void showToast(final String message) {
        // Posting to a main-looper Handler lets background threads request a toast, because Toast
        // must be shown on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppContextUtils.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 把秒级时间戳文本转成long；null、空串或无法解析时返回当前时间（秒）
     */
    public static long parseTime(String seconds) {
        try {
            // Long.parseLong throws NumberFormatException for null and "" too.
            return Long.parseLong(seconds);
        } catch (NumberFormatException e) {
            // Divides by 1000 to match the seconds unit of parsed input. For example, "1700"
            // returns 1700, while "abc" returns the current epoch seconds.
            return System.currentTimeMillis() / 1000;
        }
    }
}
