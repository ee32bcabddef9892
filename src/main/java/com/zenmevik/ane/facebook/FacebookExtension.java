/*
 * Entry point the AIR runtime uses for this native extension. Each createContext call builds a new
 * FacebookExtensionContext and publishes it through static fields, so the function classes and the
 * authorize activity can reach the current context, the shared Facebook client and the permission
 * list.
 */
package com.zenmevik.ane.facebook;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.facebook.android.Facebook;
import com.facebook.android.air.FREStoredContext;
import com.zenmevik.ane.facebook.util.Print;

import java.util.ArrayList;

public class FacebookExtension implements FREExtension
{
    private static final String TAG = "FacebookExtension";

    public static FREContext context;

    public static Facebook facebook = null;
    public static ArrayList<String> permissions = new ArrayList<String>();

    @Override
    public FREContext createContext(String extId)
    {
        Print.i(TAG, "FacebookExtension.createContext extId: " + extId);
        context = new FacebookExtensionContext();
        // The Facebook library's AIR bridge class gets the same context through its own static
        // field.
        FREStoredContext.context = context;
        return context;
    }

    @Override
    public void dispose()
    {
        Print.i(TAG, "FacebookExtension.dispose");
        context = null;
    }

    @Override
    public void initialize()
    {
        Print.i(TAG, "FacebookExtension.initialize");
    }

}
