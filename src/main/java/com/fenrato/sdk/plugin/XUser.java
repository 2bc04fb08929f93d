package com.fenrato.sdk.plugin;

import com.fenrato.sdk.PluginFactory;
import com.fenrato.sdk.bean.XRoleBean;
import com.fenrato.sdk.inter.IUser;

/**
 * 用户代理类
 */
public class XUser {

	private static XUser instance = null;

	/**
	 * Stays null until init() loads a plugin; until then every forwarding method does nothing.
	 */
	private IUser userPlugin = null;

	public static XUser getInstance() {
		if (instance == null) {
			instance = new XUser();
		}
		return instance;
	}

	public void init() {
		userPlugin = (IUser) PluginFactory.getInstance().initPlugin(IUser.PLUGIN_TYPE);
	}

	/**
	 * 登录
	 */
	public void login() {
		if (userPlugin != null) {
			userPlugin.login();
		}
	}

	/**
	 * 退出
	 */
	public void exit() {
		if (userPlugin != null) {
			userPlugin.exit();
		}
	}

	/**
	 * 上报角色信息
	 * @param roleInfo
	 */
	public void uploadRoleInfo(XRoleBean roleInfo) {
		if (userPlugin != null) {
			userPlugin.submitExtraData(roleInfo);
		}
	}
}
