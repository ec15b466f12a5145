/*
 * Saves the last logged-in uid to app-private SharedPreferences; apply writes to disk in the
 * background, so the call does not block.
 */
package com.belvenor.jqgamesdk.utils;

import android.content.Context;

/**
 * 保存最近一次登录的uid
 */
public class UidStore {
    private static final String PREFS_NAME = "jq_game_sdk";
    private static final String KEY_LAST_UID = "last_uid";

    public static void saveUid(String uid) {
        AppContextUtils.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(KEY_LAST_UID, uid).apply();
    }
}
