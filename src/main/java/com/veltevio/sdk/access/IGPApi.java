/*
 * The methods the game calls on the SDK, which the loaded plug-in implements. Calls made before
 * the plug-in is ready are deferred: each kind waits on its own signal queue and is then made on
 * the plug-in from a background thread. The deferred kinds are initSdk, the Context form of login,
 * reLogin, buy, exit, setSDKInnerEventObserver, queryCertInfo and openCertWindow. The lifecycle
 * methods take the Activity itself rather than a Context.
 */
package com.veltevio.sdk.access;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The plug-in SDK's API: PluginGPApi is the shell the game calls, the loaded plug-in does the work.
 */
public interface IGPApi {
    /**
     * LoadPluginThread stores this under PLUGIN_INFO_CUR_VERSION right after loading.
     */
    String getVersion();

    void setLogOpen(boolean isEnable);

    void initSdk(Context context, String appID, String appKey, IGPSDKInitObsv obsv);

    void login(Context context, IGPUserObsv obsv);

    /**
     * No deferred thread uses this Activity overload; LoginThread calls the Context one.
     */
    void login(Activity activity, IGPUserObsv obsv);

    void reLogin(Context context, IGPUserObsv obsv);

    void buy(GPSDKGamePayment payment, IGPPayObsv obsv);

    void createPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv);

    void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv);

    boolean isLogin();

    String getLoginToken();

    String getLoginUin();

    void configure(int subscriberId);

    void logout();

    String getAccountName();

    void exit(IGPExitObsv obsv);

    void setSDKInnerEventObserver(IGPSDKInnerEventObserver obsv);

    void onNewIntent(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onStart(Activity activity);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onPause(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    String getChannelName();

    void queryCertInfo(IGPQueryCertInfoObsv obsv);

    void openCertWindow(IGPOpenCertWindowObsv obsv);
}
