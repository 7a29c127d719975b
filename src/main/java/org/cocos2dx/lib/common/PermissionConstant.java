/*
 * Named Android permission sets and the request code that PermissionUtils passes to
 * requestPermissions and later matches in its result handler.
 */
package org.cocos2dx.lib.common;

import android.Manifest;

public class PermissionConstant
{
    /**
     * Each name becomes the preference key that records that its set was already requested.
     */
    public static final String NAME_APPLOG = "APP_LOG";
    public static final String NAME_CALENDDAE = "CALENDDAE";
    public static final int PERMISSION_RESULT = 10011;

    public static final String[] CALENDDAE_PERMISSION =
            {   Manifest.permission.WRITE_CALENDAR
            ,   Manifest.permission.READ_CALENDAR
            };

    public static final String[] APPLOG_PERMISSION =
            {   Manifest.permission.WRITE_EXTERNAL_STORAGE
            ,   Manifest.permission.READ_EXTERNAL_STORAGE
            ,   Manifest.permission.READ_PHONE_STATE
            };
}
