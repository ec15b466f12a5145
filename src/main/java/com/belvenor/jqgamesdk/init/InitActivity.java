/*
 * Reports init success as soon as it is created, then closes without showing any UI.
 * SdkFacade.initCallback must be set before this activity starts.
 */
package com.belvenor.jqgamesdk.init;

import android.app.Activity;
import android.os.Bundle;

import com.belvenor.jqgamesdk.common.SdkFacade;
import com.belvenor.jqgamesdk.utils.ResourceUtils;

/**
 * 初始化页面：把结果交给SdkFacade.initCallback后关闭
 */
public class InitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Success is reported unconditionally; nothing is checked first.
        SdkFacade.initCallback.onSuccess(ResourceUtils.getString(ResourceUtils.getResourceId("init_success", "string")));
        finish();
    }
}
