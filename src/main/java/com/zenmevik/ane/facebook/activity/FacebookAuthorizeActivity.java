/*
 * Runs the Facebook login flow in its own Android activity and reports the outcome to ActionScript
 * as status events. onCreate starts authorization with the permissions gathered in
 * FacebookExtension.permissions. onActivityResult hands the returned result back to the Facebook
 * client. Every listener outcome finishes the activity. When no client exists, the activity still
 * opens briefly and then closes with a not-initialized error.
 */
package com.zenmevik.ane.facebook.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.adobe.fre.FREContext;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.zenmevik.ane.facebook.FacebookExtension;
import com.zenmevik.ane.facebook.util.Print;

public class FacebookAuthorizeActivity extends Activity
{
    private final static String TAG = "FacebookAuthorizeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Print.i(TAG, "Starting FacebookAuthorizeActivity");

        // Both are read once into finals so the anonymous listener below captures them; the
        // listener keeps using this snapshot even if the static fields change later.
        final FREContext context = FacebookExtension.context;
        final Facebook facebook = FacebookExtension.facebook;

        if (facebook != null)
        {

            // The permission list is copied to an array at this moment, so permissions added
            // afterwards do not affect this login.
            String[] permissionsArray = FacebookExtension.permissions.toArray(new String[FacebookExtension.permissions.size()]);
            Facebook.DialogListener listener = new Facebook.DialogListener()
            {
                @Override
                public void onFacebookError(FacebookError e)
                {
                    context.dispatchStatusEventAsync("facebook_FacebookError", e.getErrorType());
                    finish();
                }

                @Override
                public void onError(DialogError e)
                {
                    context.dispatchStatusEventAsync("facebook_DialogError", "facebook_DialogError");
                    finish();
                }

                @Override
                public void onComplete(Bundle values)
                {
                    // The level carries the token and its expiry joined by one comma, such as
                    // "T,0" for token T with expiry 0, so ActionScript splits it to get both.
                    context.dispatchStatusEventAsync("facebook_AuthenticationSuccess", facebook.getAccessToken() + "," + Long.toString(facebook.getAccessExpires()));
                    finish();
                }

                @Override
                public void onCancel()
                {
                    context.dispatchStatusEventAsync("facebook_DialogCancel", "facebook_DialogCancel");
                    finish();
                };
            };

            facebook.authorize(this, permissionsArray, listener);
        }
        else
        {
            // The Handler is bound to the looper of the thread running onCreate, so the delayed
            // close and error event run there after about one second.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    finish();
                    context.dispatchStatusEventAsync("facebook_FacebookError", "facebook_NotInitialized");
                }
            }, 1000);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Forwards the result of the activity that the Facebook library launched for login, which
        // is how the library reaches the listener set up in onCreate.
        FacebookExtension.facebook.authorizeCallback(requestCode, resultCode, data);
    }

}
