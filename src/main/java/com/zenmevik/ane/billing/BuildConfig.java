package com.zenmevik.ane.billing;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
