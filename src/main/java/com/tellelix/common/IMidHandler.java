/*
 * MidSdk.init wires onInit, onLogin, onLogout, onPay and onExit to the channel's handlers. Results
 * come on whatever thread the channel reports from.
 */
package com.tellelix.common;

import com.tellelix.entity.result.MidLoginResult;
import com.tellelix.entity.result.MidRealNameResult;
import com.tellelix.entity.result.MidResult;

/**
 * The game's side of MidSdk: each result of the channel arrives here.
 */
public interface IMidHandler {
    void onInit(MidResult midResult);

    /**
     * Gets the MidLoginResult that MidSdk builds, whose token equals msg.
     */
    void onLogin(MidLoginResult midResult);

    void onLogout(MidResult midResult);

    void onPay(MidResult midResult);

    void onExit(MidResult midResult);

    void onRealName(MidRealNameResult midResult);
}
