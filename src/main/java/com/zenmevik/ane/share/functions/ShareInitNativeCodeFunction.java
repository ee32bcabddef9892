/*
 * Handler that does no work: it ignores its context and arguments, logs entry and exit through
 * Print.d, and returns null.
 */
package com.zenmevik.ane.share.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.zenmevik.ane.share.util.Print;

public class ShareInitNativeCodeFunction implements FREFunction
{
    private static final String TAG = "ShareInitNativeCodeFunction";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        Print.d(TAG, TAG + ".call");

        Print.d(TAG, TAG + ".call finished");
        return null;
    }

}
