/*
 * Robolectric tests that drive JqGame's init, login, logout, account switch and pay against
 * StandInServer and the UCGameSdk default object. They check toasts, listener calls and how many
 * requests each server path received. setUp takes a fresh server state and a real Activity, and
 * restartServer starts the server again because several tests stop it. Every IResult is a Result,
 * and tests wait on its call count before asserting.
 */
package com.belvenor.jqgamesdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.uc.gamesdk.UCGameSdk;

import com.belvenor.jqgamesdk.bean.cp.LoginInfo;
import com.belvenor.jqgamesdk.bean.cp.PaymentInfo;
import com.belvenor.jqgamesdk.result.IResult;
import com.belvenor.jqgamesdk.session.LoginSession;
import com.ixlatia.host.GameHost;
import com.ixlatia.host.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The channel layer's jobs, called on JqGame as Y2UnionPayManager calls them. */
@RunWith(RobolectricTestRunner.class)
public class JqGameTest {
    private StandInServer server;
    private UCGameSdk uc;
    private Activity activity;

    /** Records what reaches the caller. */
    static class Result<T> implements IResult<T> {
        T data;
        String error;
        /**
         * calls counts both kinds of callback. A count still at 0 after settle shows the call was
         * blocked, not merely slow; data and error keep only the latest value.
         */
        int calls;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            calls++;
        }

        @Override
        public void onFail(String error) {
            this.error = error;
            calls++;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = GameHost.freshState();
        uc = UCGameSdk.defaultSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void restartServer() throws Exception {
        // Some tests call server.stop() or set maintenance, so the server is started again to
        // leave the next test a running one.
        StandInServer.start();
    }

    private String text(String name) {
        // Expected texts are looked up by resource name, so the tests follow the app's strings
        // rather than fixed literals.
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    private void init() {
        Result<String> init = new Result<>();
        JqGame.init(activity, init);
        // init must report init_success before the login and pay gates in later steps can pass.
        GameHost.await(() -> init.calls > 0, 10000);
        assertEquals(text("init_success"), init.data);
    }

    private Result<LoginInfo> login() {
        Result<LoginInfo> login = new Result<>();
        JqGame.login(activity, login);
        GameHost.await(() -> login.calls > 0, 10000);
        return login;
    }

    private Result<String> pay() {
        PaymentInfo info = new PaymentInfo();
        info.setUid(LoginSession.tempUid);
        // nanoTime gives each call its own bill number.
        info.setCpBillNo("B" + System.nanoTime());
        info.setOrderAmount("6.50");
        info.setSubject("Gems");
        Result<String> pay = new Result<>();
        JqGame.pay(activity, info, pay);
        // Returns without waiting, so a test expecting a blocked pay can check that no callback
        // came.
        return pay;
    }

    @Test
    public void payBeforeLoginAndLoginBeforeInitOnlyToast() {
        init();
        // Request counts are read before the call, so the later equality shows that no request was
        // sent.
        int orders = server.count("jq/order/add");
        Result<String> pay = pay();
        // The blocked pay must not have started any activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        GameHost.settle(500);
        assertEquals(text("please_login_first"), ShadowToast.getTextOfLatestToast());
        assertEquals(0, pay.calls);
        assertEquals(orders, server.count("jq/order/add"));

        // As after an exit: the UC stand-in stays initialised, so only the gate keeps login away.
        SdkFacade.cleanUpOnExit();
        int logins = server.count("jq/fusion/login");
        Result<LoginInfo> login = new Result<>();
        JqGame.login(activity, login);
        GameHost.settle(500);
        assertEquals(text("please_init_first"), ShadowToast.getTextOfLatestToast());
        assertEquals(0, login.calls);
        assertEquals(logins, server.count("jq/fusion/login"));
    }

    @Test
    public void logoutEndsTheSessionAndSwitchAccountTellsTheGame() {
        init();
        LoginInfo first = login().data;
        assertEquals(first.getToken(), LoginSession.token);
        // The sid from the first login is kept so the test can show that the second login sends a
        // different one.
        String sid = server.lastRequest("jq/fusion/login").get("sid");
        JqGame.logout();
        // logout sets token and uid to empty strings, not null.
        assertEquals("", LoginSession.token);
        assertEquals("", LoginSession.uid);
        Result<String> pay = pay();
        GameHost.settle(500);
        assertEquals(text("please_login_first"), ShadowToast.getTextOfLatestToast());
        assertEquals(0, pay.calls);

        assertNotNull(login().data);
        assertNotEquals(sid, server.lastRequest("jq/fusion/login").get("sid"));
        boolean[] loggedOut = {false};
        // The listener is set only around switchAccount and cleared afterwards, so it cannot fire
        // in later tests.
        JqGame.setSwitchAccountListener(() -> loggedOut[0] = true);
        JqGame.switchAccount();
        JqGame.setSwitchAccountListener(null);
        assertTrue(loggedOut[0]);
    }

    @Test
    public void loginRefusedOrUnreachableGivesLoginFail() throws Exception {
        init();
        server.stop();
        // With the server stopped, the login request fails at the network, and this must still
        // reach the game as login_fail.
        assertEquals(text("login_fail"), login().error);
        StandInServer.start();
        // UC re-reports the same sid; the server never saw it, so it is accepted once.
        assertNotNull(login().data);
        assertNotEquals("", LoginSession.userName);
        // A second login with the same sid is refused by the server and must clear the session's
        // token and userName.
        Result<LoginInfo> again = login();
        assertEquals(text("login_fail"), again.error);
        assertEquals("", LoginSession.token);
        assertEquals("", LoginSession.userName);
        // In maintenance the server refuses, a third path that must also end in login_fail.
        server.maintenance = true;
        assertEquals(text("login_fail"), login().error);
    }

    @Test
    public void addOrderFailingGivesPayFail() throws Exception {
        init();
        assertNotNull(login().data);
        server.stop();
        Result<String> pay = pay();
        GameHost.await(() -> pay.calls > 0, 10000);
        assertEquals(text("pay_fail"), pay.error);
        // start returns the new server, which is put into maintenance so the order request is
        // refused rather than unreachable.
        StandInServer.start().maintenance = true;
        Result<String> refused = pay();
        GameHost.await(() -> refused.calls > 0, 10000);
        assertEquals(text("pay_fail"), refused.error);
        // Neither failed order may have reached the UC payment call.
        assertTrue(uc.payments.isEmpty());
    }
}
