/*
 * Adds account, level, serverid and version strings to the inherited properties through plain
 * accessors that store values as given.
 */
package com.welrara.ba.entity;

public class LevelBean extends BaseBean {


    private String account;
    /**
     * level is text, so comparing two values as strings puts "10" before "9"; parse it before
     * ordering.
     */
    private String level;
    private String serverid;
    private String version;

    public String getAccount() {
        return account;
    }

    public String getLevel() {
        return level;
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


    public void setLevel(String level) {
        this.level = level;
    }


    public void setServerid(String serverid) {
        this.serverid = serverid;
    }


    public void setVersion(String version) {
        this.version = version;
    }
}
