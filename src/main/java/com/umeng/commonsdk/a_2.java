/*
 * Starts a background send at most once per process. The first call with a non-null context starts
 * a thread. When the name from b_2.a equals the package name and UMEnvelopeBuild reports ready for
 * U_INTERNAL, that thread dispatches event 32777 with the payload from the internal b_2. Later
 * calls do nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.commonsdk.framework.UMEnvelopeBuild;
import com.umeng.commonsdk.framework.UMLogDataProtocol;
import com.umeng.commonsdk.framework.UMWorkDispatch;
import com.umeng.commonsdk.framework.b_2;
import com.umeng.commonsdk.statistics.common.e;

public class a_2 {
    private static boolean a = false;

    // 启动内部统计的发送，只执行一次
    public static synchronized void a(final Context context) {

        try {
            if (context != null && !a) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String procName = b_2.a(context);
                            String pkgName = context.getPackageName();

                            if (!TextUtils.isEmpty(procName) && !TextUtils.isEmpty(pkgName) && procName.equals(pkgName)) { // 是否为主进程
                                boolean readyFlag = UMEnvelopeBuild.isReadyBuild(context, UMLogDataProtocol.UMBusinessType.U_INTERNAL);

                                if (readyFlag) {
                                    UMWorkDispatch.sendEvent(context, 32777, com.umeng.commonsdk.internal.b_2.a(context).a(), null);
                                }
                            }
                        } catch (Throwable th) {}
                    }
                }).start();

                // Set right after start, without waiting for the thread, so a skipped or failed
                // send is not repeated; synchronized keeps two concurrent callers from both
                // starting threads.
                a = true;
            }
        } catch (Throwable t) {
            e.c("internal", "e is " + t.getMessage());
        }
    }
}
