/*
 * Base plugin contract that reports, by name, whether an optional method is supported.
 */
package com.fenrato.sdk.inter;

/**
 * 插件接口
 * <p>
 */
public interface IPlugin {
    boolean isSupportMethod(String methodName);
}
