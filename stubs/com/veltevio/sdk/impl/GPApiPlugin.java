/*
 * Stand-in for the plug-in that PluginLoader loads: the plug-in SDK's sign-in and billing service.
 * It logs each call with its arguments, keeps who is signed in, and charges nothing on buy.
 */
package com.veltevio.sdk.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.veltevio.sdk.access.GPUploadPlayerInfoResult;
import com.veltevio.sdk.access.IGPApi;
import com.veltevio.sdk.access.IGPExitObsv;
import com.veltevio.sdk.access.IGPOpenCertWindowObsv;
import com.veltevio.sdk.access.IGPPayObsv;
import com.veltevio.sdk.access.IGPQueryCertInfoObsv;
import com.veltevio.sdk.access.IGPSDKInitObsv;
import com.veltevio.sdk.access.IGPSDKInnerEventObserver;
import com.veltevio.sdk.access.IGPUploadPlayerInfoObsv;
import com.veltevio.sdk.access.IGPUserObsv;

import java.util.Arrays;
import java.util.UUID;

public class GPApiPlugin implements IGPApi {
    private static final String TAG = "GPApiPlugin";
    private static int logins;
    private String uin;
    private String token;

    private static void log(String call, Object... args) {
        Log.d(TAG, call + " " + Arrays.toString(args));
    }

    @Override public String getVersion() { log("getVersion"); return "2.1.0"; }
    @Override public void setLogOpen(boolean isEnable) { log("setLogOpen", isEnable); }
    @Override public void initSdk(Context context, String appID, String appKey, IGPSDKInitObsv obsv) { log("initSdk", context, appID, appKey, obsv); }
    @Override public void login(Activity activity, IGPUserObsv obsv) { login((Context) activity, obsv); }
    @Override public void reLogin(Context context, IGPUserObsv obsv) { log("reLogin", context, obsv); signIn(); }
    @Override public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) { log("buy", payment, obsv, "charged nothing"); }
    @Override public void createPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv) { log("createPlayerInfo", playerInfo, obsv); }
    @Override public boolean isLogin() { log("isLogin"); return uin != null; }
    @Override public String getLoginToken() { log("getLoginToken"); return token; }
    @Override public String getLoginUin() { log("getLoginUin"); return uin; }
    @Override public void configure(int subscriberId) { log("configure", subscriberId); }
    @Override public void logout() { log("logout"); uin = null; token = null; }
    @Override public String getAccountName() { log("getAccountName"); return uin == null ? null : "player_" + uin; }
    @Override public void exit(IGPExitObsv obsv) { log("exit", obsv); }
    @Override public void setSDKInnerEventObserver(IGPSDKInnerEventObserver obsv) { log("setSDKInnerEventObserver", obsv); }
    @Override public void onNewIntent(Activity activity) { log("onNewIntent", activity); }
    @Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { log("onActivityResult", activity, requestCode, resultCode, data); }
    @Override public void onStart(Activity activity) { log("onStart", activity); }
    @Override public void onCreate(Activity activity) { log("onCreate", activity); }
    @Override public void onDestroy(Activity activity) { log("onDestroy", activity); }
    @Override public void onPause(Activity activity) { log("onPause", activity); }
    @Override public void onRestart(Activity activity) { log("onRestart", activity); }
    @Override public void onResume(Activity activity) { log("onResume", activity); }
    @Override public void onStop(Activity activity) { log("onStop", activity); }
    @Override public String getChannelName() { log("getChannelName"); return "plugin"; }
    @Override public void queryCertInfo(IGPQueryCertInfoObsv obsv) { log("queryCertInfo", obsv); }
    @Override public void openCertWindow(IGPOpenCertWindowObsv obsv) { log("openCertWindow", obsv); }

    @Override
    public void login(Context context, IGPUserObsv obsv) {
        log("login", context, obsv);
        signIn();
    }

    @Override
    public void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv) {
        log("uploadPlayerInfo", playerInfo, obsv);
        GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
        result.mResultCode = 0;
        obsv.onUploadFinish(result);
    }

    private void signIn() {
        uin = String.valueOf(10000 + ++logins);
        token = UUID.randomUUID().toString();
    }
}
