/*
 * Payment plugin contract with type code 2; one XPayBean carries each order.
 */
package com.fenrato.sdk.inter;

import com.fenrato.sdk.bean.XPayBean;

/**
 * 支付接口
 * <p>
 */
public interface IPay extends IPlugin {
    int PLUGIN_TYPE = 2;

    /**
     * 支付
     */
    void pay(XPayBean payParams);

}
