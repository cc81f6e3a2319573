package com.flamingo.sdk.access;

/** Stand-in for the channel SDK (not the SDK): answer of a sign-in. */
public interface IGPUserObsv {
    void onFinish(GPUserResult gpUserResult);
}
