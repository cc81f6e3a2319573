package com.flamingo.sdk.access;

/** Stand-in for the channel SDK (not the SDK): events from the SDK's own menu. */
public interface IGPSDKInnerEventObserver {
    void onSdkSwitchAccount();

    void onSdkLogout();
}
