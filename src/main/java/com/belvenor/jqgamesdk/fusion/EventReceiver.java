package com.belvenor.jqgamesdk.fusion;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;

import com.belvenor.jqgamesdk.common.SdkFacade;
import com.belvenor.jqgamesdk.utils.LogUtils2;
import com.belvenor.jqgamesdk.utils.ResourceUtils;

public class EventReceiver extends SDKEventReceiver {

    @Subscribe(event = 1)
    private void onInitSuccess() {
        LogUtils2.log("====SDKEventReceiver","initSucc");
        SdkFacade.onInitSuccess(ResourceUtils.getString(ResourceUtils.getResourceId("init_success", "string")));
    }

    @Subscribe(event = 2)
    private void onInitFailed(String msg) {
        LogUtils2.log("====SDKEventReceiver","initFailed");
        SdkFacade.onInitFail(ResourceUtils.getString(ResourceUtils.getResourceId("init_fail", "string")));
    }

}
