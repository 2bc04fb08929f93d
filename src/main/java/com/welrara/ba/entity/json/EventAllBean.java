/*
 * Pairs an appid string with an untyped List; elements need casting, and getList hands back the
 * same list object setList stored.
 */
package com.welrara.ba.entity.json;

import java.util.List;

public class EventAllBean {
    private String appid;
    private List list;

    public String getAppid() {
        return appid;
    }

    public List getList() {
        return list;
    }


    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setList(List list) {
        this.list = list;
    }

}
