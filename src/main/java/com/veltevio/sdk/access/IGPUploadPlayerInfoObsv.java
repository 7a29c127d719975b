/*
 * Gets one result per uploadPlayerInfo or createPlayerInfo call.
 */
package com.veltevio.sdk.access;

/**
 * Observes the result of uploadPlayerInfo.
 */
public interface IGPUploadPlayerInfoObsv {
    void onUploadFinish(GPUploadPlayerInfoResult result);
}
