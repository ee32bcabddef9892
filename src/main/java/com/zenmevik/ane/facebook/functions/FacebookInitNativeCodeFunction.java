/*
 * Registered under facebook_InitNativeCode, yet call only logs its start and end and returns null,
 * so it changes no state and sends no event.
 */
package com.zenmevik.ane.facebook.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.zenmevik.ane.facebook.util.Print;

public class FacebookInitNativeCodeFunction implements FREFunction
{
    private static final String TAG = "FacebookInitNativeCodeFunction";

    @Override
    public FREObject call(final FREContext context, FREObject[] args)
    {
        Print.i(TAG, "FacebookInitNativeCodeFunction.call");
        Print.i(TAG, "FacebookInitNativeCodeFunction.call finished");
        return null;
    }

}
