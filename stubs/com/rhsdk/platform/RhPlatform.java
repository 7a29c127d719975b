/*
 * Stand-in for the channel SDK's platform (its sign-in and billing service). It logs each call
 * with the values it was given. Init, login, logout and exit report success; pay answers unpaid
 * unless a test's own call to setPaysForTest has set it to pay; the channel has no exit dialog of
 * its own unless a test's own call to setExitGameDialogForTest gives it one.
 */
package com.rhsdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.rhsdk.PayParams;
import com.rhsdk.RhToken;
import com.rhsdk.data.RoleInfo;

import java.util.Arrays;
import java.util.UUID;

public class RhPlatform {
    private static final String TAG = "RhPlatform";
    private static final RhPlatform instance = new RhPlatform();

    private RhInitListener initListener;
    private RhLoginListener loginListener;
    private RhLogoutListener logoutListener;
    private RhSwitchAccountListener switchAccountListener;
    private RhPayListener payListener;
    private RhExitListener exitListener;
    private boolean pays;
    private boolean exitGameDialog;
    private int logins;

    public static RhPlatform getInstance() {
        return instance;
    }

    /** For tests only. */
    public void setPaysForTest(boolean pays) {
        this.pays = pays;
    }

    /** For tests only. */
    public void setExitGameDialogForTest(boolean exitGameDialog) {
        this.exitGameDialog = exitGameDialog;
    }

    private static void log(String call, Object... values) {
        Log.d(TAG, call + " " + Arrays.deepToString(values));
    }

    public void setInitListener(RhInitListener listener) {
        initListener = listener;
    }

    public void setLoginListener(RhLoginListener listener) {
        loginListener = listener;
    }

    public void setLogoutListener(RhLogoutListener listener) {
        logoutListener = listener;
    }

    public void setSwitchAccountListener(RhSwitchAccountListener listener) {
        switchAccountListener = listener;
    }

    public void setPayListener(RhPayListener listener) {
        payListener = listener;
    }

    public void setExitListener(RhExitListener listener) {
        exitListener = listener;
    }

    public void init(Activity activity) {
        log("init", activity);
        initListener.onSuccess();
    }

    public void login(Activity activity) {
        log("login", activity);
        logins++;
        loginListener.onSuccess(new RhToken("rh" + logins, UUID.randomUUID().toString()));
    }

    public void logout(Activity activity) {
        log("logout", activity);
        logoutListener.onSuccess();
    }

    public void pay(Activity activity, PayParams payParams) {
        log("pay", activity, payParams);
        if (pays) {
            payListener.onSuccess();
        } else {
            payListener.onFailed("unpaid: no billing service here");
        }
    }

    public void createNewRole(Activity activity, RoleInfo roleInfo) {
        log("createNewRole", activity, roleInfo);
    }

    public void enterGame(Activity activity, RoleInfo roleInfo) {
        log("enterGame", activity, roleInfo);
    }

    public void roleLevelUp(Activity activity, RoleInfo roleInfo) {
        log("roleLevelUp", activity, roleInfo);
    }

    public boolean hasExitGameDialog() {
        log("hasExitGameDialog", exitGameDialog);
        return exitGameDialog;
    }

    public void exit(Activity activity) {
        log("exit", activity);
        exitListener.onSuccess();
    }

    public void onCreate(Activity activity) {
        log("onCreate", activity);
    }

    public void onStart(Activity activity) {
        log("onStart", activity);
    }

    public void onResume(Activity activity) {
        log("onResume", activity);
    }

    public void onPause(Activity activity) {
        log("onPause", activity);
    }

    public void onStop(Activity activity) {
        log("onStop", activity);
    }

    public void onRestart(Activity activity) {
        log("onRestart", activity);
    }

    public void onDestroy(Activity activity) {
        log("onDestroy", activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent", activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult", activity, requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        log("onConfigurationChanged", activity, newConfig);
    }

    public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionResult", activity, requestCode, permissions, grantResults);
    }
}
