/*
 * Implements every IActivityCallback method as a no-op, so a plugin can extend it and override
 * only the events it handles. XSDK forwards onCreate, onPause, onResume, onRestart, onStop,
 * onDestroy, onNewIntent and onActivityResult.
 */
package com.fenrato.sdk.adapter;

import android.content.Intent;

import com.fenrato.sdk.inter.IActivityCallback;

/**
 * IActivityCallback with empty bodies, so a plugin overrides only what it needs.
 */
public class ActivityCallbackAdapter implements IActivityCallback {
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate() {
    }
}
