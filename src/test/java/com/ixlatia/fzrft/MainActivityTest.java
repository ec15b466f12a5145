/*
 * Robolectric tests that call MainActivity's Unity-facing methods for login, role data, pay,
 * reports and exit. They check three outputs: messages to Unity in UnityPlayer.MESSAGES, requests
 * seen by StandInServer, and reports in Y2Data.REPORTS. setUp builds the activity and waits for
 * its start-up report, and restartServer brings the server back after tests that stop it. Login
 * must finish before role uploads so they carry the uid, and ROLE must be sent before pay or exit
 * so they carry server id 12.
 */
package com.ixlatia.fzrft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import cn.uc.gamesdk.UCGameSdk;

import com.ixlatia.host.GameHost;
import com.ixlatia.host.StandInServer;
import com.ixlatia.y2datasdk.platform.Y2Data;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Map;

/** The game's jobs, called on MainActivity as the Unity game calls them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A type 1 role with serverId 12 and roleLevel 3; pay and exit later reuse its server id.
     */
    private static final String ROLE = "{\"type\":\"1\",\"roleId\":7,\"roleName\":\"Ari\",\"roleLevel\":3,"
            + "\"roleCTimeroleCTime\":1700000000,\"serverId\":12,\"serverName\":\"S12\"}";
    private StandInServer server;
    private UCGameSdk uc;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = GameHost.freshState();
        uc = UCGameSdk.defaultSdk();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait for the "1 {}" report makes every test start after the activity's start-up
        // reporting.
        GameHost.await(() -> Y2Data.REPORTS.contains("1 {}"), 10000);
    }

    @After
    public void restartServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Returns the first message sent to the given Unity method, or null; index 1 holds the method
     * name and index 2 the payload. The list is read under its own lock.
     */
    private static String[] message(String method) {
        synchronized (UnityPlayer.MESSAGES) {
            for (String[] m : UnityPlayer.MESSAGES) {
                if (m[1].equals(method)) return m;
            }
        }
        return null;
    }

    private String text(String name) {
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    private String login() throws Exception {
        activity.DoLogin();
        GameHost.await(() -> message("LoginCallback") != null, 10000);
        // On success the LoginCallback payload is JSON that carries uid and token.
        return new JSONObject(message("LoginCallback")[2]).getString("uid");
    }

    @Test
    public void startReportsInitAndAnswersTheGetters() {
        assertTrue(Y2Data.REPORTS.contains("32 {tag=10}"));
        assertEquals("jq", activity.GetSdkChannelName());
        assertEquals("1000", activity.GetMetaData("IXLATIA_CHANNEL"));
        // A missing key comes back as the text "null", not as null.
        assertEquals("null", activity.GetMetaData("NO_SUCH_KEY"));
        assertEquals("1000", activity.GetSdkChannelId());
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", activity.GetSdkDeviceId());
        String udid = activity.GetSdkUDId();
        // A UUID string has 36 characters, and the second call must return the same saved value.
        assertEquals(36, udid.length());
        assertEquals(udid, activity.GetSdkUDId());
    }

    @Test
    public void doLoginHandsTheVerifiedUidToTheGame() throws Exception {
        String uid = login();
        assertEquals(uid, Y2Data.uid);
        assertEquals(uid, server.lastRequest("login/verify").get("uid"));
        // These expected values are the app's versionCode and versionName as read by UtilTool.
        assertEquals("1", server.lastRequest("login/verify").get("version_int"));
        assertEquals("1.0.0", server.lastRequest("login/verify").get("version_name"));
        assertFalse(new JSONObject(message("LoginCallback")[2]).getString("token").isEmpty());
    }

    @Test
    public void doLoginWithTheChannelServerDownSendsLoginFail() {
        server.stop();
        activity.DoLogin();
        GameHost.await(() -> message("LoginCallback") != null, 10000);
        // On failure the payload is the plain login_fail text, not JSON.
        assertEquals(text("login_fail"), message("LoginCallback")[2]);
    }

    @Test
    public void doSendDataSubmitsEnterServerAndLevelUpOnly() throws Exception {
        String uid = login();
        int uploads = server.count("jq/role/upload");
        activity.DoSendData(ROLE);
        GameHost.await(() -> server.count("jq/role/upload") == uploads + 1, 10000);
        // The type 2 message carries only roleLevel, yet the checks below expect the uid from
        // login in the upload and zoneId 12 from the earlier ROLE at UC.
        activity.DoSendData("{\"type\":\"2\",\"roleLevel\":9}");
        GameHost.await(() -> server.count("jq/role/upload") == uploads + 2, 10000);
        assertEquals("9", server.lastRequest("jq/role/upload").get("roleLevel"));
        assertEquals(uid, server.lastRequest("jq/role/upload").get("uid"));
        assertEquals(2, uc.roles.size());
        // roleLevel reaches UC as a Long, so 3L is compared, not the int 3.
        assertEquals(3L, uc.roles.get(0).get("roleLevel"));
        assertEquals(9L, uc.roles.get(1).get("roleLevel"));
        assertEquals("12", uc.roles.get(1).get("zoneId"));

        // Type 5 and a message with no type are neither uploaded nor passed to UC; the counts stay
        // at two.
        activity.DoSendData("{\"type\":\"5\",\"roleName\":\"Bo\"}");
        activity.DoSendData("{\"roleLevel\":10}");
        GameHost.settle(500);
        assertEquals(2, uc.roles.size());
        assertEquals(uploads + 2, server.count("jq/role/upload"));
    }

    @Test
    public void doPayCreatesTheOrderAndReportsSuccessOnlyWhenPaid() throws Exception {
        login();
        activity.DoSendData(ROLE);
        activity.DoPay("{\"OrderNO\":\"A1\",\"currentAmount\":6.5,\"producId\":\"p1\",\"currentName\":\"Gems\",\"produtDes\":\"60\"}");
        GameHost.await(() -> uc.payments.size() == 1, 10000);
        Map<String, String> order = server.lastRequest("order/create");
        // The game's 6.5 is sent with two decimals, "6.50", to the order server, the channel order
        // and UC.
        assertEquals("6.50", order.get("money"));
        assertEquals("A1", order.get("cp_order"));
        assertEquals("12", order.get("server_id"));
        assertEquals("6.50", server.lastRequest("jq/order/add").get("orderAmount"));
        assertEquals("6.50", uc.payments.get(0).get("amount"));
        // After six seconds on the main looper, a payment not marked paid has logged no
        // PAYMENT_SUCCESS.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        GameHost.settle(300);
        assertTrue(ShadowLog.getLogsForTag("PAYMENT_SUCCESS").isEmpty());

        // From here on, UC reports payments as paid.
        uc.markPaid(true);
        activity.DoPay("{\"OrderNO\":\"A2\",\"currentAmount\":19.99,\"producId\":\"p2\",\"currentName\":\"G\",\"produtDes\":\"d\"}");
        GameHost.await(() -> uc.payments.size() == 2, 10000);
        assertEquals("19.99", server.lastRequest("order/create").get("money"));
        GameHost.settle(300);
        String y2Order = (String) uc.payments.get(1).get("cpOrderId");
        // Success is not logged right after the pay; it appears only once the looper advances five
        // more seconds.
        assertTrue(ShadowLog.getLogsForTag("PAYMENT_SUCCESS").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The log message is JSON that ties the game's order A2 to the order id sent to UC.
        JSONObject paid = new JSONObject(ShadowLog.getLogsForTag("PAYMENT_SUCCESS").get(0).msg);
        assertEquals("A2", paid.getString("cpOrder"));
        assertEquals(y2Order, paid.getString("y2Order"));
        assertEquals("extinfo", paid.getString("extendInfo"));
    }

    @Test
    public void doReportDataMapsEventsToReports() {
        Y2Data.REPORTS.clear();
        activity.DoReportData("3", "{\"serverId\":\"1\",\"roleId\":\"7\",\"roleName\":\"Ari\",\"roleLevel\":\"3\"}");
        activity.DoReportData("7", null);
        activity.DoReportData("2", "not json");
        // Of the three calls, only two produce reports.
        assertEquals(2, Y2Data.REPORTS.size());
        assertEquals("4 {roleId=7, roleLevel=3, roleName=Ari, serverId=1}", Y2Data.REPORTS.get(0));
        assertEquals("32 {tag=20}", Y2Data.REPORTS.get(1));
    }

    @Test
    public void doExitGameAndTheBackKeyEndInDoGameExit() {
        activity.DoSendData(ROLE);
        Y2Data.REPORTS.clear();
        activity.DoExitGame();
        GameHost.await(() -> message("DoGameExit") != null, 10000);
        // The exit report carries serverId 12 from the ROLE sent first.
        assertEquals("16 {serverId=12}", Y2Data.REPORTS.get(0));

        UnityPlayer.MESSAGES.clear();
        // MESSAGES was cleared first, so the wait sees only the DoGameExit that the back key leads
        // to.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        GameHost.await(() -> message("DoGameExit") != null, 10000);
    }
}
