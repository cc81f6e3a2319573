package com.flamingo.sdk.access;

/** Stand-in for the channel SDK (not the SDK): 0 taken, else refused. */
public class GPUploadPlayerInfoResult {
    public int mResultCode;

    GPUploadPlayerInfoResult(int code) {
        mResultCode = code;
    }
}
