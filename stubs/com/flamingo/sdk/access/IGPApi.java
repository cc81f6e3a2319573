package com.flamingo.sdk.access;

/** Stand-in for the channel SDK (not the SDK): the calls the app makes. */
public interface IGPApi {
    void setLogOpen(boolean open);

    void onCreate(android.app.Activity activity);

    void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer);

    void initSdk(android.content.Context context, String appId, String appKey, IGPSDKInitObsv obsv);

    void login(android.content.Context context, IGPUserObsv obsv);

    void reLogin(android.content.Context context, IGPUserObsv obsv);

    String getAccountName();

    String getChannelName();

    String getLoginToken();

    String getLoginUin();

    String getVersion();

    void buy(GPSDKGamePayment payment, IGPPayObsv obsv);

    void createPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv);

    void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv);

    void exit(IGPExitObsv obsv);
}
