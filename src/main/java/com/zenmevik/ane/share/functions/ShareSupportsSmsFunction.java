/*
 * Tells ActionScript that SMS sharing is unavailable by returning Boolean false, ignoring its
 * arguments.
 */
package com.zenmevik.ane.share.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.zenmevik.ane.share.util.Print;

public class ShareSupportsSmsFunction implements FREFunction
{
    private static final String TAG = "ShareSupportsSmsFunction";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        Print.d(TAG, TAG + ".call");

        try {

            // The finished log and the null return below run only when newObject throws
            // FREWrongThreadException.
            FREObject result = FREObject.newObject(false);

            return result;

        } catch (FREWrongThreadException e) {
            Print.e(TAG, "FREWrongThreadException", e);
            e.printStackTrace();
        }

        Print.d(TAG, TAG + ".call finished");
        return null;
    }

}
