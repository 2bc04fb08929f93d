/*
 * User plugin contract with type code 1, covering login variants, logout, exit, real-name and
 * anti-addiction checks, role data submission, gift codes and account-center display.
 */
package com.fenrato.sdk.inter;

import com.fenrato.sdk.bean.XRoleBean;

/**
 * 用户接口
 * <p>
 */
public interface IUser extends IPlugin {
    int PLUGIN_TYPE = 1;

    void login();

    void switchLogin();

    void logout();

    void exit();

    void loginCustom(String info);

    void realNameRegister();

    void queryAntiAddiction();

    void submitExtraData(XRoleBean roleInfo);

    void postGiftCode(String giftCode);

    /**
     * 是否支持切换账号显示
     */
    boolean showAccountCenter();
}
