// Stand-in for the Umeng analytics SDK's internal b_2: the handler of internal-stats events (logs them).
package com.umeng.commonsdk.internal;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.framework.UMLogDataProtocol;

public class b_2 {
    private static b_2 instance;
    private final Context context;

    private b_2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized b_2 a(Context context) {
        if (instance == null) {
            instance = new b_2(context);
        }
        return instance;
    }

    public UMLogDataProtocol a() {
        return (object, event) -> Log.i("UMInternal", "internal event " + event + " " + object + " (" + context.getPackageName() + ")");
    }
}
