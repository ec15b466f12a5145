/*
 * Subscribes to a server reply and ignores every event: onNext passes the response to
 * onSendResult, whose body is empty, and errors and completion are dropped as well.
 */
package com.belvenor.jqgamesdk.common;

import com.belvenor.jqgamesdk.bean.result.ResultContent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

final class SendResultObserver implements Observer<ResultContent<JSONObject>> {

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(final Throwable t) {
    }

    @Override
    public void onNext(final ResultContent<JSONObject> resultContent) {
        this.onSendResult(resultContent);
    }

    public void onSendResult(final ResultContent<JSONObject> resultContent) {
    }

    @Override
    public void onSubscribe(final Disposable disposable) {
    }
}
