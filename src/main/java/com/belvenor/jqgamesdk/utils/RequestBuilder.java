/*
 * Builds the channel server request bodies as string maps for role upload, fusion login and order
 * creation. The role and order bodies take uid from their argument but token from whatever
 * LoginSession.token holds at call time, which is an empty string by default. Each call returns a
 * new HashMap, so callers may change it freely.
 */
package com.belvenor.jqgamesdk.utils;

import com.belvenor.jqgamesdk.bean.cp.PaymentInfo;
import com.belvenor.jqgamesdk.bean.cp.RoleInfo;
import com.belvenor.jqgamesdk.session.LoginSession;

import java.util.HashMap;
import java.util.Map;

/**
 * 组装渠道服务器的请求体；token 总是取当前会话的
 */
public class RequestBuilder {
    /**
     * Created when the class loads; the builder holds no state, so one shared instance is enough.
     */
    private static final RequestBuilder instance = new RequestBuilder();

    private RequestBuilder() {
    }

    public static RequestBuilder getInstance() {
        return instance;
    }

    /**
     * role/upload
     */
    public Map<String, String> buildRoleRequest(RoleInfo roleInfo) {
        Map<String, String> body = new HashMap<>();
        body.put("uid", roleInfo.getUid());
        // The token is read at call time, so it reflects the session as it is when the request is
        // built.
        body.put("token", LoginSession.token);
        // Example: gameServerId "s1" and roleLev "30" become serverId=s1 and roleLevel=30.
        body.put("serverId", roleInfo.getGameServerId());
        body.put("roleName", roleInfo.getRoleName());
        body.put("roleLevel", roleInfo.getRoleLev());
        return body;
    }

    /**
     * fusion/login：用UC登录得到的sid换渠道账号
     */
    public Map<String, String> createFusionLoginRequest(String sid) {
        Map<String, String> body = new HashMap<>();
        body.put("sid", sid);
        // The sid is the only key in this body; no uid or token is added.
        return body;
    }

    /**
     * order/add
     */
    public Map<String, String> createAddOrderRequest(PaymentInfo paymentInfo) {
        Map<String, String> body = new HashMap<>();
        body.put("uid", paymentInfo.getUid());
        body.put("token", LoginSession.token);
        body.put("cpBillNo", paymentInfo.getCpBillNo());
        body.put("orderAmount", paymentInfo.getOrderAmount());
        body.put("subject", paymentInfo.getSubject());
        body.put("roleName", paymentInfo.getRoleName());
        body.put("roleLevel", paymentInfo.getRoleLevel());
        body.put("serverId", paymentInfo.getServerId());
        // Every field passes through as given, null included, since HashMap accepts null values.
        body.put("extraInfo", paymentInfo.getExtraInfo());
        return body;
    }
}
