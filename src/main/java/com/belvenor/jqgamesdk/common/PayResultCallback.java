/*
 * Relays payment results to JqGame.sIResultPay unchanged; when the game registered no pay
 * listener, both outcomes are dropped with no other effect.
 */
package com.belvenor.jqgamesdk.common;

import com.belvenor.jqgamesdk.result.ICallBack;

final class PayResultCallback implements ICallBack<String> {

    public void handlePaySuccess(final String data) {
        if (JqGame.sIResultPay != null) {
            JqGame.sIResultPay.onSuccess(data);
        }
    }

    @Override
    public void onFail(final String s) {
        if (JqGame.sIResultPay != null) {
            JqGame.sIResultPay.onFail(s);
        }
    }

    @Override
    public void onSuccess(final String data) {
        this.handlePaySuccess(data);
    }
}
