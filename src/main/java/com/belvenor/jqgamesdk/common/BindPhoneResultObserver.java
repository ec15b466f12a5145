/*
 * Receives the server's reply to a phone-binding request and turns its response code into a result
 * on SdkFacade.loginCallback. The phone passed to the constructor is stored into LoginSession only
 * when the server accepts the bind. A transport error reports a generic bind failure through the
 * same callback.
 */
package com.belvenor.jqgamesdk.common;

import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.result.ICallBack;
import com.belvenor.jqgamesdk.session.LoginSession;
import com.belvenor.jqgamesdk.utils.ResourceUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

final class BindPhoneResultObserver implements Observer<ResultContent<JSONObject>> {
    final String phone;

    public void handleBindPhoneResult(final ResultContent<JSONObject> resultContent) {
        // Codes are compared as strings. "00000" is success, while "30018", "30044" and "30017"
        // map to an expired code, a phone already taken and a wrong code. Any other code falls to
        // default and no callback fires, so the caller hears nothing.
        switch (resultContent.getHead().getResponseCode()) {
            case "00000":
                LoginSession.phone = phone;
                ((ICallBack) SdkFacade.loginCallback).onSuccess(ResourceUtils.getString(ResourceUtils.getResourceId("bind_success", "string")));
                break;
            case "30018":
                SdkFacade.loginCallback.onFail(ResourceUtils.getString(ResourceUtils.getResourceId("verification_code_expired", "string")));
                break;
            case "30044":
                SdkFacade.loginCallback.onFail(ResourceUtils.getString(ResourceUtils.getResourceId("phone_occupied", "string")));
                break;
            case "30017":
                SdkFacade.loginCallback.onFail(ResourceUtils.getString(ResourceUtils.getResourceId("verification_code_error", "string")));
                break;
            default:
                break;
        }
    }

    BindPhoneResultObserver(final String phone) {
        this.phone = phone;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(final Throwable t) {
        // Reached when the request itself fails, so the login callback gets a failure message
        // without any response code.
        SdkFacade.loginCallback.onFail(ResourceUtils.getString(ResourceUtils.getResourceId("bind_phone_fail", "string")));
    }

    @Override
    public void onNext(final ResultContent<JSONObject> resultContent) {
        this.handleBindPhoneResult(resultContent);
    }

    @Override
    public void onSubscribe(final Disposable disposable) {
    }
}
