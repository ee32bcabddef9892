/*
 * Exposed to Flash as push_ClearCounter; it resets the group id counters kept by GroupIds and
 * returns null.
 */
package com.zenmevik.ane.notifications.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.zenmevik.ane.notifications.util.GroupIds;

public class ClearCounterFunction implements FREFunction {
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		GroupIds.clearGroupIdCounters();
		return null;
	}
}
