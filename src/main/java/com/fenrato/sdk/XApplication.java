package com.fenrato.sdk;

import android.app.Application;

/**
 * The SDK's Application, which the game's Application extends.
 */
public class XApplication extends Application {
}
