/*
 * Adds twelve strings to the inherited properties, the most of any record here: account and
 * platformAccount, a role, a serverid with its servername, and the idfa, model, net, operator,
 * size, system and version fields also seen in RegisterBean.
 */
package com.welrara.ba.entity;

public class RoleBean extends BaseBean {

    /**
     * Fields share names with RegisterBean but the classes are unrelated siblings under BaseBean,
     * so an instance of one cannot be cast to the other.
     */
    private String account;
    private String idfa;
    private String model;
    private String net;

    private String operator;
    private String platformAccount;
    /**
     * role is a single string; this class holds no list of roles.
     */
    private String role;
    /**
     * serverid and servername are set separately, so nothing keeps them consistent with each
     * other.
     */
    private String serverid;
    private String servername;
    private String size;
    private String system;
    private String version;

    public String getAccount() {
        return account;
    }

    public String getIdfa() {
        return idfa;
    }

    public String getModel() {
        return model;
    }

    public String getNet() {
        return net;
    }

    public String getOperator() {
        return operator;
    }

    public String getPlatformAccount() {
        return platformAccount;
    }

    public String getRole() {
        return role;
    }

    public String getServerid() {
        return serverid;
    }

    public String getServername() {
        return servername;
    }

    public String getSize() {
        return size;
    }

    public String getSystem() {
        return system;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Setters store arguments as given, null included.
     */
    public void setAccount(String account) {
        this.account = account;
    }


    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }


    public void setModel(String model) {
        this.model = model;
    }


    public void setNet(String net) {
        this.net = net;
    }


    public void setOperator(String operator) {
        this.operator = operator;
    }


    public void setPlatformAccount(String platformAccount) {
        this.platformAccount = platformAccount;
    }


    public void setRole(String role) {
        this.role = role;
    }


    public void setServerid(String serverid) {
        this.serverid = serverid;
    }


    public void setServername(String servername) {
        this.servername = servername;
    }


    public void setSize(String size) {
        this.size = size;
    }


    public void setSystem(String system) {
        this.system = system;
    }


    public void setVersion(String version) {
        this.version = version;
    }

}
