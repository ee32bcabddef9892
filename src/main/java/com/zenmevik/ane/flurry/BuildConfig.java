package com.zenmevik.ane.flurry;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
