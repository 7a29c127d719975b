package com.veltevio.sdk.access;

/**
 * The player's role, as the game reports it to the plug-in.
 */
public class GPSDKPlayerInfo {
}
