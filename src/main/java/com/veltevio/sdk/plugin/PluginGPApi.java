/*
 * Lazily created singleton that starts loading a plugin and routes each IGPApi call to the
 * plugin's implementation once PluginLoader reports that method ready. Until then, init, login,
 * reLogin, buy, exit, event-observer and certificate calls are deferred: each bumps its counter
 * slot, most show a loading screen, and a worker thread receiving this object is started. Eight
 * unbounded queues act as ready signals, each given one token whenever offerReadySignals runs.
 * Before readiness, queries return false or null, uploadPlayerInfo answers with result code 1 at
 * once, and logout does nothing.
 */
package com.veltevio.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.veltevio.sdk.view.PluginActivity;
import com.veltevio.sdkf.config.PluginConfig;
import com.veltevio.sdkf.loader.PluginLoader;
import com.veltevio.sdkf.util.ContextHolder;
import com.veltevio.sdkf.util.LogUtil;
import com.veltevio.sdkf.util.PrefUtil;
import com.veltevio.sdkf.util.ProcessUtil;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 插件包对应的GPApi实现类
 */
public class PluginGPApi implements IGPApi {
    
    
    // 就绪信号
    BlockingQueue buyReadySignals = new LinkedBlockingQueue();
    /**
     * Each ready-signal queue is an unbounded LinkedBlockingQueue, so the add calls in
     * offerReadySignals never block.
     */
    BlockingQueue initSdkReadySignals = new LinkedBlockingQueue();
    BlockingQueue reLoginReadySignals = new LinkedBlockingQueue();
    BlockingQueue exitReadySignals = new LinkedBlockingQueue();
    BlockingQueue loginReadySignals = new LinkedBlockingQueue();
    BlockingQueue innerEventObserverReadySignals = new LinkedBlockingQueue();
    BlockingQueue queryCertInfoReadySignals = new LinkedBlockingQueue();
    BlockingQueue openCertWindowReadySignals = new LinkedBlockingQueue();
    /**
     * Deferred-call counters by index: 0 buy, 1 exit, 2 initSdk, 3 login, 4 reLogin, 5 inner event
     * observer, 6 queryCertInfo, 7 openCertWindow; each rises by one per call made before the
     * plugin is ready, so three early logins leave slot 3 at 3.
     */
    int callCounts[] = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
    
    
    /**
     * PluginConfig is initialised in every process, but the loader and the background load thread
     * start only in the main process, so elsewhere no load is started from here.
     */
    private void loadPlugin() {
        PluginConfig.init(ContextHolder.getContext());
        if (ProcessUtil.isMainProcess()) {
            Log.i("GPApi", "loadPlugin inMainProcess");
            PluginLoader.init(ContextHolder.getContext());
            new LoadPluginThread(this).start();
        } else {
            Log.i("GPApi", "loadPlugin is not inMainProcess");
        }
    }
    
    
    /**
     * Private so the only route is getInstance; building the instance kicks off the plugin load.
     */
    private PluginGPApi() {
        loadPlugin();
    }
    
    
    private static PluginGPApi instance = null;
    
    
    /**
     * 获取PluginGPApi单例
     */
    public static synchronized PluginGPApi getInstance() {
        // getInstance is synchronized, so concurrent first calls still create and load only one
        // instance.
        if (instance == null) {
            instance = new PluginGPApi();
        }
        return instance;
    }
    
    
    @Override
    public String getVersion() {
        String version;
        // Fallback order: the plugin's own version, then the stored PLUGIN_INFO_CUR_VERSION, then
        // the bundled default when the stored value is null or empty.
        if (PluginLoader.getInstance().isPluginReady("getVersion")) {
            version = PluginLoader.getInstance().getPluginApi("getVersion")
                .getVersion();
            LogUtil.log("GPApi", "getVersion by plugin: " + version);
        } else {
            version = PrefUtil.getString("PLUGIN_INFO_CUR_VERSION");
            if (TextUtils.isEmpty(version)) {
                version = PluginVersion.getDefaultVersion();
            }
        }
        return version;
    }
    
    
    @Override
    public void setLogOpen(boolean isEnable) {
        // Both console and file logging are switched off regardless of isEnable.
        LogUtil.setLogEnabled(false);
        LogUtil.setFileLogEnabled(false);
    }
    
    
    @Override
    public void initSdk(final Context context, final String appID, final String appKey,
            final IGPSDKInitObsv obsv) {
        if (PluginLoader.getInstance().isPluginReady("initSdk")) {
            // Each ready call asks the loader for the API under its own method name, so readiness
            // is checked per method name rather than once for the plugin.
            IGPApi api = PluginLoader.getInstance().getPluginApi("initSdk");
            api.initSdk(context, appID, appKey, obsv);
        } else {
            // Unlike login or buy, deferred init shows no loading screen.
            callCounts[2]++;
            new InitSdkThread(this, context, appID, appKey, obsv).start();
        }
    }
    
    
    @Override
    public void login(final Context context, final IGPUserObsv obsv) {
        if (PluginLoader.getInstance().isPluginReady("login")) {
            IGPApi api = PluginLoader.getInstance().getPluginApi("login");
            api.login(context, obsv);
        } else {
            // Deferred path: a loading screen is launched and the call is handed to a LoginThread
            // that is given the original context and observer.
            showLoadingActivity();
            callCounts[3]++;
            new LoginThread(this, context, obsv).start();
        }
    }
    
    
    @Override
    public void login(final Activity activity, final IGPUserObsv obsv) {
        // The Activity overload reuses the Context version, so both share one readiness check and
        // one counter slot.
        login((Context) activity, obsv);
    }
    
    
    @Override
    public void reLogin(final Context context, final IGPUserObsv obsv) {
        if (PluginLoader.getInstance().isPluginReady("reLogin")) {
            IGPApi api = PluginLoader.getInstance().getPluginApi("reLogin");
            api.reLogin(context, obsv);
        } else {
            // reLogin follows the same deferral as login but counts in slot 4.
            showLoadingActivity();
            callCounts[4]++;
            new ReLoginThread(this, context, obsv).start();
        }
    }
    
    
    @Override
    public void buy(final GPSDKGamePayment payment, final IGPPayObsv obsv) {
        if (PluginLoader.getInstance().isPluginReady("buy")) {
            IGPApi api = PluginLoader.getInstance().getPluginApi("buy");
            api.buy(payment, obsv);
        } else {
            showLoadingActivity();
            // buy counts in slot 0; the payment and observer go to a BuyThread.
            callCounts[0]++;
            new BuyThread(this, payment, obsv).start();
        }
    }
    
    
    @Override
    public void createPlayerInfo(final GPSDKPlayerInfo playerInfo,
            final IGPUploadPlayerInfoObsv obsv) {
    }
    
    
    @Override
    public void uploadPlayerInfo(final GPSDKPlayerInfo playerInfo,
            final IGPUploadPlayerInfoObsv obsv) {
        if (PluginLoader.getInstance().isPluginReady("uploadPlayerInfo")) {
            Log.i("GPApi", playerInfo.toString());
            IGPApi api = PluginLoader.getInstance().getPluginApi("uploadPlayerInfo");
            api.uploadPlayerInfo(playerInfo, obsv);
        } else {
            // Player info is not queued: before readiness the observer is told at once with result
            // code 1.
            GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
            result.mResultCode = 1;
            obsv.onUploadFinish(result);
        }
    }
    
    
    @Override
    public boolean isLogin() {
        // Reports not logged in while the plugin is not ready.
        boolean ret = false;
        if (PluginLoader.getInstance().isPluginReady("isLogin")) {
            IGPApi api = PluginLoader.getInstance().getPluginApi("isLogin");
            ret = api.isLogin();
        }
        return ret;
    }
    
    
    @Override
    public String getLoginToken() {
        // Token, uin and account name all stay null until the plugin is ready.
        String token = null;
        if (PluginLoader.getInstance().isPluginReady("getLoginToken")) {
            IGPApi api = PluginLoader.getInstance().getPluginApi("getLoginToken");
            token = api.getLoginToken();
        }
        return token;
    }
    
    
    @Override
    public String getLoginUin() {
        String uin = null;
        if (PluginLoader.getInstance().isPluginReady("getLoginUin")) {
            IGPApi api = PluginLoader.getInstance().getPluginApi("getLoginUin");
            uin = api.getLoginUin();
        }
        return uin;
    }
    
    
    @Override
    public void configure(int subscriberId) {
    
    }
    
    
    @Override
    public void logout() {
        // Logout before readiness is dropped, not deferred.
        if (PluginLoader.getInstance().isPluginReady("logout")) {
            IGPApi api = PluginLoader.getInstance().getPluginApi("logout");
            api.logout();
        }
    }
    
    
    @Override
    public String getAccountName() {
        String name = null;
        if (PluginLoader.getInstance().isPluginReady("getAccountName")) {
            IGPApi api = PluginLoader.getInstance().getPluginApi("getAccountName");
            name = api.getAccountName();
        }
        return name;
    }
    
    
    @Override
    public void exit(final IGPExitObsv obsv) {
        if (PluginLoader.getInstance().isPluginReady("exit")) {
            IGPApi api = PluginLoader.getInstance().getPluginApi("exit");
            api.exit(obsv);
        } else {
            showLoadingActivity();
            callCounts[1]++;
            // ExitThread is given only the observer, since exit takes no context.
            new ExitThread(this, obsv).start();
        }
    }
    
    
    @Override
    public void setSDKInnerEventObserver(final IGPSDKInnerEventObserver obsv) {
        if (PluginLoader.getInstance().isPluginReady("setSDKInnerEventObserver")) {
            IGPApi api = PluginLoader.getInstance().getPluginApi("setSDKInnerEventObserver");
            api.setSDKInnerEventObserver(obsv);
        } else {
            // The observer registration is deferred without a loading screen.
            callCounts[5]++;
            new SetInnerEventObserverThread(this, obsv).start();
        }
    }
    
    
    @Override
    public void onNewIntent(final Activity activity) {
        
    }
    
    
    @Override
    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode,
            final Intent data) {
        
    }
    
    
    @Override
    public void onStart(final Activity activity) {
        
    }
    
    
    @Override
    public void onCreate(final Activity activity) {
        
    }
    
    
    @Override
    public void onDestroy(final Activity activity) {
        
    }
    
    
    @Override
    public void onPause(final Activity activity) {
        
    }
    
    
    @Override
    public void onRestart(final Activity activity) {
        
    }
    
    
    @Override
    public void onResume(final Activity activity) {
        
    }
    
    
    @Override
    public void onStop(final Activity activity) {
        
    }
    
    
    @Override
    public String getChannelName() {
        // A fixed channel name, answered without asking the plugin.
        return "guopan";
    }
    
    
    @Override
    public void queryCertInfo(final IGPQueryCertInfoObsv obsv) {
        if (PluginLoader.getInstance().isPluginReady("queryCertInfo")) {
            IGPApi api = PluginLoader.getInstance().getPluginApi("queryCertInfo");
            api.queryCertInfo(obsv);
        } else {
            // Certificate query and certificate window follow the same deferral, counting in slots
            // 6 and 7.
            showLoadingActivity();
            callCounts[6]++;
            new QueryCertInfoThread(this, obsv).start();
        }
    }
    
    
    @Override
    public void openCertWindow(final IGPOpenCertWindowObsv obsv) {
        if (PluginLoader.getInstance().isPluginReady("openCertWindow")) {
            IGPApi api = PluginLoader.getInstance().getPluginApi("openCertWindow");
            api.openCertWindow(obsv);
        } else {
            showLoadingActivity();
            callCounts[7]++;
            new OpenCertWindowThread(this, obsv).start();
        }
    }
    
    
    // 展示加载页面
    private void showLoadingActivity() {
        Intent intent = new Intent(ContextHolder.getContext(), PluginActivity.class);
        // NEW_TASK lets the activity start from a non-Activity context such as the application
        // context; the launch also carries the GP_SDK_LOADINGACTIVITY extra set to true.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("GP_SDK_LOADINGACTIVITY", true);
        ContextHolder.getContext()
            .startActivity(intent);
    }
    
    
    // 关闭加载页面
    final void closeLoadingActivity() {
        // Package-private so the worker thread classes in this package can call it; the static
        // reference is cleared after finish so a second call does nothing.
        if (PluginActivity.loadingActivity != null) {
            PluginActivity.loadingActivity.finish();
            PluginActivity.loadingActivity = null;
        }
    }
    
    
    // 释放就绪信号
    public void offerReadySignals () {
        // Adds one token, the Integer 0, to each of the eight queues; calling it twice leaves two
        // tokens in each.
        buyReadySignals.add(0);
        exitReadySignals.add(0);
        initSdkReadySignals.add(0);
        loginReadySignals.add(0);
        reLoginReadySignals.add(0);
        innerEventObserverReadySignals.add(0);
        queryCertInfoReadySignals.add(0);
        openCertWindowReadySignals.add(0);
    }

}
