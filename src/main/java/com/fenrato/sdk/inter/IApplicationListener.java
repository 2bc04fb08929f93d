/*
 * Hooks matching the Application's attachBaseContext, onCreate and onConfigurationChanged,
 * received through a proxy.
 */
package com.fenrato.sdk.inter;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {
    void onProxyAttachBaseContext(Context context);

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration newConfig);
}
