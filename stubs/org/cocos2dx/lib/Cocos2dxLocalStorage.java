/*
 * Stand-in for the Cocos2d-x engine's local storage: it logs each item it is given.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLocalStorage {
    /**
     * Cocos2d-x saves the pair in its SQLite table, but this stub keeps nothing.
     */
    public static void setItem(String key, String value) {
        Log.d("Cocos2dxLocalStorage", "setItem " + key + "=" + value);
    }
}
