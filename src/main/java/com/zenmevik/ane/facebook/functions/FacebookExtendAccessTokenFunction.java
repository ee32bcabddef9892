/*
 * Refreshes the Facebook access token on request and reports the current token through status
 * events. If the library says the token should be extended, it asks for an extension, and the
 * listener reports the new token or an error. Otherwise it reports the existing token when the
 * session is valid, or an error when it is not. A null client does nothing and sends no event.
 */
package com.zenmevik.ane.facebook.functions;

import android.os.Bundle;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.zenmevik.ane.facebook.FacebookExtension;
import com.zenmevik.ane.facebook.util.Print;

public class FacebookExtendAccessTokenFunction implements FREFunction
{
    private static final String TAG = "FacebookExtendAccessTokenFunction";

    @Override
    public FREObject call(final FREContext context, FREObject[] args)
    {
        Print.i(TAG, "FacebookExtendAccessTokenFunction.call");
        try
        {
            final Facebook facebook = FacebookExtension.facebook;
            if (facebook != null)
            {
                if (facebook.shouldExtendAccessToken())
                {
                    // The listener runs when the library's extension finishes, so this branch's
                    // event arrives asynchronously, while the other two branches dispatch before
                    // call returns.
                    facebook.extendAccessToken(context.getActivity(), new Facebook.ServiceListener()
                    {

                        @Override
                        public void onComplete(Bundle values)
                        {
                            // Token and expiry are read from the client when the callback runs, in
                            // the same comma-joined form the login events use.
                            context.dispatchStatusEventAsync("facebook_TokenRefreshed", facebook.getAccessToken() + "," + Long.toString(facebook.getAccessExpires()));
                        }

                        @Override
                        public void onFacebookError(FacebookError e)
                        {
                            context.dispatchStatusEventAsync("facebook_FacebookError", e.getErrorType());
                        }

                        @Override
                        public void onError(Error e)
                        {
                            // Errors of this kind pass no detail to ActionScript; the level just
                            // repeats the code.
                            context.dispatchStatusEventAsync("facebook_FacebookError", "facebook_FacebookError");
                        }
                    });
                }
                else if (facebook.isSessionValid())
                {
                    context.dispatchStatusEventAsync("facebook_TokenRefreshed", facebook.getAccessToken() + "," + Long.toString(facebook.getAccessExpires()));
                }
                else
                {
                    // Without a valid session there is no token to report.
                    context.dispatchStatusEventAsync("facebook_FacebookError", "facebook_FacebookError");
                }

                // Runs after every branch and without a listener, so its outcome produces no
                // event.
                facebook.extendAccessTokenIfNeeded(context.getActivity(), null);
            }
        }
        catch (IllegalStateException e)
        {
            Print.e(TAG, "IllegalStateException", e);
            e.printStackTrace();
        }
        Print.i(TAG, "FacebookExtendAccessTokenFunction.call finished");
        return null;
    }

}
