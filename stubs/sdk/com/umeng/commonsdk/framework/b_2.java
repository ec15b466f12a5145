// Stand-in for the Umeng analytics SDK's framework helper b_2: the current process name.
package com.umeng.commonsdk.framework;

import android.app.Application;
import android.content.Context;

public class b_2 {
    public static String a(Context context) {
        return Application.getProcessName();
    }
}
