package com.flamingo.sdk.access;

/** Stand-in for the channel SDK (not the SDK): 0 done, 1 network, 2 configuration, 3 update. */
public class GPSDKInitResult {
    public int mInitErrCode;

    GPSDKInitResult(int code) {
        mInitErrCode = code;
    }
}
