/*
 * Adapts the GP channel to IUser by passing work to the GPSDK singleton: building the plugin
 * initialises that SDK, and only login, exit and role uploads are passed on, while every other
 * method is empty.
 */
package com.fenrato.sdk;

import android.app.Activity;

import com.fenrato.sdk.bean.XRoleBean;
import com.fenrato.sdk.inter.IUser;

/**
 * The GP channel's user plugin. Methods the channel has no counterpart for do nothing.
 */
public class GPUser implements IUser {

    @Override
    public boolean isSupportMethod(String methodName) {
        // Returns false for any name, so callers see no optional method as supported.
        return false;
    }

    public GPUser(Activity context) {
        // PluginFactory calls this constructor with the current Activity, which goes unused, so
        // creating the plugin is what starts the channel SDK.
        GPSDK.getInstance().initSDK();
    }

    @Override
    public void login() {
        GPSDK.getInstance().login();
    }

    @Override
    public void switchLogin() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void exit() {
        GPSDK.getInstance().exit();
    }

    @Override
    public void loginCustom(String info) {
    }

    @Override
    public void realNameRegister() {
    }

    @Override
    public void queryAntiAddiction() {
    }

    @Override
    public void submitExtraData(XRoleBean roleInfo) {
        // The role bean is handed over whole.
        GPSDK.getInstance().uploadInfo(roleInfo);
    }

    @Override
    public void postGiftCode(String giftCode) {
    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }
}
