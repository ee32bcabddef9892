/*
 * Placeholder that logs the name it was built with and returns null, so push_Initialize and
 * push_SetBadgeValue can be called with no effect.
 */
package com.zenmevik.ane.notifications.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.zenmevik.ane.notifications.util.Print;

public class UnsupportedFunction implements FREFunction {
	
	/** Tag for logging purpose */
	private final static String TAG = "UnsupportedFunction";

	/**
	 * Set once in the constructor and only used to label the log line.
	 */
	private String functionName = null;

	public UnsupportedFunction(String functionName) {
		this.functionName = functionName;
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Print.i(TAG, "Called unsupported function: "+functionName);
		return null;
	}
}
