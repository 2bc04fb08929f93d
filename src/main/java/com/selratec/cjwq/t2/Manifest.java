/*
 * Holds the app's custom permission name as a string constant.
 */
package com.selratec.cjwq.t2;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE="com.selratec.cjwq.t2.permission.MIPUSH_RECEIVE";
    }
}
