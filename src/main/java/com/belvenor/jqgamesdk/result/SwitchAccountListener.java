/*
 * Implemented by the game to react when the current account is logged out.
 */
package com.belvenor.jqgamesdk.result;

/**
 * 切换账号时通知游戏已注销
 */
public interface SwitchAccountListener {
    void onLogout();
}
