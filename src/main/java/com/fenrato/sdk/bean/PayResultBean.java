/*
 * Holds a payment outcome as four string fields with plain accessors; the listener's payment
 * callback receives this type.
 */
package com.fenrato.sdk.bean;

/**
 * 支付结果信息
 */
public class PayResultBean {
    /**
     * Success is text, not a boolean; the listener's callback notes give 1 for success and 0 for
     * failure.
     */
    private String productID, extension, isPaySuccess, productName;

    public String getIsPaySuccess() {
        return isPaySuccess;
    }

    public void setIsPaySuccess(String isPaySuccess) {
        this.isPaySuccess = isPaySuccess;
    }

    public String getExtension() {
        return extension;
    }

    public String getProductID() {
        return productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
