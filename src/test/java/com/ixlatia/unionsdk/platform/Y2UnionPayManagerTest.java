/*
 * Drives Y2UnionPayManager inside a Robolectric activity against the local StandInServer, reaching
 * each job through callFunction, onStart or NetUtil as the game would. Results are read back from
 * listener callbacks, grouped by code. setUp resets static state with GameHost.freshState,
 * initializes the manager with appId 4001 and waits for its first code-1 callback, so every test
 * starts after init has answered. Asynchronous work is waited for by pumping the main looper
 * through GameHost helpers until a condition holds, failing after 10 s. Tests that change
 * Constants statics restore them in finally blocks, because statics outlive a test in the sandbox.
 */
package com.ixlatia.unionsdk.platform;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;


import com.ixlatia.host.GameHost;
import com.ixlatia.host.StandInServer;
import com.ixlatia.unionsdk.platform.dialog.Y2NoticeDialog;
import com.ixlatia.unionsdk.platform.download.DownLoadRunnable;
import com.ixlatia.unionsdk.platform.net.AES;
import com.ixlatia.unionsdk.platform.net.Constants;
import com.ixlatia.unionsdk.platform.net.NetUtil;
import com.ixlatia.unionsdk.platform.netresponse.BaseResult;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The union layer's jobs, called on Y2UnionPayManager as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class Y2UnionPayManagerTest {
    /**
     * Filled by the listener set in setUp; each code keeps its messages in arrival order, so
     * await(code, n) can pick the n-th one.
     */
    private final Map<Integer, List<String>> calls = new HashMap<>(); // code -> messages, on the main thread
    private StandInServer server;
    private Activity activity;
    private Y2UnionPayManager manager;

    @Before
    public void setUp() throws Exception {
        server = GameHost.freshState();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = Y2UnionPayManager.getInstance();
        manager.setListener((code, msg) -> calls.computeIfAbsent(code, c -> new ArrayList<>()).add(msg));
        Map<String, String> params = new HashMap<>();
        params.put("appId", "4001");
        params.put("isOnlineGame", "true");
        manager.init(activity, null, params);
        // Blocks until the first code-1 callback has arrived, so no test races the manager's own
        // initialization.
        await(1, 1);
    }

    @After
    public void restartServer() throws Exception {
        // A test may close the port with server.stop(); start() reopens it on the same server
        // object, and does nothing if it is still open.
        StandInServer.start();
    }

    @Test
    public void giftCodeIsTheOneIssuedForThisRequest() throws Exception {
        Map<String, String> gift = new HashMap<>();
        gift.put("number", "gift" + System.nanoTime());
        manager.callFunction("getGiftForHungryDragon", gift);
        String code = await(112, 1);
        Map<String, String> sent = server.lastRequest("gift/verify");
        assertEquals(gift.get("number"), sent.get("number"));
        // The expected code is built from the very fields the app sent: the first 10 hex digits of
        // md5(number|deviceid|req_id), uppercased, so a digest beginning 0a1b2c3d4e5f gives
        // 0A1B2C3D4E.
        assertEquals(md5(sent.get("number") + "|" + sent.get("deviceid") + "|" + sent.get("req_id")).substring(0, 10).toUpperCase(), code);

        // The server keeps deviceid|number in its redeemed set, so the same number fails there,
        // and the test expects the message "8" on code 112.
        manager.callFunction("getGiftForHungryDragon", gift); // already redeemed: a non-zero code
        assertEquals("8", await(112, 2));

        // Port 0 lets the system pick a free port; this server answers code 0, but with a req_id
        // that differs from the one sent.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] reply = "{\"code\":0,\"msg\":\"ok\",\"req_id\":\"other\",\"gift_id\":\"X\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        other.start();
        // IXLATIA_SOFT_URL is a mutable static, so it is saved here and put back in finally;
        // otherwise later tests in the same sandbox would keep calling the closed server.
        String url = Constants.IXLATIA_SOFT_URL;
        Constants.IXLATIA_SOFT_URL = "http://127.0.0.1:" + other.getAddress().getPort() + "/gift/verify";
        try {
            // A fresh number keeps the redemption check out of it, so the "8" can only come from
            // the mismatched req_id.
            gift.put("number", "gift" + System.nanoTime());
            manager.callFunction("getGiftForHungryDragon", gift);
            assertEquals("8", await(112, 3));
        } finally {
            Constants.IXLATIA_SOFT_URL = url;
            other.stop(0);
        }
    }

    @Test
    public void rechargeListKeepsTheSdkUidAndReportsPaidOrders() throws Exception {
        int uidRequests = server.count("user/getSdkUid");
        manager.callFunction("getRechargeList", new HashMap<>());
        // With no payment recorded, the server answers order/getUserAllOrder with a non-zero code,
        // and the manager reports this message on code 201.
        assertEquals("未查询到已支付订单！", await(201, 1));
        String sdkUid = server.lastRequest("order/getUserAllOrder").get("sdk_uid");
        String stored = activity.getSharedPreferences("y2_order", Context.MODE_PRIVATE).getString("sdk_uid", null);
        // The uid is kept AES-encrypted in the "y2_order" preferences, so it is compared after
        // decryption.
        assertEquals(sdkUid, AES.getInstance().aesDecrypt(stored));

        String y2Order = "Y2paid" + System.nanoTime();
        server.recordPayment(sdkUid, y2Order, "6.00");
        manager.callFunction("getRechargeList", new HashMap<>());
        // On success, the message on code 201 is the JSON array of paid orders itself.
        assertEquals(y2Order, new JSONArray(await(201, 2)).getJSONObject(0).getString("y2_order"));
        assertEquals(uidRequests + 1, server.count("user/getSdkUid"));

        // With the port closed the request fails outright; this gives a different code (202) than
        // an empty result does.
        server.stop();
        manager.callFunction("getRechargeList", new HashMap<>());
        assertEquals("查询累计充值失败！", await(202, 1));
    }

    @Test
    public void limitNoticeLimitsLoginOnlyInsideItsWindow() throws Exception {
        // Notice windows are in epoch seconds, so milliseconds are divided by 1000.
        long now = System.currentTimeMillis() / 1000;
        // The window began 60 s ago and ends in an hour, so now lies inside it.
        server.publishNotice("fzrft", "停服维护", "维护期间无法登录", now - 60, now + 3600);
        Dialog inside = showNotice();
        assertEquals("停服维护", text(inside, "ixlatia_confirm_dialog_title"));
        assertEquals("维护期间无法登录", text(inside, "union_clipping_time"));
        inside.findViewById(id("union_known")).performClick();
        assertEquals("限制登录！", await(91, 1));
        assertFalse(inside.isShowing());

        // The window ended an hour ago, so dismissing this notice must not report code 91.
        server.publishNotice("fzrft", "活动预告", "明日开启", now - 7200, now - 3600);
        Dialog outside = showNotice();
        outside.findViewById(id("union_known")).performClick();
        // Gives any late callback 500 ms to arrive before checking that code 91 still has only one
        // message.
        GameHost.settle(500);
        assertFalse(outside.isShowing());
        assertEquals(1, calls.get(91).size());

        int asked = server.count("limit/info");
        // With no active network, the dialog below must show the last notice received, and no new
        // limit/info request may be counted.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Dialog cached = showNotice();
        assertEquals("活动预告", text(cached, "ixlatia_confirm_dialog_title"));
        assertEquals("明日开启", text(cached, "union_clipping_time"));
        assertEquals(asked, server.count("limit/info"));
        cached.findViewById(id("union_known")).performClick();
    }

    @Test
    @Config(shadows = SizedDownloadManager.class)
    public void downloadReportsProgressThenSuccess() throws Exception {
        String url = Constants.SERVER_HOST + "game.apk";
        // Progress repeats while the poller loops; the set keeps each distinct "what:arg1" once,
        // in the order first seen.
        Set<String> got = new LinkedHashSet<>(); // "what:arg1" of each kind of message, in order
        Handler handler = new Handler(Looper.getMainLooper(), msg -> got.add(msg.what + ":" + msg.arg1));
        Thread thread = new Thread(new DownLoadRunnable(activity, url, handler));
        thread.start();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // The runnable enqueues on its own thread, so the request only exists once the shadow has
        // counted it.
        GameHost.await(() -> downloads.getRequestCount() == 1, 10000);
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        // The download target is named by the md5 of its URL in the app's external downloads
        // folder.
        File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), md5(url) + ".apk");
        assertEquals(Uri.fromFile(apk), request.getDestination());
        synchronized (ShadowDownloadManager.class) { // the poller's query holds this lock
            request.setTotalSize(1000);
            // 250 of 1000 bytes is 25 percent, which is why the running message expected below has
            // arg1 25.
            request.setBytesSoFar(250);
            request.setStatus(DownloadManager.STATUS_RUNNING);
        }
        GameHost.await(() -> !got.isEmpty(), 10000);
        synchronized (ShadowDownloadManager.class) {
            request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        }
        // Reporting success should end the runnable's polling loop; the join is bounded, and
        // isAlive shows whether it ended.
        thread.join(10000);
        assertFalse(thread.isAlive());
        // Messages the worker posted to the main-thread handler are delivered only when the looper
        // runs.
        GameHost.settle(200);
        assertEquals(Arrays.asList(DownloadManager.STATUS_RUNNING + ":25", DownloadManager.STATUS_SUCCESSFUL + ":0"), new ArrayList<>(got));

        // A different URL gives a second request; removing it, rather than finishing it, must also
        // let the thread end.
        Thread removed = new Thread(new DownLoadRunnable(activity, url + "?again", handler));
        removed.start();
        GameHost.await(() -> downloads.getRequestCount() == 2, 10000);
        synchronized (ShadowDownloadManager.class) {
            ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).remove(1);
        }
        removed.join(10000);
        assertFalse(removed.isAlive());
    }

    @Test
    public void refreshHostMovesEveryUrlAndKeepsItsPath() throws Exception {
        // A loader with no parent reads Constants afresh from target/classes, so its fields hold
        // their declared initial values, untouched by anything this JVM has set.
        Class<?> declared = new URLClassLoader(new URL[]{new File("target/classes").toURI().toURL()}, null).loadClass(Constants.class.getName());
        String host = Constants.SERVER_HOST;
        String initial = (String) declared.getField("SERVER_HOST").get(null);
        Constants.SERVER_HOST = "http://moved.example/";
        Constants.refreshHost();
        try {
            for (Field field : Constants.class.getFields()) {
                if (field.getType() == String.class && !Modifier.isFinal(field.getModifiers())) {
                    assertEquals(field.getName(), ((String) declared.getField(field.getName()).get(null)).replace(initial, Constants.SERVER_HOST), field.get(null));
                }
            }
        } finally {
            Constants.SERVER_HOST = host;
            Constants.refreshHost();
        }
    }

    @Test
    public void refusedLoginVerificationIsAnError() {
        // An array lets the anonymous listener write a result that the test thread can read.
        int[] code = new int[1];
        // The server issued no token for this uid, so login/verify answers code 1.
        Map<String, String> forged = new HashMap<>();
        forged.put("uid", "nobody");
        forged.put("token", "forged");
        NetUtil.getInstance().sessionVerification(forged, new NetUtil.IRequestListener() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                // Any non-zero value ends the wait; -100 makes a wrong success fail the assertion
                // below.
                code[0] = -100;
            }

            @Override
            public void onRequestError(int type, int errorCode, String message) {
                code[0] = errorCode;
            }
        });
        GameHost.await(() -> code[0] != 0, 10000);
        assertEquals(1, code[0]);
    }

    @Test
    public void reflectionReachesPresentMethodsOnly() {
        assertTrue(manager.isSupportFunction("exitSDK"));
        assertFalse(manager.isSupportFunction("noSuchFunction"));
        assertEquals("2.1.0", manager.callStringFunction("getSdkVersion"));
        // hashCode is inherited, so lookup also reaches public methods that the manager does not
        // declare itself.
        assertEquals(manager.hashCode(), manager.callIntFunction("hashCode"));
        assertNull(manager.callStringFunction("noSuchFunction"));
        // A missing method yields each call's default: null for strings, -1 for ints, false for
        // booleans.
        assertEquals(-1, manager.callIntFunction("noSuchFunction"));
        assertFalse(manager.callBooleanFunction("noSuchFunction"));
    }

    /** Robolectric's download cursor gives sizes through getLong only; Android's also through getInt. */
    @Implements(DownloadManager.class)
    public static class SizedDownloadManager extends ShadowDownloadManager {
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            // The wrapper changes only getInt; every other call goes to Robolectric's cursor.
            return new CursorWrapper(super.query(query)) {
                @Override
                public int getInt(int column) {
                    // The status column is left as it is; size columns are read as long and
                    // narrowed, which holds for sizes below 2^31 such as the 1000 used here.
                    return column == getColumnIndex(DownloadManager.COLUMN_STATUS) ? super.getInt(column) : (int) getLong(column);
                }
            };
        }
    }

    /** Lets the limit check that onStart posts run 10 s later; returns the notice it shows. */
    private Dialog showNotice() {
        manager.onStart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The limit answer arrives from the network on another thread, so idling the clock alone
        // does not guarantee the dialog is showing yet.
        GameHost.await(() -> ShadowDialog.getLatestDialog() instanceof Y2NoticeDialog && ShadowDialog.getLatestDialog().isShowing(), 10000);
        return ShadowDialog.getLatestDialog();
    }

    private String text(Dialog dialog, String name) {
        return ((TextView) dialog.findViewById(id(name))).getText().toString();
    }

    private int id(String name) {
        // getIdentifier gives 0 for an unknown name, so findViewById then finds nothing and text()
        // fails with a NullPointerException.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** Waits for the n-th callback with this code and returns its message. */
    private String await(int code, int n) {
        // getOrDefault covers codes with no callback yet; n counts from 1.
        GameHost.await(() -> calls.getOrDefault(code, List.of()).size() >= n, 10000);
        return calls.get(code).get(n - 1);
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // %032x pads with leading zeros, so a digest whose first byte is 0x0a still gives 32 hex
        // digits.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
