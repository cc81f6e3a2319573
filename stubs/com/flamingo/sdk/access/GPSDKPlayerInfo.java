package com.flamingo.sdk.access;

/** Stand-in for the channel SDK (not the SDK): one role report. */
public class GPSDKPlayerInfo {
    public int mType;
    public String mGameLevel;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public int mBalance;
    public String mGameVipLevel;
    public String mPartyName;
}
