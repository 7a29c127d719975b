/*
 * Bridges Mid core calls to the RhPlatform singleton and reports outcomes back through the base
 * class's per-API handlers as a MidResult whose ret is 0 on success. init has to run before the
 * rest: it stores the Activity that every later platform call receives, registers listeners for
 * init, login, logout, account switch and pay, and starts platform init. The Core-triggered
 * onLogin, onPay, onEvent, onLogout and onExit, and the forwarded activity lifecycle calls, all
 * pass that stored Activity. Apart from init failure, listener failures and cancels are only
 * logged, so the Core's handler gets no result for them.
 */
package com.tellelix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.tellelix.common.IMidLifeCycle;
import com.tellelix.common.MidBaseChannelApi;
import com.tellelix.entity.MidEventParams;
import com.tellelix.entity.MidPayParams;
import com.tellelix.entity.result.MidOrderResult;
import com.tellelix.entity.result.MidResult;
import com.tellelix.log.MidLog;
import com.rhsdk.PayParams;
import com.rhsdk.RhToken;
import com.rhsdk.data.RoleInfo;
import com.rhsdk.platform.RhExitListener;
import com.rhsdk.platform.RhInitListener;
import com.rhsdk.platform.RhLoginListener;
import com.rhsdk.platform.RhLogoutListener;
import com.rhsdk.platform.RhPayListener;
import com.rhsdk.platform.RhPlatform;
import com.rhsdk.platform.RhSwitchAccountListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道 Api: 将 Mid-Core 的调用转发给 RhPlatform, 并通过对应的 getXxxApiHandler().onResult() 返回结果
 */
public class MidChannelApi extends MidBaseChannelApi implements IMidLifeCycle {

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException here.
     */
    @Override
    public void onCreate(Context applicationContext, Bundle savedInstanceState) {
        RhPlatform.getInstance().onCreate((Activity) applicationContext);
    }

    /**
     * Set only by init; every platform call below uses it, so they need init to have run first.
     */
    private Activity _mac; // 声明全局Activity

    @Override
    public void init(Context ac) {
        // 如果渠道的 Api 需要添加 onActivityXxx 等, 则需要执行该行
        setLifeCycle(this); // 要和 this 指定的 class 实现 IMidLifeCycle 接口
        _mac = (Activity) ac;

		// 设置SDK初始化回调
		RhPlatform.getInstance().setInitListener(new RhInitListener() {
			@Override
			public void onSuccess() {
				MidLog.d("渠道Sdk  初始化完成");

                // 初始化完毕后, 通知 MidSdk
                MidResult _r = new MidResult(); _r.ret = 0;
                _r.msg = "Init Success";
                getInitApiHandler().onResult(_r);
			}

            @Override
            public void onFailed(String msg) {
                // A failure is logged and handed to the Core as a non-zero init result.
                MidLog.d("渠道Sdk  初始化失败");
                MidLog.d(msg);
                MidResult _r = new MidResult(); _r.ret = 1;
                _r.msg = msg;
                getInitApiHandler().onResult(_r);
            }
        });

		// The init listener is registered before this call so a completion reported during init is
		// not missed; the login, logout, switch and pay listeners are registered afterwards.
		RhPlatform.getInstance().init(_mac);

        // 设置登录回调
        RhPlatform.getInstance().setLoginListener(new RhLoginListener() {
            @Override
            public void onSuccess(RhToken rhToken) {
                loginCallback(rhToken);
            }

            @Override
            public void onFailed(String s) {
                MidLog.d(s);
            }

            @Override
            public void onCancel() {
                MidLog.d("login cancel");
            }
        });

        // 设置注销回调
        RhPlatform.getInstance().setLogoutListener(new RhLogoutListener() {
            @Override
            public void onSuccess() {
                MidResult _r = new MidResult(); _r.ret = 0;
                _r.msg = "Logout success";
                getLogoutApiHandler().onResult(_r);
            }

            @Override
            public void onFailed(String s) {
                MidLog.d(s);
            }
        });

        // 设置切换账号回调
        RhPlatform.getInstance().setSwitchAccountListener(new RhSwitchAccountListener() {
            @Override
            public void onSuccess(RhToken rhToken) {
                // A successful account switch is reported to the Core through the logout handler
                // with the same message as a logout, not as a new login; the new token is not
                // passed on.
                MidResult _r = new MidResult(); _r.ret = 0;
                _r.msg = "Logout success";
                getLogoutApiHandler().onResult(_r);
            }

            @Override
            public void onFailed(String s) {
                MidLog.d(s);
            }

            @Override
            public void onCancel() {
                MidLog.d("Switch cancel");
            }
        });

        // 设置支付回调
        RhPlatform.getInstance().setPayListener(new RhPayListener() {
            @Override
            public void onSuccess() {
                MidResult _r = new MidResult(); _r.ret = 0;
                _r.msg = "Pay success";
                getPayApiHandler().onResult(_r);
            }

            @Override
            public void onFailed(String s) {
                MidLog.d(s);
            }

            @Override
            public void onCancel() {
                MidLog.d("pay cancel");
            }
        });
    }

    @Override
    public void onLogin() {
        // 监听: Core 触发 Login 时
        // 方案一: 请插入渠道 Login SDK 方法
        MidLog.d("Login ... ");
		// The result arrives later through the login listener set in init.
		RhPlatform.getInstance().login(_mac);
    }

    @Override
    public void onPay(final MidOrderResult orderRes) {
        // 监听: Core 触发 Pay 时
        MidPayParams r = orderRes.payParams;

        PayParams payParams = new PayParams();
        // amount takes price as given, while price goes through its decimal string form into a
        // Float, so for example a price of 6 becomes 6.0.
        payParams.setAmount(r.price); // 重要了, 这里到底是分还是元, 自行忖度
       payParams.setPrice(Float.valueOf(String.valueOf(r.price))); // 同上
        // Each order is sent as a single item with no coin amount.
        payParams.setCount(1);
        payParams.setCoinNum(0);
        payParams.setProductId(String.valueOf(r.productId));
        payParams.setProductName(r.productName);
        payParams.setProductDesc(r.productName);
        payParams.setRoleId(r.roleId);
        payParams.setRoleLevel(r.roleLevel);
        payParams.setRoleName(r.roleName);
        payParams.setServerId(String.valueOf(r.serverId));
        payParams.setServerName(r.serverName);
        payParams.setVip(String.valueOf(r.roleVipLevel));
        // The Core's order id is sent both as the CP order id and as the extension field.
        payParams.setCpOrderId(orderRes.orderId);
        payParams.setExtension(orderRes.orderId);
        payParams.setCpNotifyUrl("https://game-callback.example/API/Callback/notify");

        // The outcome returns through the pay listener set in init; only success reaches the Core.
        RhPlatform.getInstance().pay(_mac, payParams);
    }

    @Override
    public void onEvent(MidEventParams evtRes) {
        // 监听: Core 触发 Event 时
        // 根据 RoleEvent 构建角色参数
        RoleInfo roleInfo = new RoleInfo();
        // Fields the event does not carry are filled with zero or placeholder values; level and
        // VIP level are turned into strings.
        roleInfo.setMoneyNum( 0 );
        roleInfo.setRoleID( evtRes.roleId );
        roleInfo.setRoleName( evtRes.roleName);
        roleInfo.setRoleLevel(evtRes.roleLevel+"");
        roleInfo.setVip(evtRes.roleVipLevel+"");
        roleInfo.setRoleGender(0);
        roleInfo.setServerID(evtRes.serverId);
        roleInfo.setServerName(evtRes.serverName);
        roleInfo.setProfessionID("0");
        roleInfo.setProfessionName("无");
        roleInfo.setPower("0");
        roleInfo.setPartyID("0");
        roleInfo.setPartyName("0");
        roleInfo.setPartyRoleId("0");
        roleInfo.setPartyRoleName("0");
        roleInfo.setPartyMasterID("0");
        roleInfo.setPartyMasterName("0");
        roleInfo.setFriendList("0");
        // type 1 reports entering the game, 0 a new role and 2 a level-up; any other type builds
        // the role but calls nothing.
        if ( evtRes.type == 1 ) {
            RhPlatform.getInstance().enterGame(_mac, roleInfo);
        } else if ( evtRes.type == 0 ) {
            // Creation time is in whole seconds: 1,234,567 ms becomes 1,234 s after the integer
            // division.
            roleInfo.setRoleCreateTime(System.currentTimeMillis() / 1000L);
            RhPlatform.getInstance().createNewRole(_mac, roleInfo);
        } else if ( evtRes.type == 2 ) {
            roleInfo.setRoleLevelUpTime(System.currentTimeMillis() / 1000L);
            RhPlatform.getInstance().roleLevelUp(_mac, roleInfo);
        }
    }

    @Override
    public void onLogout() {
        // 监听: Core 触发 Logout 时
		RhPlatform.getInstance().logout(_mac);
    }

    @Override
    public void onExit() {
        // 监听: Core 触发 Exit
        RhPlatform.getInstance().setExitListener(new RhExitListener() {
            @Override
            public void onSuccess() {
                MidResult _r = new MidResult(); _r.ret = 0;
                _r.msg = "Exit success";
                getExitApiHandler().onResult(_r);
            }

            @Override
            public void onFailed(String s) {
                MidLog.d(s);
            }
        });
        // The exit listener set just above is replaced on each call; the Core's exit handler
        // receives a result only on this platform-dialog path.
        if (RhPlatform.getInstance().hasExitGameDialog()) {
            RhPlatform.getInstance().exit(_mac);
        }
        else {
            // 游戏自身实现退出弹窗
            AlertDialog.Builder builder = new AlertDialog.Builder(_mac);
            // When the platform has no exit dialog a local one is shown, and since it is
            // cancelable the back key dismisses it.
            builder.setTitle("退出确认");
            builder.setMessage("主公，现在还早，要不要再玩一会？");
            builder.setCancelable(true);
            // Pressing this button only closes the dialog, so the game keeps running.
            builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setNeutralButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Finishes the activity and then ends the whole process with exit code 0,
                    // without notifying the Core's exit handler.
                    _mac.finish();
                    System.exit(0);
                }
            });
            builder.show();
        }
    }

    /**
     * Packs channel_uid and token into a JSON object whose string form becomes the login result
     * message; if building it throws JSONException, only the stack trace is printed and the Core
     * gets no result.
     */
    private  void loginCallback(RhToken rhToken) {
        try {
            JSONObject data = new JSONObject();
            data.put("channel_uid", rhToken.getChannelUid());
            data.put("token", rhToken.getToken());

            MidResult _r = new MidResult(); _r.ret = 0;
            _r.msg = data.toString();
            getLoginApiHandler().onResult(_r);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

	/**
	 * The lifecycle overrides forward to RhPlatform with the Activity stored by init, so events
	 * before init pass null.
	 */
	@Override
    public void onStart() {
		RhPlatform.getInstance().onStart(_mac);
    }

    @Override
    public void onStop() {
		RhPlatform.getInstance().onStop(_mac);
    }

    @Override
    public void onPause() {
		RhPlatform.getInstance().onPause(_mac);
    }

    @Override
    public void onResume() {
		RhPlatform.getInstance().onResume(_mac);
    }

    @Override
    public void onNewIntent(Intent intent) {
		RhPlatform.getInstance().onNewIntent(_mac, intent);
    }

    @Override
    public void onActivityResult(int requestCode,  int resultCode, Intent data) {
		RhPlatform.getInstance().onActivityResult(_mac, requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        RhPlatform.getInstance().onDestroy(_mac);
    }

    @Override
    public void onRestart() {
		RhPlatform.getInstance().onRestart(_mac);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
		RhPlatform.getInstance().onConfigurationChanged(_mac, newConfig);
    }

    /**
     * These callbacks are not forwarded to the platform.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void finish() {
    }

	/**
	 * Forwarded under the platform's singular method name onRequestPermissionResult.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		RhPlatform.getInstance().onRequestPermissionResult(_mac, requestCode, permissions, grantResults);
	}
}
