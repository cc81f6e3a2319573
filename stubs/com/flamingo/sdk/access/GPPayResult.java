package com.flamingo.sdk.access;

/** Stand-in for the channel SDK (not the SDK): 0 paid, which the stand-in never answers. */
public class GPPayResult {
    public int mErrCode;

    GPPayResult(int code) {
        mErrCode = code;
    }
}
