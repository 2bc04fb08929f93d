/*
 * Adds event and version strings to the inherited properties; both are stored and returned
 * unchanged, starting as null.
 */
package com.welrara.ba.entity;

public class EventBean extends BaseBean {
    private String event;
    private String version;

    public String getEvent() {
        return event;
    }

    public String getVersion() {
        return version;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
