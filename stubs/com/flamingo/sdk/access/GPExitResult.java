package com.flamingo.sdk.access;

/** Stand-in for the channel SDK (not the SDK): 1 exit, 6 dialog failed, 7 dialog closed. */
public class GPExitResult {
    public int mResultCode;

    GPExitResult(int code) {
        mResultCode = code;
    }
}
