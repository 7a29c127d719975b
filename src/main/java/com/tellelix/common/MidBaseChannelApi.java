/*
 * Base for a channel adapter. MidSdk sets the five result handlers and then calls init. After
 * that, the game's requests arrive through the abstract methods, and the adapter reports back by
 * taking a handler from its getter and calling onResult. The getters return null until
 * setApiHandlers has run.
 */
package com.tellelix.common;

import android.content.Context;

import com.tellelix.MidSdk;
import com.tellelix.entity.MidEventParams;
import com.tellelix.entity.result.MidOrderResult;

/**
 * A channel adapter: MidSdk calls the abstract methods, the channel reports back through the
 * result handlers that MidSdk gave it.
 */
public abstract class MidBaseChannelApi {
    private IMidApiHandler initApiHandler;
    private IMidApiHandler loginApiHandler;
    private IMidApiHandler logoutApiHandler;
    private IMidApiHandler payApiHandler;
    private IMidApiHandler exitApiHandler;

    /**
     * MidSdk.init calls this before init, so handlers are in place for any result reported during
     * init.
     */
    public void setApiHandlers(IMidApiHandler init, IMidApiHandler login, IMidApiHandler logout,
                               IMidApiHandler pay, IMidApiHandler exit) {
        initApiHandler = init;
        loginApiHandler = login;
        logoutApiHandler = logout;
        payApiHandler = pay;
        exitApiHandler = exit;
    }

    public IMidApiHandler getInitApiHandler() {
        return initApiHandler;
    }

    public IMidApiHandler getLoginApiHandler() {
        return loginApiHandler;
    }

    public IMidApiHandler getLogoutApiHandler() {
        return logoutApiHandler;
    }

    public IMidApiHandler getPayApiHandler() {
        return payApiHandler;
    }

    public IMidApiHandler getExitApiHandler() {
        return exitApiHandler;
    }

    /** The channel's activity callbacks go to lifeCycle from now on. */
    protected void setLifeCycle(IMidLifeCycle lifeCycle) {
        // The target is static, so there is one lifecycle for the process and the last call wins.
        // A held onCreate is replayed synchronously inside this call.
        MidSdk.LifeCycle.setLifeCycle(lifeCycle);
    }

    public abstract void init(Context context);

    public abstract void onLogin();

    public abstract void onLogout();

    /**
     * The order comes from MidSdk.Game.pay with ret 0 and msg null.
     */
    public abstract void onPay(MidOrderResult orderRes);

    public abstract void onEvent(MidEventParams evtRes);

    public abstract void onExit();
}
