// Stand-in for the GP channel SDK (sign-in and billing), which can't be had here: just what GPSDK calls.
// It logs what it gets and answers from it: no payment is ever made, so buy answers unpaid.
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class GPApi {
    private static final String TAG = "GPApi";
    private String uin, token;
    private int payCode = 4;

    /** For tests only: the answer buy gives, 0 paid or 4 cancelled. */
    public void setPayResult(int code) {
        payCode = code;
    }

    public void setLogOpen(boolean open) {
    }

    private void lifecycle(String call, Activity activity) {
        Log.i(TAG, call + " " + activity.getClass().getSimpleName());
    }

    public void onCreate(Activity activity) {
        lifecycle("onCreate", activity);
    }

    public void onStart(Activity activity) {
        lifecycle("onStart", activity);
    }

    public void onRestart(Activity activity) {
        lifecycle("onRestart", activity);
    }

    public void onResume(Activity activity) {
        lifecycle("onResume", activity);
    }

    public void onNewIntent(Activity activity) {
        lifecycle("onNewIntent", activity);
    }

    public void onPause(Activity activity) {
        lifecycle("onPause", activity);
    }

    public void onStop(Activity activity) {
        lifecycle("onStop", activity);
    }

    public void onDestroy(Activity activity) {
        lifecycle("onDestroy", activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    /** 0 with an app id and a key, 2 (config error) without. */
    public void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv observer) {
        Log.i(TAG, "initSdk appId=" + appId);
        GPSDKInitResult result = new GPSDKInitResult();
        result.mInitErrCode = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? 2 : 0;
        observer.onInitFinish(result);
    }

    /** Signs in the account that the gp.uin setting names, with a fresh token. */
    public void login(Activity activity, IGPUserObsv observer) {
        uin = System.getProperty("gp.uin", "10001");
        token = UUID.randomUUID().toString();
        Log.i(TAG, "login uin=" + uin);
        GPUserResult result = new GPUserResult();
        result.mErrCode = 0;
        observer.onFinish(result);
    }

    public String getLoginUin() {
        return uin;
    }

    public String getLoginToken() {
        return token;
    }

    public void buy(GPSDKGamePayment payment, IGPPayObsv observer) {
        Log.i(TAG, "buy item=" + payment.mItemName + " price=" + payment.mItemPrice + " count=" + payment.mItemCount
                + " serial=" + payment.mSerialNumber + " player=" + payment.mPlayerId);
        GPPayResult result = new GPPayResult();
        result.mErrCode = payCode;
        observer.onPayFinish(result);
    }

    public void createPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv observer) {
        playerInfo("createPlayerInfo", info, observer);
    }

    public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv observer) {
        playerInfo("uploadPlayerInfo", info, observer);
    }

    private void playerInfo(String call, GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv observer) {
        Log.i(TAG, call + " player=" + info.mPlayerId + " name=" + info.mPlayerNickName + " level=" + info.mGameLevel
                + " server=" + info.mServerId + " " + info.mServerName);
        observer.onUploadFinish(new GPUploadPlayerInfoResult());
    }

    /** The player confirms leaving the game (1). */
    public void exit(IGPExitObsv observer) {
        Log.i(TAG, "exit");
        GPExitResult result = new GPExitResult();
        result.mResultCode = 1;
        observer.onExitFinish(result);
    }
}
