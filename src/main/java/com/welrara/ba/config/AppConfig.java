package com.welrara.ba.config;

import android.content.Context;

/**
 * What the back end was started with, and the server's upload interval.
 */
public final class AppConfig {

    public static Context context;
    public static String appId;
    public static String channel;

    /**
     * Minutes between uploads, as text; null keeps the timer's default.
     */
    public static String uploadInterval;

    /**
     * The event tables, in DataManager's slot order.
     */
    public static final String[] tableNames = {"start", "register", "role", "login", "level", "logout", "pay", "event"};

    /**
     * Each upload's tag is its table's name, so setData deletes the rows that were sent.
     */
    public static final String[] requestTags = tableNames;
}
