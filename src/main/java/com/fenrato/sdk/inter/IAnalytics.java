package com.fenrato.sdk.inter;

import android.app.Activity;

public interface IAnalytics extends IPlugin {
    /**
     * Plugin type code 3. It must stay distinct from IUser's 1 and IPay's 2.
     */
    int PLUGIN_TYPE = 3;

    void initJFSDK(Activity activity, String quId, String serverID);

    void setLevel(Activity activity, String serverIdStr, String roleName, String level);

    void register(Activity activity, String userId, String username);

    void login(Activity activity, String username);

    void loginIntoGame(Activity activity, String quId, String serverId);

    void exit(Activity activity, String quId, String serverIdStr);

    void setCreateRole(Activity activity, String quId, String serverId, String userId, String roleName);

    /**
     * Every payment detail is passed as a string, including price, time and status.
     */
    void paymentSuccess(Activity activity, String price, String payNumber, String orderID, String serverId, String payType, String orderType, String payTime, String status, String rolename, String roleGrade, String viplevel);
}
