/*
 * Application subclass that keeps the base context in a static field, set before the parent class
 * attaches it.
 */
package com;

import android.content.Context;

import com.fenrato.sdk.XApplication;

public class DemoApplication extends XApplication {

    public static Context sGlobalContext;
    @Override
    public void onCreate() {
        super.onCreate();


    }

    @Override
    protected void attachBaseContext(Context base) {

        sGlobalContext = base;
        super.attachBaseContext(base);
    }
}
