/*
 * Adds ten strings to the inherited properties: account, platformAccount and nick, plus idfa,
 * model, net, operator, size, system and version; each is stored and returned unchanged.
 */
package com.welrara.ba.entity;

public class RegisterBean extends BaseBean {

    /**
     * account and platformAccount are separate fields with no link kept between them; setting one
     * never changes the other.
     */
    private String account;
    private String idfa;
    private String model;
    private String net;
    private String nick;

    private String operator;
    private String platformAccount;
    /**
     * size is kept as a string; nothing here parses or checks its format.
     */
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

    public String getNick() {
        return nick;
    }

    public String getOperator() {
        return operator;
    }

    public String getPlatformAccount() {
        return platformAccount;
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
     * Every field is null until its setter runs, and setters accept null.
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


    public void setNick(String nick) {
        this.nick = nick;
    }


    public void setOperator(String operator) {
        this.operator = operator;
    }


    public void setPlatformAccount(String platformAccount) {
        this.platformAccount = platformAccount;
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
