/*
 * Called once the user confirms exit, before SDK cleanup and the process kill.
 */
package com.belvenor.jqgamesdk.result;

/**
 * 用户确认退出游戏
 */
public interface OnExitListener {
    void onExit();
}
