/*
 * Analytics plugin contract whose calls report account and game events, such as init,
 * registration, login, entering a server, role creation, level changes, exit and payment, each
 * with an Activity and identifying strings.
 */
package com.fenrato.sdk.inter;

import android.app.Activity;

public interface IAnalytics extends IPlugin {
    /**
     * Sets analytics apart from the user (1) and pay (2) plugin types.
     */
    int PLUGIN_TYPE = 3;

    /**
     * Takes the app ID and channel ID needed before the other reporting calls.
     */
    void initJFSDK(Activity activity, String JFAppId, String channelId);

    void setLevel(Activity activity, String roleLevel, String serverId, String userId);

    void register(Activity activity, String nickName, String userId);

    void login(Activity activity, String userId);

    void loginIntoGame(Activity activity, String userId, String serverId);

    void exit(Activity activity, String userId, String serverId);

    void setCreateRole(Activity activity, String roleName, String serverId, String serverName, String userId);

    /**
     * Every payment detail is passed as a string, including price and dates.
     */
    void paymentSuccess(Activity activity, String userId, String price, String gold, String serverId, String level, String productName, String productId, String orderId, String payDate, String currency, String roleDate);
}
