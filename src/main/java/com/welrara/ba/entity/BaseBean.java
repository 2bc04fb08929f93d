/*
 * Holds six String properties inherited by the record classes extending it, each read and written
 * through a plain getter and setter with no checks.
 */
package com.welrara.ba.entity;

public class BaseBean {

    /**
     * Fields start null; a getter returns whatever its setter last stored.
     */
    private String channel;
    private String device_type_id;
    private String flag;
    private String media;
    private String site;

    public String getChannel() {
        return channel;
    }

    public String getDevice_type_id() {
        return device_type_id;
    }

    public String getFlag() {
        return flag;
    }

    public String getMedia() {
        return media;
    }

    public String getSite() {
        return site;
    }

    public String getTime() {
        return time;
    }

    /**
     * Declared after getTime, which still reads it, since field order does not affect lookup.
     */
    private String time;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDevice_type_id(String device_type_id) {
        this.device_type_id = device_type_id;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
