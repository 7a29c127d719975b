/*
 * Stand-in for the Cocos2d-x engine's bridge to the game's script: it logs what the game is told.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxHelper {
    private static final String TAG = "Cocos2dxHelper";

    public static void sdkSetUserId(String userId) {
        Log.d(TAG, "sdkSetUserId " + userId);
    }

    public static void sdkLoginResult(String result) {
        Log.d(TAG, "sdkLoginResult " + result);
    }

    public static void sdkRestartGame() {
        Log.d(TAG, "sdkRestartGame");
    }
}
