package com.selratec.cjwq.t2;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
