/*
 * Handles a click on the exit dialog. Only when JqGame.sOnExitListener is set does it notify the
 * game, clear SDK state and kill the process; otherwise the click does nothing.
 */
package com.belvenor.jqgamesdk.common;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //用户退出游戏
        if(JqGame.sOnExitListener != null) {
            JqGame.sOnExitListener.onExit();
            SdkFacade.cleanUpOnExit();
            android.os.Process.killProcess(android.os.Process.myPid());
        }

    }
}
