// Stand-in for the Umeng analytics SDK's UMWorkDispatch: hands a work event to its handler.
package com.umeng.commonsdk.framework;

import android.content.Context;

public class UMWorkDispatch {
    public static void sendEvent(Context context, int event, UMLogDataProtocol callback, Object object) {
        callback.workEvent(object, event);
    }
}
