/*
 * Extension context that maps ActionScript function names to Java handler objects. Its dispose
 * clears the static ShareExtension.context, so code reading that field sees null once the runtime
 * disposes the context.
 */
package com.zenmevik.ane.share;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.zenmevik.ane.share.functions.ShareEmailFunction;
import com.zenmevik.ane.share.functions.ShareInitializeFunction;
import com.zenmevik.ane.share.functions.ShareLetUserDecideFunction;
import com.zenmevik.ane.share.functions.ShareSmsFunction;
import com.zenmevik.ane.share.functions.ShareSupportsEmailFunction;
import com.zenmevik.ane.share.functions.ShareSupportsLetUserDecideFunction;
import com.zenmevik.ane.share.functions.ShareSupportsSmsFunction;
import com.zenmevik.ane.share.functions.ShareSupportsTwitterFunction;
import com.zenmevik.ane.share.functions.ShareTwitterFunction;
import com.zenmevik.ane.share.util.Print;

import java.util.HashMap;
import java.util.Map;

public class ShareExtensionContext extends FREContext {

    private static final String TAG = "ShareExtensionContext";

    public ShareExtensionContext()
    {
        Print.d(TAG, TAG+".ShareExtensionContext");
    }


    @Override
    public void dispose(){
        Print.d(TAG, TAG+".dispose");
        // The shared reference is cleared here as well as in ShareExtension.dispose, so either
        // teardown path leaves it null.
        ShareExtension.context = null;
    }


    /**
     * Register Actionscript callable functions
     */
    @Override
    public Map<String, FREFunction> getFunctions() {

        Print.d(TAG, TAG+".getFunctions");

        // A new map and new handler instances are built on each call. The string keys are the
        // names ActionScript must use to reach these handlers, and a name not put here cannot be
        // called.
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

        functionMap.put("share_Initialize", new ShareInitializeFunction());

        functionMap.put("share_Email", new ShareEmailFunction());
        functionMap.put("share_Sms", new ShareSmsFunction());
        functionMap.put("share_Twitter", new ShareTwitterFunction());
        functionMap.put("share_LetUserDecide", new ShareLetUserDecideFunction());

        // Of these four capability queries only share_SupportsLetUserDecide answers true; the
        // other three answer false.
        functionMap.put("share_SupportsEmail", new ShareSupportsEmailFunction());
        functionMap.put("share_SupportsSms", new ShareSupportsSmsFunction());
        functionMap.put("share_SupportsTwitter", new ShareSupportsTwitterFunction());
        functionMap.put("share_SupportsLetUserDecide", new ShareSupportsLetUserDecideFunction());

        Print.d(TAG, TAG+".getFunctions finished");

        return functionMap;
    }

    
}
