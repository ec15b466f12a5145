package com.belvenor.jqgamesdk.common;

import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.utils.ResourceUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

final class SendCodeResultObserver implements Observer<ResultContent<JSONObject>> {

    /**
     * Shows one toast per known send-code response. Nothing is reported to any game callback.
     */
    public void handleSendCodeResult(final ResultContent<JSONObject> resultContent) {
        final String responseCode = resultContent.getHead().getResponseCode();
        // -1 marks an unknown code, which matches no case below, so no toast is shown.
        int n = -1;
        // Each case value is the String.hashCode of the code compared inside it. For example,
        // "30016" hashes as ((((51·31+48)·31+48)·31+49)·31+54) = 48577240. The equals check rules
        // out other strings that share the same hash.
        switch (responseCode.hashCode()) {
            case 48577240: {
                if (responseCode.equals("30016")) {
                    n = 1;
                    break;
                }
                break;
            }
            case 48577239: {
                if (responseCode.equals("30015")) {
                    n = 2;
                    break;
                }
                break;
            }
            case 48577238: {
                if (responseCode.equals("30014")) {
                    n = 3;
                    break;
                }
                break;
            }
            case 45806640: {
                if (responseCode.equals("00000")) {
                    n = 0;
                    break;
                }
                break;
            }
        }
        switch (n) {
            case 3: {
                ResourceUtils.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("verify_type_error", "string")));
                break;
            }
            case 2: {
                ResourceUtils.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("verification_code_send_error", "string")));
                break;
            }
            case 1: {
                ResourceUtils.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("verification_code_exist", "string")));
                break;
            }
            case 0: {
                ResourceUtils.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("verification_code_sent", "string")));
                break;
            }
        }
    }

    @Override
    public void onComplete() {
    }

    /**
     * A failed send shows the send-error toast and reports nothing to the game.
     */
    @Override
    public void onError(final Throwable t) {
        ResourceUtils.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("verification_code_send_error", "string")));
    }

    @Override
    public void onNext(final ResultContent<JSONObject> resultContent) {
        this.handleSendCodeResult(resultContent);
    }

    @Override
    public void onSubscribe(final Disposable disposable) {
    }
}
