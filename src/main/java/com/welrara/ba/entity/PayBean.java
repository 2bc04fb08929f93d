/*
 * Adds eleven strings describing a payment, such as account, money, currency, gold, goods, goodsid
 * and orderid, to the inherited properties; every accessor stores or returns its value unchanged.
 */
package com.welrara.ba.entity;

public class PayBean extends BaseBean {

    private String account;
    private String currency;
    /**
     * gold and money are text, not numbers, so no rounding or arithmetic happens here and a value
     * like "6.00" is kept exactly, differing from "6" under equals.
     */
    private String gold;
    private String goods;
    private String goodsid;
    /**
     * level is also text, independent of any LevelBean instance.
     */
    private String level;
    private String money;
    private String orderid;
    /**
     * roledate is a plain string with no date parsing.
     */
    private String roledate;
    private String serverid;
    private String version;

    public String getAccount() {
        return account;
    }

    public String getCurrency() {
        return currency;
    }

    public String getGold() {
        return gold;
    }

    public String getGoods() {
        return goods;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public String getLevel() {
        return level;
    }

    public String getMoney() {
        return money;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getRoledate() {
        return roledate;
    }

    public String getServerid() {
        return serverid;
    }

    public String getVersion() {
        return version;
    }

    /**
     * No setter validates, so a payment can be built with some fields left null.
     */
    public void setAccount(String account) {
        this.account = account;
    }


    public void setCurrency(String currency) {
        this.currency = currency;
    }


    public void setGold(String gold) {
        this.gold = gold;
    }


    public void setGoods(String goods) {
        this.goods = goods;
    }


    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }


    public void setLevel(String level) {
        this.level = level;
    }


    public void setMoney(String money) {
        this.money = money;
    }


    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }


    public void setRoledate(String roledate) {
        this.roledate = roledate;
    }


    public void setServerid(String serverid) {
        this.serverid = serverid;
    }


    public void setVersion(String version) {
        this.version = version;
    }

}
