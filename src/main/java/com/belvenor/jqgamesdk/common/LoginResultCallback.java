/*
 * A successful login records the uid in LoginSession, marks the SDK logged in, copies uid into
 * tempUid, persists the uid with UidStore, notifies the game and bumps JqGame.sLoginSuccessTimes.
 * A failure only clears the logged-in flag and notifies the game.
 */
package com.belvenor.jqgamesdk.common;

import android.util.Log;

import com.belvenor.jqgamesdk.bean.cp.LoginInfo;
import com.belvenor.jqgamesdk.result.ICallBack;
import com.belvenor.jqgamesdk.session.LoginSession;
import com.belvenor.jqgamesdk.utils.UidStore;

final class LoginResultCallback implements ICallBack<LoginInfo> {

    public void handleLoginSuccess(final LoginInfo data) {
        LoginSession.uid = data.getUid();
        SdkFacade.loggedIn = true;
        // Must follow the uid assignment, because refreshSession copies LoginSession.uid into
        // tempUid.
        SdkFacade.refreshSession();
        UidStore.saveUid(data.getUid());
        if (JqGame.sIResultLoginInfo != null) {
            JqGame.sIResultLoginInfo.onSuccess(data);
        }
        JqGame.sLoginSuccessTimes += 1;
        Log.i("JqGameTimes", "登录成功次数: " + JqGame.sLoginSuccessTimes+"uid:"+data.getUid());
    }

    @Override
    public void onFail(final String s) {
        SdkFacade.loggedIn = false;
        if (JqGame.sIResultLoginInfo != null) {
            JqGame.sIResultLoginInfo.onFail(s);
        }
    }

    @Override
    public void onSuccess(final LoginInfo data) {
        this.handleLoginSuccess(data);
    }
}
