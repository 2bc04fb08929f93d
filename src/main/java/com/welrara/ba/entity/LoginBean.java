/*
 * Adds seven strings (account, idfa, model, net, serverid, system and version) to the inherited
 * properties; each setter stores its argument as given and each getter returns it, null until set.
 */
package com.welrara.ba.entity;

public class LoginBean extends BaseBean {

    /**
     * None of these fields is checked or trimmed, so an empty string and null stay distinct and
     * reach readers unchanged.
     */
    private String account;
    private String idfa;
    private String model;
    private String net;
    private String serverid;
    private String system;
    /**
     * version is kept per subclass, not in BaseBean.
     */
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

    public String getServerid() {
        return serverid;
    }

    public String getSystem() {
        return system;
    }

    public String getVersion() {
        return version;
    }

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


    public void setServerid(String serverid) {
        this.serverid = serverid;
    }


    public void setSystem(String system) {
        this.system = system;
    }


    public void setVersion(String version) {
        this.version = version;
    }

}
