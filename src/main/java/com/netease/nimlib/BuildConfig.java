package com.netease.nimlib;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String GIT_COUNT = "17057";
    public static final String GIT_REVISION = "79b16432be";
    public static final String LIBRARY_PACKAGE_NAME = "com.netease.nimlib";
    public static final String VERSION = "null";
    public static final int VERSION_CODE = 100980;
    public static final String VERSION_NAME = "10.9.80";
    // Fields from build type: release
    public static final String BUILD_TYPE = "release";
}
