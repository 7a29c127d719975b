/*
 * Bridges the Cocos2d-x activity to the MidSdk platform SDK: each lifecycle callback is forwarded
 * to MidSdk.LifeCycle, the SDK is initialised in onCreate with the handler below, and the game
 * side gets login, logout, exit, pay and role-event methods. SDK results come back through that
 * handler, which verifies login tokens over HTTP and reports to the game through Cocos2dxHelper.
 * Server and role details are cached in fields by updateRoleinfo and levelUp, and payments and
 * events read them, so updateRoleinfo should run before those calls. Event and payment calls are
 * posted to the UI thread.
 */
package org.cocos2dx.lib;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.tellelix.MidSdk;
import com.tellelix.api.MidHttpApi;
import com.tellelix.common.IMidHandler;
import com.tellelix.common.MidCache;
import com.tellelix.config.MidConfig;
import com.tellelix.entity.MidEventParams;
import com.tellelix.entity.MidPayParams;
import com.tellelix.entity.result.MidLoginResult;
import com.tellelix.entity.result.MidRealNameResult;
import com.tellelix.entity.result.MidResult;
import com.tellelix.log.MidLog;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.common.PermissionUtils;
import org.json.JSONException;

public abstract class MqhyActivity extends Cocos2dxActivity {
    private static final String TAG = MqhyActivity.class.getSimpleName();
    /**
     * Set to this in onCreate; the posted Runnables call back through it.
     */
    private MqhyActivity thisActivity = null;
    /**
     * Empty until a verified login stores the id returned by the token check; it is sent as userId
     * in every payment and event.
     */
    private String mUserId = "";
    /**
     * Mirrors window focus; back handling requests an exit only while the window has focus.
     */
    private boolean mFocused = false;
    /**
     * Read from the SDK cache only after an init with ret 0; onLogin reads its midId, so a login
     * must follow a successful init.
     */
    MidConfig config;
    String ID_URL = "https://login.sample-game.example/API/verifyToken";

    /**
     * Receives SDK results; the callbacks act on a result only when ret is 0, and onPay and
     * onRealName do nothing.
     */
    IMidHandler handler = new IMidHandler() {
        @Override
        public void onInit(MidResult midResult) {
            MidLog.d("on init success");
            if (midResult.ret == 0) {
                config = MidCache.getCache("mid_config_info", MidConfig.class);
            }
        }

        @Override
        public void onLogin(MidLoginResult midResult) {
            if (midResult.ret == 0) {

                Map<String, Object> map = new HashMap<>();
                map.put("AppId", config.midId);
                map.put("Token", midResult.token);

                // The SDK token is checked with an HTTP post, and the response's "Data" string
                // becomes the user id. If the post fails or "Data" is missing, the game gets a
                // "fail" login result.
                MidHttpApi.post(ID_URL, map, new MidHttpApi.IMidHttpHandler() {
                    @Override
                    public void OnSuccess(MidHttpApi.MidHttpResponse response) {
                        try {
                            MidLog.d("login success " + response.getJSONObject());
                            mUserId = response.getJSONObject().getString("Data");
                            Cocos2dxHelper.sdkSetUserId(mUserId);
                            Cocos2dxHelper.sdkLoginResult("success," + mUserId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Cocos2dxHelper.sdkLoginResult("fail");
                        }
                    }

                    @Override
                    public void OnFail(Exception e)
                    {
                        Cocos2dxHelper.sdkLoginResult("fail");
                    }
                });
            }
        }

        @Override
        public void onLogout(MidResult midResult) {
            if (midResult.ret == 0) {
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the GL thread; the user id is cleared to empty before the game
                        // restarts.
                        Cocos2dxHelper.sdkSetUserId("");
                        Cocos2dxHelper.sdkRestartGame();
                    }
                });
            }
        }

        @Override
        public void onPay(MidResult midResult) {
        }

        @Override
        public void onExit(MidResult midResult) {
            if (midResult.ret == 0) {
                // Submits a role event of type 999999 before finishing; runOnUiThread runs it at
                // once when already on the UI thread and queues it otherwise.
                doSubmitRoleData(999999);
                finish();
            }
        }

        @Override
        public void onRealName(MidRealNameResult midResult) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thisActivity = this;
        // The SDK's lifecycle onCreate is called after the superclass setup and before
        // MidSdk.init.
        MidSdk.LifeCycle.onCreate(this, savedInstanceState);
        initSDK();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume()");
        super.onResume();
        if (handler != null) {
            MidSdk.LifeCycle.onResume();
        }
    }

    @Override
    public void onStart() {
        Log.d(TAG, "onStart()");
        super.onStart();

        if (handler != null) {
            MidSdk.LifeCycle.onStart();
        }
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause()");
        super.onPause();

        if (handler != null) {
            MidSdk.LifeCycle.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (handler != null) {
            MidSdk.LifeCycle.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            MidSdk.LifeCycle.onDestroy();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if (handler != null) {
            MidSdk.LifeCycle.onRestart();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode,permissions,grantResults);
        MidSdk.LifeCycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (handler != null) {
            MidSdk.LifeCycle.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (handler != null) {
            MidSdk.LifeCycle.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // Both the down and the up event of the back key are consumed by returning true, so
        // super.dispatchKeyEvent never gets them; only the up event triggers the exit logic,
        // giving one exit request per press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressedLogic();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mFocused = hasFocus;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onBackPressedLogic();
    }
    @Override
    public void onBackPressedLogic()
    {
        // Without window focus a back press is ignored.
        if (mFocused) {
            thisActivity.exitGame();
        }
    }

    private void initSDK() {
        MidSdk.init(this, handler);
    }

    /**
     * Login is started on the UI thread; the outcome arrives in handler.onLogin, which reports
     * "success," plus the user id, or "fail", to the game.
     */
    public void login() {
        Log.d(TAG, "login:");
        if (handler != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MidSdk.Game.login();
                }
            });
        }
    }

    public void logout() {
        Log.d(TAG, "logout:");
        if (handler != null) {
            MidSdk.Game.logout();
        }
    }

    public void exitGame() {
        if (handler != null) {
            MidSdk.Game.exit();
        }
    }

    public void removeLaunchImage() {
        // Stores the inherited cutout_mode as a string under the key "cutout_mode", so a value of
        // 1 is saved as "1".
        Cocos2dxLocalStorage.setItem("cutout_mode", "" + cutout_mode);
    }

    public void levelUp(int level) {
        Log.d(TAG, "levelUp" + level);
        // The level is cached first so the type 2 event posted next carries it; submitData reads
        // the fields when it runs on the UI thread.
        mRoleLevel = level;
        doSubmitRoleData(2);
    }

    public void createRole() {
        Log.d(TAG, "createRole....");
        doSubmitRoleData(0);
    }

    public void enterGame() {
        Log.d(TAG, "enterGame....");
        doSubmitRoleData(1);
    }

    /**
     * Server and role values come from the cached fields as they are when the Runnable runs; pname
     * becomes the description and the buy count passed on is 1.
     */
    public void payForProductID(String pid, String pname, int price, String orderId) {
        Log.d(TAG, "payForProductID:" + pid + " name:" + pname + " orderID:" + orderId);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                thisActivity.pay(mServerId, mRoleId, mRoleLevel, mServerName, mRoleName, price, 1, pname, orderId, pid);
            }
        });
    }

    private void pay(String serverId, String roleId, int roleLevel, String serverName, String roleName, int price,
                     int buyCount, String description,String orderId,String productId) {
        MidPayParams sysParams = new MidPayParams();
        sysParams.userId = this.mUserId;
        // The product name is a fixed string; pname only fills the description.
        sysParams.productName = "元宝";
        sysParams.productId = productId;

        //my order id
        sysParams.orderId = orderId;
        sysParams.price = price;
        sysParams.buyCount = 1;
        sysParams.serverName = serverName;
        // The cached server id must parse as a decimal int, otherwise NumberFormatException is
        // thrown here before any pay request is posted.
        sysParams.serverId = Integer.parseInt(serverId);
        sysParams.roleId = roleId;
        sysParams.roleName = roleName;
        sysParams.roleLevel = roleLevel;
        sysParams.roleVipLevel = mRoleVip;
        sysParams.extraInfo = "";
        sysParams.curTime = "";
        sysParams.description = description;
        sysParams.notifyUrl = "";
        // Reached from payForProductID this already runs on the UI thread, so runOnUiThread runs
        // the call at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MidSdk.Game.pay(sysParams);
            }
        });
    }

    /**
     * Role state shared by pay and submitData; with these defaults an event sent before
     * updateRoleinfo still goes out, with server id 0 and an empty role id.
     */
    private String mServerId = "0";
    private String mRoleId = "";
    private int mRoleLevel = 0;
    private String mServerName = "";
    private String mRoleName = "0";
    private int mRoleVip = 0;

    public void updateRoleinfo(int type, String serverId, String roleId, int roleLevel, String serverName, String roleName, int vipLevel) {
        Log.d(TAG, "updateRoleinfo...." + type);
        mServerId = serverId;
        mRoleId = roleId;
        mRoleLevel = roleLevel;
        mServerName = serverName;
        mRoleName  = roleName;
        mRoleVip = vipLevel;
        doSubmitRoleData(type);

        // Type 0, the value createRole submits, is followed by type 1, the value enterGame
        // submits, so this path sends two events in that order.
        if (type == 0) {
            doSubmitRoleData(1);
        }
    }

    public void submitData(int type) {
        // Only an empty server id skips the event; the default "0" does not, so such an event goes
        // out with serverId 0.
        if ("".equals(mServerId)) {
            return;
        }

        MidEventParams gameInfo = new MidEventParams();
        gameInfo.userId = this.mUserId;
        gameInfo.type = type;
        gameInfo.roleId = mRoleId;
        gameInfo.roleName = mRoleName;

        gameInfo.roleLevel = mRoleLevel;
        gameInfo.roleVipLevel = mRoleVip;
        // Same rule as in pay: a server id that is not a decimal int throws NumberFormatException
        // here and no event is sent.
        gameInfo.serverId = Integer.parseInt(mServerId);
        gameInfo.serverName = mServerName;
        gameInfo.roleCreateTime = "";
        gameInfo.currentTime = "";
        MidSdk.Game.event(gameInfo);
    }

    /**
     * Posts submitData to the UI thread; the cached fields are read when it runs, not when this
     * method is called.
     */
    public void doSubmitRoleData(final int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                thisActivity.submitData(type);
            }
        });
    }

    @Override
    public int getUseSdk() {
        return 1;
    }

    public void changeAccount() {}
}
