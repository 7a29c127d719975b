/*
 * Stand-in for the channel SDK's login token.
 */
package com.rhsdk;

public class RhToken {
    private final String channelUid;
    private final String token;

    public RhToken(String channelUid, String token) {
        this.channelUid = channelUid;
        this.token = token;
    }

    public String getChannelUid() {
        return channelUid;
    }

    public String getToken() {
        return token;
    }
}
