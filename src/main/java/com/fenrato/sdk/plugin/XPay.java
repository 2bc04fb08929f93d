package com.fenrato.sdk.plugin;

import com.fenrato.sdk.PluginFactory;
import com.fenrato.sdk.bean.XPayBean;
import com.fenrato.sdk.impl.DefaultPay;
import com.fenrato.sdk.inter.IPay;

/**
 * 支付代理类
 */
public class XPay {

	private static XPay instance = null;

	private IPay payPlugin = null;

	public static XPay getInstance() {
		if (instance == null) {
			instance = new XPay();
		}
		return instance;
	}

	/**
	 * Without a pay plugin in the config, DefaultPay takes the payments.
	 */
	public void init() {
		payPlugin = (IPay) PluginFactory.getInstance().initPlugin(IPay.PLUGIN_TYPE);
		if (payPlugin == null) {
			payPlugin = new DefaultPay();
		}
	}

	/**
	 * 支付
	 * @param payParams
	 */
	public void pay(XPayBean payParams) {
		if (payPlugin != null) {
			payPlugin.pay(payParams);
		}
	}
}
