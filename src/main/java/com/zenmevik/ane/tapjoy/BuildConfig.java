package com.zenmevik.ane.tapjoy;

/**
 * 
 * 
 * 
 * 
 * 
 * NOTE!!!
 * 
 * DO NOT CHANGE THIS!!!!
 * 
 * 
 * NOTE!!!
 * 
 * 
 * 
 * 
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
