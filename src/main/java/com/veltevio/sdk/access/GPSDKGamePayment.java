package com.veltevio.sdk.access;

/**
 * What the game asks the plug-in to charge for.
 */
public class GPSDKGamePayment {
}
