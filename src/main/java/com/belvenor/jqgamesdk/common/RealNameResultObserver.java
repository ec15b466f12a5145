/*
 * Turns one real-name check reply into one call on the game's real-name callback. onNext passes
 * the reply to handleRealNameResult, which reports an AuthInfo on code 00000 and a fixed localized
 * failure otherwise. onError reports that same failure.
 */
package com.belvenor.jqgamesdk.common;

import com.belvenor.jqgamesdk.bean.cp.AuthInfo;
import com.belvenor.jqgamesdk.bean.result.ResultCheckRealNameAuthBody;
import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.utils.ResourceUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class RealNameResultObserver implements Observer<ResultContent<ResultCheckRealNameAuthBody>> {

    public void handleRealNameResult(final ResultContent<ResultCheckRealNameAuthBody> resultContent) {
        // Code 00000 reaches the game as success; any other code as the same failure as an error.
        if ("00000".equals(resultContent.getHead().getResponseCode())) {
            // Expects a non-null body whenever the code is 00000. The game's real-name callback
            // must be set before the check starts, because every path calls it directly.
            JqGame.sIResultCheckRealName.onSuccess(new AuthInfo(
                    resultContent.getBody().getIsAuth(),
                    resultContent.getBody().getBirthday()));
        } else {
            JqGame.sIResultCheckRealName.onFail(ResourceUtils.getString(ResourceUtils.getResourceId("check_real_name_fail", "string")));
        }
    }

    /**
     * Nothing to do: the result was already reported in onNext.
     */
    @Override
    public void onComplete() {
    }

    @Override
    public void onError(final Throwable t) {
        // Every stream error is reported as one fixed failure message.
        JqGame.sIResultCheckRealName.onFail(ResourceUtils.getString(ResourceUtils.getResourceId("check_real_name_fail", "string")));
    }

    @Override
    public void onNext(final ResultContent<ResultCheckRealNameAuthBody> resultContent) {
        this.handleRealNameResult(resultContent);
    }

    /**
     * The disposable is not kept, so the request cannot be cancelled from here.
     */
    @Override
    public void onSubscribe(final Disposable disposable) {
    }
}
