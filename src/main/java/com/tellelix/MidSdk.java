/*
 * Connects a game to one channel adapter and to the host app's callbacks. init loads the Mid
 * settings and creates MidChannelApi, then wires the game's IMidHandler into it, so results reach
 * the game as channel calls finish. Application creates the IMidApplication classes the settings
 * name and forwards callbacks to them. LifeCycle forwards activity callbacks to whatever lifecycle
 * the channel registers. Game turns the game's requests into channel calls. All state is static,
 * so there is one channel and one lifecycle per process, and init must run before any Game method.
 */
package com.tellelix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.tellelix.common.IMidHandler;
import com.tellelix.common.IMidLifeCycle;
import com.tellelix.common.MidBaseChannelApi;
import com.tellelix.common.MidCache;
import com.tellelix.config.MidConfig;
import com.tellelix.entity.MidEventParams;
import com.tellelix.entity.MidPayParams;
import com.tellelix.entity.result.MidLoginResult;
import com.tellelix.entity.result.MidOrderResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Mid Core: the game calls it, it drives the channel adapter and hands the channel's results to
 * the game's IMidHandler.
 */
public class MidSdk {
    /**
     * Set only by init. The Game methods use it without a null check, so calling them before init
     * throws NullPointerException.
     */
    private static MidBaseChannelApi channelApi;

    /**
     * Reads the settings again and stores them under "mid_config_info", which replaces any earlier
     * copy. The handlers are set before channelApi.init, so results the channel reports during
     * init already have somewhere to go.
     */
    public static void init(Activity activity, final IMidHandler handler) {
        MidCache.putCache("mid_config_info", MidConfig.load(activity));
        channelApi = new MidChannelApi();
        // The login handler copies a plain MidResult into a MidLoginResult. Both msg and token
        // take the channel's msg, so for ret 0 and msg "abc" the game gets msg "abc" and token
        // "abc".
        channelApi.setApiHandlers(handler::onInit, result -> {
            MidLoginResult login = new MidLoginResult();
            login.ret = result.ret;
            login.msg = result.msg;
            login.token = result.msg;
            handler.onLogin(login);
        }, handler::onLogout, handler::onPay, handler::onExit);
        channelApi.init(activity);
    }

    /** The application callbacks, handed on to each IMidApplication that the Mid settings name. */
    public static class Application {
        /**
         * Filled only by attachBaseContext. Until then it is empty, so the other hooks do nothing.
         */
        private static final List<MidApplication.IMidApplication> applications = new ArrayList<>();

        public static void attachBaseContext(Context base) {
            // Clearing first means a second attach replaces the list instead of doubling each
            // entry.
            applications.clear();
            for (String name : MidConfig.load(base).applications) {
                try {
                    // Each class needs a public no-argument constructor. A class that does not
                    // implement IMidApplication throws ClassCastException, which is not caught
                    // here.
                    applications.add((MidApplication.IMidApplication) Class.forName(name).newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + name, e);
                }
            }
            // Creation finishes for every class before any of them is attached, so one failing
            // class means none of them gets onMidAttachBaseContext.
            for (MidApplication.IMidApplication application : applications) {
                application.onMidAttachBaseContext(base);
            }
        }

        /**
         * Hands the real Application object to each entry, in the settings' order.
         */
        public static void onCreate(android.app.Application superObj) {
            for (MidApplication.IMidApplication application : applications) {
                application.onMidCreate(superObj);
            }
        }

        public static void onConfigurationChanged(Configuration newConfig) {
            for (MidApplication.IMidApplication application : applications) {
                application.onMidConfigurationChanged(newConfig);
            }
        }

        public static void onTerminate() {
            for (MidApplication.IMidApplication application : applications) {
                application.onMidTerminate();
            }
        }

        public static void onTrimMemory(int level) {
            for (MidApplication.IMidApplication application : applications) {
                application.onMidTrimMemory(level);
            }
        }
    }

    /** The activity callbacks, handed on to the lifecycle that the channel set. */
    public static class LifeCycle {
        private static IMidLifeCycle lifeCycle;
        /**
         * Holds an onCreate that arrived before any channel lifecycle was set. Only the latest one
         * is kept.
         */
        private static Context pendingContext;
        private static Bundle pendingState;

        /**
         * Replays a held onCreate once, synchronously, inside this call, and then clears it. Other
         * callbacks that came earlier are not replayed.
         */
        public static void setLifeCycle(IMidLifeCycle channelLifeCycle) {
            lifeCycle = channelLifeCycle;
            if (pendingContext != null) {
                Context context = pendingContext;
                pendingContext = null;
                // pendingContext is cleared before the call, so an onCreate that comes back into
                // this class during it goes straight to the lifecycle.
                lifeCycle.onCreate(context, pendingState);
            }
        }

        public static void onCreate(Context context, Bundle savedInstanceState) {
            if (lifeCycle == null) {
                pendingContext = context;
                pendingState = savedInstanceState;
            } else {
                lifeCycle.onCreate(context, savedInstanceState);
            }
        }

        public static void onStart() {
            // With no lifecycle yet, this callback and the ones below are dropped.
            if (lifeCycle != null) lifeCycle.onStart();
        }

        public static void onResume() {
            if (lifeCycle != null) lifeCycle.onResume();
        }

        public static void onPause() {
            if (lifeCycle != null) lifeCycle.onPause();
        }

        public static void onStop() {
            if (lifeCycle != null) lifeCycle.onStop();
        }

        public static void onRestart() {
            if (lifeCycle != null) lifeCycle.onRestart();
        }

        public static void onDestroy() {
            if (lifeCycle != null) lifeCycle.onDestroy();
        }

        public static void onNewIntent(Intent intent) {
            if (lifeCycle != null) lifeCycle.onNewIntent(intent);
        }

        public static void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (lifeCycle != null) lifeCycle.onActivityResult(requestCode, resultCode, data);
        }

        public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (lifeCycle != null) lifeCycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** The game's requests, handed on to the channel. */
    public static class Game {
        public static void login() {
            channelApi.onLogin();
        }

        public static void logout() {
            channelApi.onLogout();
        }

        public static void exit() {
            channelApi.onExit();
        }

        public static void event(MidEventParams params) {
            channelApi.onEvent(params);
        }

        /**
         * Builds the order from the game's params. orderId is copied from params.orderId, and ret
         * and msg stay 0 and null. A null params throws NullPointerException here, before the
         * channel is reached.
         */
        public static void pay(MidPayParams params) {
            MidOrderResult order = new MidOrderResult();
            order.payParams = params;
            order.orderId = params.orderId;
            channelApi.onPay(order);
        }
    }
}
