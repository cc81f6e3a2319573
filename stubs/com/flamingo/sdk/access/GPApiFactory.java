package com.flamingo.sdk.access;

/** Stand-in for the channel SDK (not the SDK): gives the stand-in API, later on the main thread. */
public class GPApiFactory {
    public static void getGPApiForMarshmellow(android.content.Context context, final Callback callback) {
        final IGPApi api = new GPApiStandIn();
        GPApiStandIn.later(new Runnable() {
            @Override
            public void run() {
                callback.onCallBack(api);
            }
        });
    }
}
