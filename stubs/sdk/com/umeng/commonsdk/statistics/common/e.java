// Stand-in for the Umeng analytics SDK's log helper e: error lines.
package com.umeng.commonsdk.statistics.common;

import android.util.Log;

public class e {
    public static void c(String tag, String msg) {
        Log.e(tag, msg);
    }
}
