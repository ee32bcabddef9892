/*
 * Exposes the extension's native functions to ActionScript by name, and clears the shared context
 * reference when this context is disposed. getFunctions builds a fresh map on each call. The map
 * binds each string key, which the ActionScript side must use verbatim, to a new function object.
 */
package com.zenmevik.ane.facebook;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.zenmevik.ane.facebook.functions.FacebookAddPermissionFunction;
import com.zenmevik.ane.facebook.functions.FacebookAuthorizeFunction;
import com.zenmevik.ane.facebook.functions.FacebookExtendAccessTokenFunction;
import com.zenmevik.ane.facebook.functions.FacebookFqlQueryFunction;
import com.zenmevik.ane.facebook.functions.FacebookHandleOpenUrlFunction;
import com.zenmevik.ane.facebook.functions.FacebookInitNativeCodeFunction;
import com.zenmevik.ane.facebook.functions.FacebookLogoutFunction;
import com.zenmevik.ane.facebook.functions.FacebookRequestFunction;
import com.zenmevik.ane.facebook.functions.FacebookSetAccessDataFunction;
import com.zenmevik.ane.facebook.functions.FacebookSetAppIdFunction;
import com.zenmevik.ane.facebook.util.Print;

import java.util.HashMap;
import java.util.Map;

public class FacebookExtensionContext extends FREContext
{
    private static final String TAG = "FacebookExtensionContext";

    public FacebookExtensionContext()
    {
        Print.i(TAG, "FacebookExtensionContext.FacebookExtensionContext");
    }

    @Override
    public void dispose()
    {
        Print.i(TAG, "FacebookExtensionContext.dispose");
        // Clears the shared field only while it still points at this instance, so disposing an
        // older context does not wipe out a newer one made by a later createContext call.
        if (FacebookExtension.context == this) FacebookExtension.context = null;
    }

    @Override
    public Map<String, FREFunction> getFunctions()
    {
        Print.i(TAG, "FacebookExtensionContext.getFunctions");
        // Because each call makes new function instances, FacebookRequestFunction's per-request
        // bookkeeping lives only in the instance held by this particular map.
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
        functionMap.put("facebook_InitNativeCode", new FacebookInitNativeCodeFunction());
        functionMap.put("facebook_SetAppId", new FacebookSetAppIdFunction());
        functionMap.put("facebook_AddPermission", new FacebookAddPermissionFunction());
        functionMap.put("facebook_SetAccessData", new FacebookSetAccessDataFunction());
        functionMap.put("facebook_Authorize", new FacebookAuthorizeFunction());
        functionMap.put("facebook_ExtendAccessToken", new FacebookExtendAccessTokenFunction());
        functionMap.put("facebook_FqlQuery", new FacebookFqlQueryFunction());
        functionMap.put("facebook_Request", new FacebookRequestFunction());
        functionMap.put("facebook_Logout", new FacebookLogoutFunction());
        functionMap.put("facebook_HandleOpenUrl", new FacebookHandleOpenUrlFunction());
        Print.i(TAG, "FacebookExtensionContext.getFunctions finished");
        return functionMap;
    }

}
