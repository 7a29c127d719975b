/*
 * Stand-in for the channel SDK's listener of the same name.
 */
package com.rhsdk.platform;

import com.rhsdk.RhToken;

public interface RhLoginListener {
    void onSuccess(RhToken rhToken);

    void onFailed(String msg);

    void onCancel();
}
