/*
 * Starts a Facebook login from ActionScript, and answers straight from the current session when
 * that session is valid. With no client it dispatches a not-initialized event. With a valid
 * session it dispatches success with the existing token and expiry. Otherwise it launches
 * FacebookAuthorizeActivity, which reports the result itself later.
 */
package com.zenmevik.ane.facebook.functions;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.android.Facebook;
import com.zenmevik.ane.facebook.FacebookExtension;
import com.zenmevik.ane.facebook.activity.FacebookAuthorizeActivity;
import com.zenmevik.ane.facebook.util.Print;

public class FacebookAuthorizeFunction implements FREFunction
{
    private static final String TAG = "FacebookAuthorizeFunction";


    @Override
    public FREObject call(final FREContext context, FREObject[] args)
    {
        Print.i(TAG, "FacebookAuthorizeFunction.call");
        try
        {
            final Facebook facebook = FacebookExtension.facebook;
            if (facebook == null)
            {
                context.dispatchStatusEventAsync("facebook_NotInitialized", "facebook_NotInitialized");
            }
            else
            {
                if (facebook.isSessionValid())
                {
                    // Uses the same comma-joined token and expiry payload as the activity's
                    // success event, so ActionScript can handle both the same way.
                    context.dispatchStatusEventAsync("facebook_AuthenticationSuccess", facebook.getAccessToken() + "," + facebook.getAccessExpires());
                    return null;
                }
                // The login activity is started from the AIR host activity, and call returns
                // before login finishes.
                Intent intent = new Intent(context.getActivity(), FacebookAuthorizeActivity.class);
                context.getActivity().startActivity(intent);
            }
        }
        catch (IllegalStateException e)
        {
            Print.e(TAG, "IllegalStateException", e);
            e.printStackTrace();
        }
        catch (Exception e)
        {
            Print.e(TAG, "Exception", e);
            e.printStackTrace();
        }
        Print.i(TAG, "FacebookAuthorizeFunction.call finished");
        return null;
    }

}
