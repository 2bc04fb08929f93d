// Stand-in for the GP channel SDK (sign-in and billing), which can't be had here: just what GPSDK calls.
package com.flamingo.sdk.access;

import android.app.Activity;

public class GPSDKGamePayment {
    public String mItemName, mPaymentDes, mSerialNumber, mItemId, mReserved, mPlayerId, mPlayerNickName, mServerId, mServerName;
    public float mItemPrice;
    public int mItemCount, mRate;
    public Activity mCurrentActivity;
}
