package com.zenmevik.ane.facebook;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
