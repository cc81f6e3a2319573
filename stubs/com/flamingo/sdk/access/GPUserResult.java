package com.flamingo.sdk.access;

/** Stand-in for the channel SDK (not the SDK): 0 signed in, 1 failed. */
public class GPUserResult {
    public int mErrCode;

    GPUserResult(int code) {
        mErrCode = code;
    }
}
