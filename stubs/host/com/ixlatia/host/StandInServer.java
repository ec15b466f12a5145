/*
 * Stand-in for the union server and the channel's server: one small HTTP server on this machine
 * (the port comes from SERVER_HOST in src/main/assets/y2_config.properties, the app's own setting).
 * Every answer is computed from the request and from what the server issued before (sids used,
 * accounts and tokens, orders, sdk uids, gift codes); nothing is a fixed reply.
 */
package com.ixlatia.host;

import android.text.TextUtils;

import com.ixlatia.unionsdk.platform.utils.UtilTool;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public class StandInServer {
    private static StandInServer running;

    private HttpServer http;
    private int serial;
    private final Set<String> usedSids = new HashSet<>();
    private final Map<String, String> channelTokens = new HashMap<>();
    private final Map<String, String> unionTokens = new HashMap<>();
    private final Map<String, JSONObject> orders = new HashMap<>();
    private final Map<String, String> sdkUids = new HashMap<>();
    private final Map<String, JSONArray> paidOrders = new HashMap<>();
    private final Map<String, JSONObject> notices = new HashMap<>();
    private final Set<String> redeemed = new HashSet<>();
    /** While set, the channel's server is under maintenance and answers every request with 10001. */
    public volatile boolean maintenance;
    /** Each request as "path {params}", in arrival order, for tests to read. */
    public final List<String> requests = new ArrayList<>();
    private final Map<String, Map<String, String>> lastParams = new HashMap<>();

    /** Starts the server on the configured port, or returns the one already running. */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            running = new StandInServer();
        }
        if (running.http == null) {
            Properties config = new Properties();
            try (InputStream in = new FileInputStream("src/main/assets/y2_config.properties")) {
                config.load(in);
            }
            int port = new URL(config.getProperty("SERVER_HOST")).getPort();
            running.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            running.http.createContext("/", running::handle);
            running.http.start();
        }
        return running;
    }

    /** Closes the port, so the app finds the servers unreachable until start() is called again. */
    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** What the last request to this path carried, or null. */
    public synchronized Map<String, String> lastRequest(String path) {
        return lastParams.get(path);
    }

    public synchronized int count(String path) {
        int n = 0;
        for (String request : requests) {
            if (request.startsWith(path + " ")) n++;
        }
        return n;
    }

    /** Publishes the limit notice that limit/info answers for this game (times in epoch seconds). */
    public synchronized void publishNotice(String gameName, String title, String content, long start, long end) throws JSONException {
        notices.put(gameName, new JSONObject().put("type", 1).put("title", title).put("content", content)
                .put("start", String.valueOf(start)).put("end", String.valueOf(end)));
    }

    /** Records a payment notification that the channel sends for an order of this sdk uid. */
    public synchronized void recordPayment(String sdkUid, String y2Order, String money) throws JSONException {
        JSONObject order = orders.containsKey(y2Order) ? orders.get(y2Order) : new JSONObject().put("y2_order", y2Order);
        order.put("money", money).put("paid", true);
        orders.put(y2Order, order);
        if (!paidOrders.containsKey(sdkUid)) paidOrders.put(sdkUid, new JSONArray());
        paidOrders.get(sdkUid).put(new JSONObject().put("y2_order", y2Order).put("money", money));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath().substring(1);
        String reply;
        try {
            synchronized (this) {
                Map<String, String> params = path.startsWith("jq/") ? jsonParams(body) : formParams(body);
                requests.add(path + " " + params);
                lastParams.put(path, params);
                reply = path.startsWith("jq/") ? channel(path.substring(3), params) : union(path, params);
            }
        } catch (JSONException e) {
            reply = null;
        }
        byte[] out = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private String union(String path, Map<String, String> p) throws JSONException {
        switch (path) {
            case "login/verify": {
                String uid = p.get("uid");
                if (uid == null || !p.getOrDefault("token", "").equals(channelTokens.get(uid))) {
                    return fail(1, "token invalid");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                unionTokens.put(uid, token);
                return new JSONObject().put("code", 0).put("uid", uid).put("token", token).toString();
            }
            case "order/create": {
                if (!unionTokens.containsKey(p.get("uid"))) return fail(3, "user not logged in");
                if (TextUtils.isEmpty(p.get("cp_order"))) return fail(4, "cp_order missing");
                double money;
                try {
                    money = Double.parseDouble(p.get("money"));
                } catch (RuntimeException e) {
                    return fail(5, "money invalid");
                }
                if (money <= 0) return fail(5, "money invalid");
                String y2Order = "Y2" + System.currentTimeMillis() + (++serial);
                orders.put(y2Order, new JSONObject(p).put("y2_order", y2Order).put("paid", false));
                return new JSONObject().put("code", 0).put("y2_order", y2Order).put("rate_id", "0").toString();
            }
            case "gift/verify": {
                String number = p.get("number");
                if (TextUtils.isEmpty(number)) return fail(6, "gift number missing");
                if (!redeemed.add(p.get("deviceid") + "|" + number)) return fail(7, "gift already redeemed");
                String gift = UtilTool.getMD5Str(number + "|" + p.get("deviceid") + "|" + p.get("req_id")).substring(0, 10).toUpperCase();
                return new JSONObject().put("code", 0).put("msg", "ok").put("req_id", p.get("req_id")).put("gift_id", gift).toString();
            }
            case "limit/info": {
                JSONObject notice = notices.get(p.get("game_name"));
                return notice == null ? new JSONObject().put("type", 0).toString() : notice.toString();
            }
            case "user/getSdkUid": {
                String key = p.get("deviceid") + "|" + p.get("appId");
                if (!sdkUids.containsKey(key)) sdkUids.put(key, "su" + UtilTool.getMD5Str(key).substring(0, 12));
                return new JSONObject().put("code", 0).put("sdk_uid", sdkUids.get(key)).toString();
            }
            case "order/getUserAllOrder": {
                if (!sdkUids.containsValue(p.get("sdk_uid"))) return fail(1, "unknown sdk_uid");
                JSONArray paid = paidOrders.get(p.get("sdk_uid"));
                if (paid == null) return fail(2, "no paid order");
                return new JSONObject().put("code", 0).put("data", paid).toString();
            }
            case "order/hdquery": {
                JSONObject order = orders.get(p.get("y2order"));
                if (order == null) return fail(1, "unknown order");
                return new JSONObject().put("code", 0).put("data", new JSONObject().put("y2order", p.get("y2order"))
                        .put("channelNotifyStatus", order.getBoolean("paid") ? 1 : 0)).toString();
            }
            default:
                return null;
        }
    }

    private String channel(String path, Map<String, String> p) throws JSONException {
        if (maintenance) return head("10001", "under maintenance", null);
        switch (path) {
            case "fusion/login": {
                String sid = p.get("sid");
                if (TextUtils.isEmpty(sid) || !usedSids.add(sid)) return head("30010", "sid invalid or used", null);
                String uid = "jq" + UtilTool.getMD5Str(sid).substring(0, 10);
                String token = UUID.randomUUID().toString().replace("-", "");
                channelTokens.put(uid, token);
                return head("00000", "ok", new JSONObject().put("uid", uid).put("userName", "player_" + uid.substring(2, 6)).put("token", token));
            }
            case "order/add": {
                if (!loggedIn(p)) return head("30002", "not logged in", null);
                String notifyUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/jq/order/notify";
                String sign = UtilTool.getMD5Str(p.get("uid") + p.get("orderAmount") + p.get("cpBillNo") + p.get("extraInfo") + notifyUrl);
                return head("00000", "ok", new JSONObject().put("callbackInfo", p.get("extraInfo")).put("notifyUrl", notifyUrl)
                        .put("amount", p.get("orderAmount")).put("cpOrderId", p.get("cpBillNo")).put("accountId", p.get("uid"))
                        .put("signType", "MD5").put("sign", sign));
            }
            case "role/upload":
                return loggedIn(p) ? head("00000", "ok", new JSONObject()) : head("30002", "not logged in", null);
            default:
                return null;
        }
    }

    private boolean loggedIn(Map<String, String> p) {
        String token = channelTokens.get(p.get("uid"));
        return token != null && token.equals(p.get("token"));
    }

    private static String head(String code, String msg, JSONObject body) throws JSONException {
        JSONObject reply = new JSONObject().put("head", new JSONObject().put("responseCode", code).put("responseMsg", msg));
        return (body == null ? reply : reply.put("body", body)).toString();
    }

    private static String fail(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg).toString();
    }

    private static Map<String, String> formParams(String body) {
        Map<String, String> params = new TreeMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static Map<String, String> jsonParams(String body) throws JSONException {
        Map<String, String> params = new TreeMap<>();
        JSONObject json = new JSONObject(body.isEmpty() ? "{}" : body);
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            params.put(key, json.isNull(key) ? null : json.getString(key));
        }
        return params;
    }
}
