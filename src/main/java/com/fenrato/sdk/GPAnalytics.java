/*
 * Forwards each IAnalytics event straight to the matching static AWOAccount method, passing the
 * activity and the given ids along. The class keeps no state. Its constructor ignores the activity
 * it receives, so every call depends only on its own arguments.
 */
package com.fenrato.sdk;

import android.app.Activity;

import com.fenrato.sdk.inter.IAnalytics;
import com.welrara.ba.api.AWOAccount;

public class GPAnalytics implements IAnalytics {
    @Override
    public boolean isSupportMethod(String methodName) {
        // Reports false for every method name, whatever is asked.
        return false;
    }

    public GPAnalytics(Activity context) {

    }

    @Override
    public void initJFSDK(Activity mActivity, String JFAppId, String channelId) {
        // The analytics app id and channel id pass through unchanged.
        AWOAccount.init(mActivity,JFAppId,channelId);
    }

    @Override
    public void register(Activity mActivity, String nickName, String userId) {
        AWOAccount.register(mActivity, nickName, userId);

    }

    @Override
    public void login(Activity mActivity, String userId) {
        AWOAccount.login(mActivity, userId);
    }

    @Override
    public void exit(Activity mActivity, String userId, String serverId) {
        AWOAccount.logout(mActivity, userId, serverId);
    }

    @Override
    public void setCreateRole(Activity mActivity, String roleName, String serverId, String serverName, String userId) {
        AWOAccount.setRole(mActivity, userId, roleName, serverId, serverName, userId);
    }

    @Override
    public void setLevel(Activity mActivity, String roleLevel, String serverId, String userId) {
        AWOAccount.setLevel(mActivity,userId,serverId,roleLevel);
    }

    @Override
    public void loginIntoGame(Activity mActivity, String userId, String serverId) {
        // Uses the login overload that also carries the server id, while login above sends only
        // the user id.
        AWOAccount.login(mActivity,userId,serverId);

    }

    @Override
    public void paymentSuccess(Activity mActivity, String userId, String price, String gold, String serverId,
                               String level, String productName, String productId, String orderId, String payDate,
                               String currency, String roleDate) {
        // All twelve values are forwarded in the order received, with no parsing or checks.
        AWOAccount.paymentSuccess(mActivity, userId, price, gold, serverId, level, productName, productId, orderId, payDate, currency, roleDate);

    }
}
