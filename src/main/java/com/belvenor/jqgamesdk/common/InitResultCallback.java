/*
 * Relays an init result to JqGame.sIResultInit, setting SdkFacade.loggedIn first (true on success,
 * false on failure) so the game's listener already sees the updated flag.
 */
package com.belvenor.jqgamesdk.common;

import com.belvenor.jqgamesdk.result.ICallBack;

final class InitResultCallback implements ICallBack<String> {

    public void handleInitSuccess(final String data) {
        SdkFacade.loggedIn = true;
        if (JqGame.sIResultInit != null) {
            JqGame.sIResultInit.onSuccess(data);
        }
    }

    @Override
    public void onFail(final String s) {
        SdkFacade.loggedIn = false;
        if (JqGame.sIResultInit != null) {
            JqGame.sIResultInit.onFail(s);
        }
    }

    @Override
    public void onSuccess(final String data) {
        this.handleInitSuccess(data);
    }
}
