/*
 * Builds plugins by reflection from the SDK config, keyed by type, so the choice of channel class
 * lives in the config rather than in code.
 */
package com.fenrato.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * 插件工厂：按SDK配置中为插件类型（1用户，2支付，3统计）指定的类创建插件
 */
public class PluginFactory {

    private static PluginFactory instance;

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * Null when the config names no class for the type or the class cannot be created.
     */
    public Object initPlugin(int type) {
        // For type 2 the key is "plugin.2"; Bundle.getString gives null when the key is absent.
        String className = XSDK.getInstance().getSDKParams().getString("plugin." + type);
        if (className == null) {
            return null;
        }
        try {
            // The class needs a public constructor taking exactly Activity; a missing class, a
            // missing constructor or one that throws is logged and gives null.
            return Class.forName(className).getConstructor(Activity.class)
                    .newInstance(XSDK.getInstance().getContext());
        } catch (Exception e) {
            Log.e("XSDK", "插件创建失败：" + className + " " + e);
            return null;
        }
    }
}
