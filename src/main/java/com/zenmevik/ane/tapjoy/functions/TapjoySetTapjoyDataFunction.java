/*
 * Native function that reads an app id, a secret key and a first-run flag, then may start a Tapjoy
 * connect request on the context's activity. With the flag true, a request is sent only while
 * NewInstall still reports a first run.
 */
package com.zenmevik.ane.tapjoy.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.tapjoy.TapjoyConnect;
import com.zenmevik.ane.tapjoy.util.NewInstall;
import com.zenmevik.ane.tapjoy.util.Print;

public class TapjoySetTapjoyDataFunction implements FREFunction {

	private static final String TAG = "TapjoySetTapjoyDataFunction";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
        Print.d(TAG, "TapjoySetTapjoyDataFunction.call");

        try {
        	// Arguments are positional: index 0 is the app id, 1 the secret key and 2 the
        	// detection flag.
        	String tapjoyAppId = args[0].getAsString();
        	String tapjoySecretKey = args[1].getAsString();
        	boolean useFirstRunDetection = args[2].getAsBool();
        	
        	if ( tapjoyAppId != null ) {
    
        		// isFirstRun is evaluated before the flag, so it stores its marker on every call;
        		// a first call with the flag false still connects, and a later call with the flag
        		// true then skips.
        		if ( NewInstall.isFirstRun ( context.getActivity() ) || !useFirstRunDetection) {
        			Print.i(TAG, "Going to start Tapjoy session");
        			TapjoyConnect.requestTapjoyConnect( context.getActivity(), tapjoyAppId, tapjoySecretKey);
            	}
        	} else {
        		Print.e(TAG, "Entered null input into TapjoySetTapjoyDataFunction");
        	}
        	
		} catch (IllegalStateException e) {
            Print.e(TAG, "IllegalStateException: " + e.getMessage());
            e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			Print.e(TAG, "FRETypeMismatchException: " + e.getMessage());
            e.printStackTrace();
		} catch (FREInvalidObjectException e) {
            Print.e(TAG, "FREInvalidObjectException: " + e.getMessage());
            e.printStackTrace();
		} catch (FREWrongThreadException e) {
            Print.e(TAG, "FREWrongThreadException: " + e.getMessage());
            e.printStackTrace();
		}
        
        Print.d(TAG, "TapjoySetTapjoyDataFunction.call finished");
		return null;
	}
}
