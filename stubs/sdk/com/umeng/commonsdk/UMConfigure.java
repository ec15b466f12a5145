// Stand-in for the Umeng analytics SDK's UMConfigure: SDK set-up, which starts the internal stats (a_2).
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;
    private static volatile boolean inited;
    private static String channel;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        UMConfigure.channel = channel;
        inited = true;
        if (logEnabled) {
            Log.i("UMConfigure", "init appkey=" + appkey + " channel=" + channel + " deviceType=" + deviceType);
        }
        a_2.a(context);
    }

    /** Whether init has run (the envelope builder is ready once it has). */
    public static boolean isInit() {
        return inited;
    }

    public static String getChannel() {
        return channel;
    }
}
