/*
 * Checks a named set of permissions and, when any is missing, asks the system at most once per set
 * name, reporting through one static callback. checkPermission stores the callback and either
 * reports true or hands off to applyPermission, which uses a persisted preference flag keyed by
 * the set name to refuse repeat requests. The host activity must forward its results to
 * onRequestPermissionsResult, which reports true only if none was denied.
 */
package org.cocos2dx.lib.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.ActivityCompat;

public class PermissionUtils
{
    /**
     * Shared by all calls, so a later checkPermission replaces it and only the latest caller hears
     * about an outstanding request.
     */
    private static PermissionResult mPermissionResult ;

    private static final String sharedName = "Permissios_apply"; // 记录请求过的权限

    /**
     * Set by checkPermission just before applyPermission reads it as the preference key.
     */
    private static String CurrPermissios;

    public static void checkPermission( final Context context
                                      , final String permissionName
                                      , final String[] permissios
                                      , PermissionResult result)
    {

        PermissionUtils.mPermissionResult = result;

        for (final String permission : permissios)
        {
            int res = context.checkCallingOrSelfPermission(permission);
            // The first missing permission ends the scan.
            if(res == PackageManager.PERMISSION_DENIED)
            {
                CurrPermissios = permissionName;
                // The whole array is requested, not just the denied entry.
                applyPermission(context, permissios);
                return;
            }
        }

        // Reached when every permission is granted, and also when the array is empty.
        PermissionUtils.mPermissionResult.finish(true);
    }

    private static void applyPermission(final Context mAc,final String[] permissions) {

        SharedPreferences sp = mAc.getSharedPreferences(sharedName, Context.MODE_MULTI_PROCESS);
        // Once this flag is true, the system prompt is not shown again for this set name. The
        // caller gets false at once, and because preferences persist, this holds across app
        // restarts.
        if (sp.getBoolean(CurrPermissios, false))
        { // 是否已请求
            if ( null != mPermissionResult)
            {
                mPermissionResult.finish(false);
            }
            return;
        }
        // The context must be an Activity or the cast throws. The answer arrives later through
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions((Activity) mAc, permissions,
                PermissionConstant.PERMISSION_RESULT);
        sp.edit().putBoolean(CurrPermissios,true).apply(); // 已请求过
    }

    public interface PermissionResult
    {
        void finish(boolean hasPermission);
    }

    /**
     * @param requestCode
     *            请求码
     * @param per
     *            请求的权限
     * @param results
     *            请求结果
     */
    public static void onRequestPermissionsResult(int requestCode,
                                                  String[] per, int[] results) {

        // Results for other request codes are ignored and the callback is not invoked.
        if (requestCode == PermissionConstant.PERMISSION_RESULT )
        {
            // Example: results {GRANTED, DENIED} stops at index 1 and reports false, while an
            // empty results array falls through and reports true.
            for (int iindex = 0; iindex < results.length; iindex++)
            {
                if (results[iindex] == PackageManager.PERMISSION_DENIED)
                { // 拒绝
                    Log.e("Permission-action","onRequestPermissionsResult");
                    if ( null != mPermissionResult)
                    {
                        mPermissionResult.finish(false);
                    }
                    return;
                }
            }

            if ( null != mPermissionResult)
            {
                mPermissionResult.finish(true);
            }
        }
    }

    /** 权限弹窗 */
    private static void showPermissiosSettingDialog(final Context mAc)
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(mAc,AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("应用缺少必要权限");
        builder.setMessage("为保证游戏功能正常运行，请点击权限，打开对应权限！");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // Opens the system app-details screen for this package so permissions can be
                // enabled by hand. The dialog is not cancelable, so it closes only through its two
                // buttons.
                intent.setData(Uri.parse("package:"+ mAc.getPackageName()));
                mAc.startActivity(intent);
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

}
