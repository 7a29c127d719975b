/*
 * MidSdk copies ret and msg from the channel's results unchanged.
 */
package com.tellelix.entity.result;

/**
 * A result from the channel: ret 0 is success.
 */
public class MidResult {
    public int ret;
    public String msg;
}
