/*
 * Hooks mirroring an Activity's lifecycle, back press, new-intent and activity-result events, for
 * code that needs them relayed from an Activity.
 */
package com.fenrato.sdk.inter;

import android.content.Intent;

/**
 * Activity生命周期回调
 * <p>
 */
public interface IActivityCallback {
    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onBackPressed();

    void onRestart();

    void onStart();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreate();
}
