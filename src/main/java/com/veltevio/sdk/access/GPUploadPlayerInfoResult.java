/*
 * The plug-in fills this and hands it to onUploadFinish.
 */
package com.veltevio.sdk.access;

/**
 * The result of uploadPlayerInfo; mResultCode 1 means the plug-in was not ready.
 */
public class GPUploadPlayerInfoResult {
    public int mResultCode;
}
