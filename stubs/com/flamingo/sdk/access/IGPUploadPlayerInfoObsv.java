package com.flamingo.sdk.access;

/** Stand-in for the channel SDK (not the SDK): answer of a role report. */
public interface IGPUploadPlayerInfoObsv {
    void onUploadFinish(GPUploadPlayerInfoResult gpUploadPlayerInfoResult);
}
