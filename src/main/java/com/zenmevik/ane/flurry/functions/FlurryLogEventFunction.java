/*
 * Handler for flurry_LogEvent: reads an event name, a timed flag and a comma-separated parameter
 * string from the ActionScript arguments, then logs the event through FlurryAgent with or without
 * a parameter map. Conversion and state errors are caught and logged, and null is always returned.
 */
package com.zenmevik.ane.flurry.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.flurry.android.FlurryAgent;
import com.zenmevik.ane.flurry.util.Print;

import java.util.HashMap;
import java.util.Map;

public class FlurryLogEventFunction implements FREFunction {

	private static final String TAG = "FlurryLogEventFunction";
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Print.d(TAG, "FlurryLogEventFunction.call");
		
	try {
		
		// Arguments are read by position: name, timed flag, parameter string.
		String eventName = args[0].getAsString();
		boolean timed = args[1].getAsBool();
		String eventParamsStr = args[2].getAsString();
		
		if (eventName != null) {
			
			Print.i(TAG, "Going to fire event with eventName: " + eventName);
			// A null or empty parameter string takes the plain logEvent call with no map.
			if(eventParamsStr != null && !eventParamsStr.equals("")){
				Map<String,String> eventParams = new HashMap<String,String>();
				
				// Parameters arrive as "key,value,key,value,..."
				String [] eventValuePairs = eventParamsStr.split(",");
				
				// Stepping by two and stopping before the last index drops a key with no value,
				// and split discards trailing empty strings: "a,1,b," splits to [a, 1, b] and
				// yields {a=1}. A repeated key keeps its last value.
				for (int i = 0; i < eventValuePairs.length - 1; i += 2) {
					eventParams.put(eventValuePairs[i], eventValuePairs[i + 1]);
				}
				FlurryAgent.logEvent(eventName, eventParams, timed);
			}
			else{
				FlurryAgent.logEvent(eventName, timed);
			}
			
		} else {
			Print.e(TAG,"Entered null input into FlurryLogEventFunction");
		}

	} catch (IllegalStateException e) {
		Print.e(TAG, "IllegalStateException: " + e.getMessage());
		e.printStackTrace();
	} catch (FRETypeMismatchException e) {
		Print.e(TAG, "FRETypeMismatchException: "+ e.getMessage());
		e.printStackTrace();
	} catch (FREInvalidObjectException e) {
		Print.e(TAG,"FREInvalidObjectException: " + e.getMessage());
		e.printStackTrace();
	} catch (FREWrongThreadException e) {
		Print.e(TAG,"FREWrongThreadException: " + e.getMessage());
		e.printStackTrace();
	}
		
		
		Print.d(TAG, "FlurryLogEventFunction.call finished");
		return null;
	}
}
