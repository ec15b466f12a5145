// Stand-in for the Umeng analytics SDK's UMEnvelopeBuild: whether envelopes may be built (after UMConfigure.init).
package com.umeng.commonsdk.framework;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

public class UMEnvelopeBuild {
    public static boolean isReadyBuild(Context context, UMLogDataProtocol.UMBusinessType type) {
        return UMConfigure.isInit();
    }
}
