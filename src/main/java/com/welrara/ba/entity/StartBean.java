/*
 * Adds six strings, idfa, model, net, size, system and version, to the inherited properties;
 * unlike the login and register records it holds no account.
 */
package com.welrara.ba.entity;

public class StartBean extends BaseBean {

    /**
     * All fields start null and setters store values without checks, so a partly filled record is
     * possible.
     */
    private String idfa;
    private String model;
    private String net;
    private String size;
    private String system;
    private String version;

    public String getIdfa() {
        return idfa;
    }

    public String getModel() {
        return model;
    }

    public String getNet() {
        return net;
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

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }


    public void setModel(String model) {
        this.model = model;
    }


    public void setNet(String net) {
        this.net = net;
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
