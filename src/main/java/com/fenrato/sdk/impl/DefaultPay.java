/*
 * Fallback payment plugin: pay ignores its parameters and only shows a long toast on the SDK
 * singleton's context, and no optional method reports as supported.
 */
package com.fenrato.sdk.impl;

import android.widget.Toast;

import com.fenrato.sdk.XSDK;
import com.fenrato.sdk.bean.XPayBean;
import com.fenrato.sdk.inter.IPay;

public class DefaultPay implements IPay {
    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public void pay(XPayBean payParams) {
        Toast.makeText(XSDK.getInstance().getContext(), "调用[支付接口]接口成功，PayParams中的参数，其他的请都赋值，最后还需要经过打包工具来打出最终的渠道包", Toast.LENGTH_LONG).show();
    }
}
