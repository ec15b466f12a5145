/*
 * Only logs a message; no class loading is done here, whatever context is passed.
 */
package com.ixlatia.unionsdk.platform.utils;

import android.content.Context;

public class MultiDexUtils {

    /**
     * API 21 起系统（ART）自行加载所有 dex，这里只记录日志。
     */
    public static void initMultiDex(Context context) {
        LogUtils.i("ixlatia", "多dex由系统加载，无需处理");
    }
}
