/*
 * Relays two SDK events, subscribed as event 1 and event 2, to SdkFacade's init-success and
 * init-failure callbacks, passing the text of the init_success or init_fail string resource.
 */
package com.belvenor.jqgamesdk.fusion;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;

import com.belvenor.jqgamesdk.common.SdkFacade;
import com.belvenor.jqgamesdk.utils.LogUtils;
import com.belvenor.jqgamesdk.utils.ResourceUtils;

public class EventReceiver extends SDKEventReceiver {

    @Subscribe(event = 1)
    private void onInitSuccess() {
        LogUtils.log("====SDKEventReceiver","initSucc");
        SdkFacade.onInitSuccess(ResourceUtils.getString(ResourceUtils.getResourceId("init_success", "string")));
    }

    @Subscribe(event = 2)
    private void onInitFailed(String msg) {
        LogUtils.log("====SDKEventReceiver","initFailed");
        // The SDK's msg is not passed on; callers always get the init_fail resource text.
        SdkFacade.onInitFail(ResourceUtils.getString(ResourceUtils.getResourceId("init_fail", "string")));
    }

}
