package com.flamingo.sdk.access;

/** Stand-in for the channel SDK (not the SDK): answer of the exit dialog. */
public interface IGPExitObsv {
    void onExitFinish(GPExitResult gpExitResult);
}
