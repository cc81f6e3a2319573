package com.flamingo.sdk.access;

/** Stand-in for the channel SDK (not the SDK): answer of init. */
public interface IGPSDKInitObsv {
    void onInitFinish(GPSDKInitResult gpsdkInitResult);
}
