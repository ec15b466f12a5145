/*
 * Runs the union SDK application's setup first, then initializes Y2Data with "4001", the same
 * appId that initUnionSDK sends.
 */
package com.ixlatia.fzrft;

import com.ixlatia.unionsdk.platform.application.Y2UnionPayApplication;
import com.ixlatia.y2datasdk.platform.Y2Data;

public class MyApplication extends Y2UnionPayApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        Y2Data.init(this, "4001");
    }
}
