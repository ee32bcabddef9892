/*
 * Native function that only writes two debug lines through Print and returns null. It reads no
 * arguments and starts no session.
 */
package com.zenmevik.ane.tapjoy.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.zenmevik.ane.tapjoy.util.Print;

public class TapjoyInitializeFunction implements FREFunction {

	private static final String TAG = "TapjoyInitializeFunction";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
        Print.d(TAG, "TapjoyInitializeFunction.call");
        Print.d(TAG, "TapjoyInitializeFunction.call finished");
		return null;
	}

}
