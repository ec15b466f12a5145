/*
 * Builds a ProgressDialog with the given title, message, indeterminate and cancelable settings and
 * returns it unshown; callers must call show and later dismiss it themselves.
 */
package com.ixlatia.unionsdk.platform.utils;

import android.app.Activity;
import android.app.ProgressDialog;

public class ViewUtils {

    /**
     * 创建进度框（未显示，由调用方 show）。
     */
    public static ProgressDialog showProgress(Activity activity, String title, String msg, boolean indeterminate, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
