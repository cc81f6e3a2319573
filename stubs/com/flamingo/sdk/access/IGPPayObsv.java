package com.flamingo.sdk.access;

/** Stand-in for the channel SDK (not the SDK): answer of a purchase. */
public interface IGPPayObsv {
    void onPayFinish(GPPayResult payRet);
}
