/*
 * The callback a channel adapter uses to report one kind of result. MidSdk supplies one for each
 * operation.
 */
package com.tellelix.common;

import com.tellelix.entity.result.MidResult;

/**
 * Takes one kind of result from the channel back to MidSdk.
 */
public interface IMidApiHandler {
    void onResult(MidResult result);
}
