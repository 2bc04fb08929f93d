/*
 * Sits between the game and the channel plugins. onCreate must run first: it stores the Activity
 * and loads the properties asset into a Bundle, and PluginFactory reads both while the user, pay
 * and analytics proxies build their plugins. A plugin may register an IActivityCallback while it
 * is built, and from then on it receives each lifecycle call the Activity passes in. Results from
 * the channel come back through the on…Result methods and go to the game's IXSDKListener, which
 * must be set before any result arrives because those methods use it without a null check.
 */
package com.fenrato.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fenrato.sdk.bean.InitResultBean;
import com.fenrato.sdk.bean.LoginResultBean;
import com.fenrato.sdk.bean.PayResultBean;
import com.fenrato.sdk.inter.IActivityCallback;
import com.fenrato.sdk.inter.IXSDKListener;
import com.fenrato.sdk.plugin.XAnalytics;
import com.fenrato.sdk.plugin.XPay;
import com.fenrato.sdk.plugin.XUser;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Properties;

/**
 * SDK入口：保存当前Activity，读取SDK配置，创建插件，并把生命周期与结果转给渠道和游戏
 */
public class XSDK {

    private static final String CONFIG = "xsdk_config.properties";

    private static XSDK instance;

    private Activity context;
    private IXSDKListener listener;
    private IActivityCallback activityCallback;
    /**
     * getSDKParams hands out this same Bundle, so changes a caller makes, as the tests do, are
     * seen by plugins created afterwards.
     */
    private final Bundle sdkParams = new Bundle();
    /**
     * Null until the first onLoginResult.
     */
    private String sdkUserID;

    public static XSDK getInstance() {
        if (instance == null) {
            instance = new XSDK();
        }
        return instance;
    }

    /**
     * Reads the config, creates the plugins (the user plugin registers the channel's callback),
     * then hands onCreate to that callback.
     */
    public void onCreate(Activity activity) {
        // Stored before the plugins are built, because PluginFactory passes getContext() to their
        // constructors.
        this.context = activity;
        // A missing or unreadable asset is only logged. The plugins are still built, so the user
        // proxy gets no plugin and the pay proxy its default.
        try (InputStream in = activity.getAssets().open(CONFIG)) {
            Properties config = new Properties();
            config.load(in);
            for (String key : config.stringPropertyNames()) {
                sdkParams.putString(key, config.getProperty(key));
            }
        } catch (Exception e) {
            Log.e("XSDK", "SDK配置读取失败：" + e);
        }
        // All three run before the callback check below, so a callback set by any plugin's
        // constructor still receives onCreate.
        XUser.getInstance().init();
        XPay.getInstance().init();
        XAnalytics.getInstance().init();
        // Null when no plugin registered a callback, in which case lifecycle calls go nowhere.
        if (activityCallback != null) {
            activityCallback.onCreate();
        }
    }

    public Activity getContext() {
        return context;
    }

    public Bundle getSDKParams() {
        return sdkParams;
    }

    public String getCurrChannel() {
        // Null when the config has no "Channel" key.
        return sdkParams.getString("Channel");
    }

    public String getAnalyticsFlag() {
        return sdkParams.getString("AnalyticsFlag");
    }

    public String getSDKUserID() {
        return sdkUserID;
    }

    public void setSDKListener(IXSDKListener listener) {
        this.listener = listener;
    }

    public void setActivityCallback(IActivityCallback callback) {
        this.activityCallback = callback;
    }

    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onRestart() {
        if (activityCallback != null) {
            activityCallback.onRestart();
        }
    }

    public void onStop() {
        if (activityCallback != null) {
            activityCallback.onStop();
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallback != null) {
            activityCallback.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onResult(int code, String msg) {
        // Requires a listener set through setSDKListener.
        listener.onResult(code, msg);
    }

    public void onInitResult(InitResultBean result) {
        listener.onInitResult(result);
    }

    public void onPayResult(PayResultBean result) {
        listener.onPayResult(result);
    }

    /**
     * Keeps the user id, records the login, and hands the game the login as the JSON string that
     * IXSDKListener shows for the login callback.
     */
    public void onLoginResult(LoginResultBean result) {
        // Stored before the listener is told, so getSDKUserID already returns the new id inside
        // the game's login callback.
        this.sdkUserID = result.getUserid();
        listener.onLoginResult(result);
        // Analytics receives the same id, with the current Activity.
        XAnalytics.getInstance().login(context, sdkUserID);
        try {
            // Example: user id 10001 and token t give {"userId":"10001","tokens":"t"}. A JSON
            // failure is only logged, after onLoginResult has already been sent.
            JSONObject auth = new JSONObject();
            auth.put("userId", result.getUserid());
            auth.put("tokens", result.getToken());
            listener.onAuthResult(auth.toString());
        } catch (Exception e) {
            Log.e("XSDK", "登录结果转换失败：" + e);
        }
    }
}
