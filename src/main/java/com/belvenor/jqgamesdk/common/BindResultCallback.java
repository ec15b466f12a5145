/*
 * Relays bind results to the game's JqGame.sIResultBind listener; if the game has not set one,
 * both success and failure are dropped silently.
 */
package com.belvenor.jqgamesdk.common;

import com.belvenor.jqgamesdk.result.ICallBack;

final class BindResultCallback implements ICallBack<String> {

    public void handleBindSuccess(final String data) {
        if (JqGame.sIResultBind != null) {
            JqGame.sIResultBind.onSuccess(data);
        }
    }

    @Override
    public void onFail(final String s) {
        if (JqGame.sIResultBind != null) {
            JqGame.sIResultBind.onFail(s);
        }
    }

    @Override
    public void onSuccess(final String data) {
        this.handleBindSuccess(data);
    }
}
