/*
 * Logs the user out of Facebook from ActionScript without blocking the calling thread. call looks
 * up the shared client and, if present, passes it with the host activity to logout. logout runs
 * the client's logout on a new thread and reports the returned text, or a failure, as a status
 * event. With no client nothing happens and no event is sent.
 */
package com.zenmevik.ane.facebook.functions;

import android.content.Context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.android.Facebook;
import com.zenmevik.ane.facebook.FacebookExtension;
import com.zenmevik.ane.facebook.util.Print;

import java.io.IOException;
import java.net.MalformedURLException;

public class FacebookLogoutFunction implements FREFunction
{
    private static final String TAG = "FacebookLogoutFunction";

    @Override
    public FREObject call(final FREContext context, FREObject[] args)
    {
        Print.i(TAG, "FacebookLogoutFunction.call");
        try
        {
            Facebook facebook = FacebookExtension.facebook;
            if (facebook != null)
            {
                // The activity is fetched here, on the calling thread, and handed to the worker as
                // the Android context the client's logout needs.
                logout(context, context.getActivity(), facebook);
            }
        }
        catch (IllegalStateException e)
        {
            Print.e(TAG, "IllegalStateException", e);
            e.printStackTrace();
        }
        Print.i(TAG, "FacebookLogoutFunction.call finished");
        return null;
    }

    private void logout(final FREContext freContext, final Context context, final Facebook facebook)
    {
        Thread t = new Thread()
            {
                public void run()
                {
                    try
                    {
                        String response = facebook.logout(context);
                        Print.i(TAG, "Logout response: " + response);
                        // The raw logout response becomes the event level. Failures use
                        // LogoutError with a level naming the exception type.
                        freContext.dispatchStatusEventAsync("facebook_LogoutResponse", response);
                    }
                    catch (MalformedURLException e)
                    {
                        freContext.dispatchStatusEventAsync("facebook_LogoutError", "facebook_LogoutError_MalformedURLException");
                        e.printStackTrace();
                    }
                    catch (IOException e)
                    {
                        freContext.dispatchStatusEventAsync("facebook_LogoutError", "facebook_LogoutError_IOException");
                        e.printStackTrace();
                    }
                }
            };
        t.start();
    }
}
