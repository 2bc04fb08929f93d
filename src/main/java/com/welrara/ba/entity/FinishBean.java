/*
 * Adds account, online, serverid and version strings to the inherited properties, each stored and
 * returned unchanged through plain accessors.
 */
package com.welrara.ba.entity;

public class FinishBean extends BaseBean {

    private String account;
    private String online;
    private String serverid;
    /**
     * version lives in each subclass rather than in BaseBean, so code holding only a BaseBean
     * reference cannot read it.
     */
    private String version;

    public String getAccount() {
        return account;
    }

    public String getOnline() {
        return online;
    }

    public String getServerid() {
        return serverid;
    }

    public String getVersion() {
        return version;
    }

    public void setAccount(String account) {
        this.account = account;
    }


    public void setOnline(String online) {
        this.online = online;
    }


    public void setServerid(String serverid) {
        this.serverid = serverid;
    }


    public void setVersion(String version) {
        this.version = version;
    }
}
