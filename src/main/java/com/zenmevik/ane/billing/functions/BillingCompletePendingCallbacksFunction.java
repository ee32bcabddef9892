/*
 * AIR-callable function that ignores its context and arguments and returns null, so calling it
 * from ActionScript has no effect.
 */
package com.zenmevik.ane.billing.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class BillingCompletePendingCallbacksFunction implements FREFunction
{
    // PRIVATE VARIABLES
    private static final String TAG = "BillingSetCallbackDataFunction";

    // PUBLIC FUNCTIONS
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        return null;
    }
}
