/*
 * Adds result reporting and default lifecycle hooks to the reflective base. Results go through
 * onCallBack, which posts them to the UI thread and passes them to the registered listener. Each
 * hook only logs, and a subclass overrides the hook and calls super. getSdkChannel and
 * getSdkVersion return null unless a subclass overrides them.
 */
package com.ixlatia.unionsdk.platform.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.widget.Toast;

import com.ixlatia.unionsdk.platform.callbacks.Y2UnionPayListener;
import com.ixlatia.unionsdk.platform.net.Constants;
import com.ixlatia.unionsdk.platform.utils.LogUtils;

public class Y2BasePayPre extends Y2BasePayRef {

    /**
     * When null, onCallBack drops results without posting anything.
     */
    protected Y2UnionPayListener listener;

    /**
     * Needs activity to be set whenever a listener is present. The listener is checked before
     * posting and again on the UI thread, because setListener may clear it in between. In debug
     * builds the message is also shown as a Toast.
     */
    protected void onCallBack(final int code, final String msg) {
        if (listener != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Constants.DEBUG) {
                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                    }

                    if (listener != null) {
                        listener.onCallBack(code, msg);
                    }
                    LogUtils.e("Y2onCallBack", "code:" + code + ";msg:" + msg);
                }
            });
        }
    }

    /**
     * Default for adapters without a channel; Y2UnionPayManager overrides it with
     * Config.sdkChannel.
     */
    public String getSdkChannel() {
        return null;
    }

    public String getSdkVersion() {
        return null;
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////////////////生命周期
    @Deprecated
    protected void init() {
        LogUtils.i(TAG, "-----------init-----------");
    }

    /**
     * Only logs; an adapter such as Y2UnionPayManager overrides it to start its SDK.
     */
    protected void init(Bundle bundle) {
        LogUtils.i(TAG, "-----------init-----------" + bundle);
    }

    @CallSuper
    public void onStart() {
        LogUtils.i(TAG, "-----------onStart-----------");
    }

    @CallSuper
    public void onNewIntent(Intent intent) {
        LogUtils.i(TAG, "-----------onNewIntent-----------");
    }

    @CallSuper
    public void onResume() {
        LogUtils.i(TAG, "-----------onResume-----------");

    }

    @CallSuper
    public void onPause() {
        LogUtils.i(TAG, "-----------onPause-----------");

    }

    @CallSuper
    public void onStop() {
        LogUtils.i(TAG, "-----------onStop-----------");

    }

    @CallSuper
    public void onDestroy() {
        LogUtils.i(TAG, "-----------onDestroy-----------");

    }

    @CallSuper
    public void onRestart() {
        LogUtils.i(TAG, "-----------onRestart-----------");

    }

    @CallSuper
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtils.i(TAG, "-----------onConfigurationChanged-----------");

    }

    @CallSuper
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i(TAG, "-----------onActivityResult-----------");

    }

    @CallSuper
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.i(TAG, "-----------onRequestPermissionsResult-----------");

    }

    @CallSuper
    public void onWindowFocusChanged(boolean hasFocus) {
        LogUtils.i(TAG, "-----------onWindowFocusChanged-----------");
    }

    /**
     * Replaces any earlier listener; passing null stops later callbacks from being delivered.
     */
    public void setListener(Y2UnionPayListener listener) {
        this.listener = listener;
    }


    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////////////////生命周期end
}
