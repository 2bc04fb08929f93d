/*
 * Forwards analytics events to an IAnalytics plugin obtained from PluginFactory, through one
 * shared, lazily created instance. The events are registration, login, exit, role creation, level,
 * entering the game and payment. Until init has loaded a plugin, or if the factory returns null,
 * every forwarding method does nothing and isSupport returns false.
 */
package com.fenrato.sdk.plugin;

import android.app.Activity;

import com.fenrato.sdk.PluginFactory;
import com.fenrato.sdk.inter.IAnalytics;

/**
 * 统计代理类
 */
public class XAnalytics {

	/**
	 * Shared instance returned by getInstance; it is created on the first call.
	 */
	private static XAnalytics instance = null;

	/**
	 * Stays null until init runs. Every method checks it first, so calls made before init are
	 * dropped, not queued.
	 */
	private IAnalytics analyticsPlugin = null;

	public static XAnalytics getInstance() {
		if (instance == null) {
			instance = new XAnalytics();
		}
		return instance;
	}

	public void initJFSDK(Activity mActivity,String JFAppId,String channelId) {
		if (analyticsPlugin != null) {
			analyticsPlugin.initJFSDK(mActivity,JFAppId,channelId);
		}
	}
	
	/**
	 * 注册
	 * @param mActivity
	 * @param nickName
	 * @param userId
	 */
	public void register(Activity mActivity,String nickName,String userId){
		if(analyticsPlugin != null){
			analyticsPlugin.register(mActivity, nickName, userId);
		}
	}

	/**
	 * 登录
	 * @param mActivity
	 * @param userId
	 */
	public void login(Activity mActivity,String userId){
		if(analyticsPlugin != null){
			analyticsPlugin.login(mActivity, userId);
		}
	}
	
	/**
	 * 退出
	 * @param mActivity
	 * @param userId
	 * @param serverId
	 */
	public void exit(Activity mActivity,String userId,String serverId){
		if(analyticsPlugin != null){
			analyticsPlugin.exit(mActivity, userId, serverId);
		}
	}
	
	/**
	 * 创建角色
	 * @param mActivity
	 * @param roleName
	 * @param serverId
	 * @param serverName
	 * @param userId
	 */
	public void setCreateRole(Activity mActivity,String roleName,String serverId,String serverName,String userId){
		if(analyticsPlugin != null){
			analyticsPlugin.setCreateRole(mActivity, roleName, serverId, serverName, userId);
		}
	}
	
	/**
	 * 角色等级
	 * @param mActivity
	 * @param roleLevel
	 * @param serverId
	 * @param userId
	 */
	public void setLevel(Activity mActivity,String roleLevel,String serverId,String userId){
		if(analyticsPlugin != null){
			analyticsPlugin.setLevel(mActivity, roleLevel, serverId, userId);
		}
	}
	
	public void init() {		
		// Each call asks the factory again and replaces any plugin loaded before. The cast needs
		// the returned object to implement IAnalytics.
		analyticsPlugin = (IAnalytics) PluginFactory.getInstance().initPlugin(IAnalytics.PLUGIN_TYPE);
	}
	
	public boolean isSupport(String funcStr) {
		if (analyticsPlugin == null) {
			return false;
		}
		// Only the missing-plugin case is decided here; otherwise the plugin gives the answer.
		return analyticsPlugin.isSupportMethod(funcStr);
	}
	
	public void loginIntoGame(Activity mActivity, String userId, String serverId) {
		if (analyticsPlugin == null) {
			return;
		}
		analyticsPlugin.loginIntoGame(mActivity, userId, serverId);
	}
	
	/**
	 * All twelve arguments are passed on in the same order, with no checking or conversion here.
	 */
	public void paymentSuccess(Activity mActivity, String userId, String price, String gold, String serverId, String level, String productName, String productId, String orderId, String payDate, String currency, String roleDate){
		if (analyticsPlugin == null) {
			return;
		}
		analyticsPlugin.paymentSuccess(mActivity, userId, price, gold, serverId, level, productName, productId, orderId, payDate, currency, roleDate);
	}
	
	
}
