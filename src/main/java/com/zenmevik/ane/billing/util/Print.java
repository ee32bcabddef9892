/*
 * Logging helpers with one method per level; every body is empty, so all Print calls in the
 * billing code emit nothing, though callers still build their message strings.
 */
package com.zenmevik.ane.billing.util;

public class Print {

	public static final boolean DEBUG = false;
	private static final String APP_TAG = "Billing ANE";
	
	public static final void i(String subTag, String message) {
	}
	
	public static final void d(String subTag, String message) {
	}
	
	public static final void w(String subTag, String message) {
	}
	
	public static final void e(String subTag, String message) {
	}
	
	public static final void e(String subTag, String message, Exception exception) {
	}
	
	public static final void o(String subTag, String message) {
	}
}
