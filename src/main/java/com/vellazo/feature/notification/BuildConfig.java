package com.vellazo.feature.notification;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String SDK_VERSION = "6.6.2";

    public static final String LIBRARY_PACKAGE_NAME = "com.vellazo.feature.notification";
}
