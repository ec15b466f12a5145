/*
 * Process-wide mutable session fields with no locking. Login and bind handlers write uid and
 * phone, and RequestBuilder reads token.
 */
package com.belvenor.jqgamesdk.session;

/**
 * 当前登录会话（进程内共享），字段清空时置为空串
 */
public class LoginSession {
    public static String uid = "";
    public static String token = "";
    public static String tempUid = "";
    public static String phone = "";
    public static String userName = "";
    public static String createTime = "";
}
