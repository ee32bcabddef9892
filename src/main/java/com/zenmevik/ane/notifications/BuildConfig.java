package com.zenmevik.ane.notifications;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
