/*
 * Shows a toast for the server's reply to a verification-code send request, chosen by response
 * code. It updates no SDK state and calls none of the game's listeners.
 */
package com.belvenor.jqgamesdk.common;

import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.utils.ResourceUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

final class SendCodeResultObserver implements Observer<ResultContent<JSONObject>> {

    public void handleSendCodeResult(final ResultContent<JSONObject> resultContent) {
        // An unknown code matches no case, so no toast is shown.
        switch (resultContent.getHead().getResponseCode()) {
            // Each matched code shows exactly one toast: "30014" bad verification type, "30015"
            // send error, "30016" code already exists, and "00000" code sent.
            case "30014":
                ResourceUtils.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("verify_type_error", "string")));
                break;
            case "30015":
                ResourceUtils.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("verification_code_send_error", "string")));
                break;
            case "30016":
                ResourceUtils.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("verification_code_exist", "string")));
                break;
            case "00000":
                ResourceUtils.showToast(ResourceUtils.getString(ResourceUtils.getResourceId("verification_code_sent", "string")));
                break;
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
        // Uses the same string as response code "30015", so the user cannot tell a request failure
        // from a server-side send error.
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
