/*
 * Registered under facebook_HandleOpenUrl but does no work here: call only logs its start and end,
 * ignores its arguments and returns null.
 */
package com.zenmevik.ane.facebook.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.zenmevik.ane.facebook.util.Print;

public class FacebookHandleOpenUrlFunction implements FREFunction
{
    private static final String TAG = "FacebookHandleOpenUrlFunction";

    @Override
    public FREObject call(final FREContext context, FREObject[] args)
    {
        Print.i(TAG, "FacebookHandleOpenUrlFunction.call");
        Print.i(TAG, "FacebookHandleOpenUrlFunction.call finished");
        return null;
    }

}
