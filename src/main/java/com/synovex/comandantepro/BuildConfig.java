package com.synovex.comandantepro;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.synovex.comandantepro";
    public static final String BUILD_TYPE = "debug";
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final int VERSION_CODE = 14;
    public static final String VERSION_NAME = "36.04";
}
