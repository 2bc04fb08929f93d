/*
 * Holds one purchase's parameters for XPay.pay to hand to the pay plugin. Every field is a string,
 * including numeric ones such as price, buyNum, coinNum and roleLevel, so any parsing falls to
 * whoever reads them. Product, server, role and order fields have getters and setters, while
 * userid and extend can only be set.
 */
package com.fenrato.sdk.bean;

/**
 * 支付参数
 */
public class XPayBean {
    /**
     * Each field stays null until set. No setter checks or converts its value, so an empty or
     * non-numeric price is passed on unchanged.
     */
    private String productId, productName, productDesc, price, buyNum, coinNum, serverId, serverName, roleId, roleName, roleLevel, orderID, userid, extend;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    /**
     * Text such as "6"; a reader that needs an amount must parse it.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public String getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(String coinNum) {
        this.coinNum = coinNum;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
}
