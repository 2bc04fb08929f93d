// Stand-in for the GP channel SDK (sign-in and billing), which can't be had here: just what GPSDK calls.
package com.flamingo.sdk.access;

public class GPSDKPlayerInfo {
    public String mGameLevel, mPlayerId, mPlayerNickName, mServerId, mServerName, mGameVipLevel, mPartyName;
    public float mBalance;
}
