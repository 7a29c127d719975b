/*
 * MidSdk.init sets token to the same value as msg.
 */
package com.tellelix.entity.result;

/**
 * A login result; token is the channel's login message.
 */
public class MidLoginResult extends MidResult {
    public String token;
}
