/*
 * Built only by MidSdk.Game.pay. orderId repeats payParams.orderId.
 */
package com.tellelix.entity.result;

import com.tellelix.entity.MidPayParams;

/**
 * An order handed to the channel: the game's pay params and their order id.
 */
public class MidOrderResult extends MidResult {
    public MidPayParams payParams;
    public String orderId;
}
