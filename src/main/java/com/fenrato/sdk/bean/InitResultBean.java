/*
 * Carries an init outcome as an int flag plus extension text; the extension has a setter but no
 * getter.
 */
package com.fenrato.sdk.bean;

/**
 * 初始化结果信息
 */
public class InitResultBean {
    /**
     * 1 for success.
     */
    private int isInitSuccess;
    private String extension;

    public int getIsInitSuccess() {
        return isInitSuccess;
    }

    public void setIsInitSuccess(int isInitSuccess) {
        this.isInitSuccess = isInitSuccess;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
