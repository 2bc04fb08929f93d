/*
 * Implements IPay by moving each pay request onto the UI thread of the activity held by XSDK, then
 * handing it to the shared GPSDK instance.
 */
package com.fenrato.sdk;

import android.app.Activity;
import android.util.Log;

import com.fenrato.sdk.bean.XPayBean;
import com.fenrato.sdk.inter.IPay;

public class GPPay implements IPay {

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    public GPPay(Activity context) {

    }

    @Override
    public void pay(final XPayBean payParams) {
        Log.i("SDK", "pay 执行了");

        // The payment is built and started on the UI thread, whichever thread called pay.
        XSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GPSDK.getInstance().pay(payParams);
            }
        });

    }
}
