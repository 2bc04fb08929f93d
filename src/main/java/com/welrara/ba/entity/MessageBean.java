/*
 * Holds nine independent String fields, one status per record kind plus an upload time; it does
 * not extend BaseBean, so it carries none of channel, site, time or the other shared properties.
 */
package com.welrara.ba.entity;

public class MessageBean {
    /**
     * Each status is free text: any string is accepted, nothing restricts it to a fixed set, and
     * an unset status reads as null rather than a default.
     */
    private String eventStatus;
    private String initStatus;
    private String levelStatus;
    private String loginStatus;
    private String logoutStatus;
    private String payStatus;

    private String registerStatus;
    private String roleStatus;
    /**
     * uploadDataTime is stored as a string, so no date parsing or time-zone handling happens here.
     */
    private String uploadDataTime;

    public String getEventStatus() {
        return eventStatus;
    }

    public String getInitStatus() {
        return initStatus;
    }

    public String getLevelStatus() {
        return levelStatus;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public String getLogoutStatus() {
        return logoutStatus;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getRegisterStatus() {
        return registerStatus;
    }

    public String getRoleStatus() {
        return roleStatus;
    }

    public String getUploadDataTime() {
        return uploadDataTime;
    }

    /**
     * Setters are independent; changing one status leaves the others as they were.
     */
    public void setEventStatus(String eventStatus) {
        this.eventStatus = eventStatus;
    }


    public void setInitStatus(String initStatus) {
        this.initStatus = initStatus;
    }


    public void setLevelStatus(String levelStatus) {
        this.levelStatus = levelStatus;
    }


    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }


    public void setLogoutStatus(String logoutStatus) {
        this.logoutStatus = logoutStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setRegisterStatus(String registerStatus) {
        this.registerStatus = registerStatus;
    }

    public void setRoleStatus(String roleStatus) {
        this.roleStatus = roleStatus;
    }


    public void setUploadDataTime(String uploadDataTime) {
        this.uploadDataTime = uploadDataTime;
    }

}
