/*
 * Entry point for the share extension. The runtime calls createContext, which builds a new
 * ShareExtensionContext and keeps it in the static context field until dispose sets that field to
 * null.
 */
package com.zenmevik.ane.share;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.zenmevik.ane.share.util.Print;

public class ShareExtension implements FREExtension {

    private static final String TAG = "ShareExtension";

    public static FREContext context;


    @Override
    public FREContext createContext(String extId){
        Print.d(TAG, TAG + ".createContext extId: " + extId);
        context = new ShareExtensionContext();
        return context;
    }

    @Override
    public void dispose(){
        Print.d(TAG, TAG + ".dispose");
        context = null;
    }

    @Override
    public void initialize() {
        Print.d(TAG, TAG + ".initialize");
    }
}
