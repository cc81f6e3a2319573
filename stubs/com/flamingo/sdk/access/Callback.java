package com.flamingo.sdk.access;

/** Stand-in for the channel SDK (not the SDK): hands over the API. */
public interface Callback {
    void onCallBack(IGPApi igpApi);
}
