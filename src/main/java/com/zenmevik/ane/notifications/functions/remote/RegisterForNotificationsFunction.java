/*
 * Exposes a native-extension call that obtains a push registration id, taking a build id and a
 * sender id. A new, non-empty build id is stored and forces re-registration by clearing the stored
 * id. If registration is forced or no id is stored, a C2DM REGISTER intent is sent and the id
 * arrives later through PushBroadcastReceiver. Otherwise the stored id is sent at once to
 * ActionScript as an "IsAppRegistered" status event.
 */
package com.zenmevik.ane.notifications.functions.remote;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.zenmevik.ane.notifications.util.Print;
import com.zenmevik.ane.notifications.util.StoredRegistrationId;

public class RegisterForNotificationsFunction  implements FREFunction {

    private static final String TAG = "RegisterForNotificationsFunction";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        Print.i(TAG, "RegisterForNotificationsFunction.call");
        // Becomes true only when a non-empty build id differs from the stored one.
        boolean forceUpdate = false;
        // The application context is fetched outside the try block, so an exception here is not
        // handled by the catches below.
        Context appContext = context.getActivity().getApplicationContext();

        try {
            Print.w(TAG, "Refreshed registration id: " + StoredRegistrationId.getRefreshCount(appContext) + " times");

            String buildId = args[0].getAsString();
            String appId = args[1].getAsString();

            // A null or empty build id skips the build check entirely and leaves the stored build
            // id unchanged.
            if(buildId == null || buildId.equals("")) {
                Print.e(TAG, "Invalid buildId, ignoring...");
            } else {
                Print.i(TAG, "Received buildId: " + buildId);
                String currentBuildId = StoredRegistrationId.getBuildId(appContext);

                // Example: stored "1.0", passed "1.1" gives forceUpdate true and "1.1" is stored;
                // passing "1.1" again later matches and skips the reset.
                if(currentBuildId != null && currentBuildId.equals(buildId)) {
                    Print.e(TAG, "Current build id equals provided build id, ergo, we're not going to update registration id");
                } else {
                    Print.i(TAG, "buildId is new, going to clear registration data");

                    Print.i(TAG, "Current currentBuildId: " + currentBuildId);

                    forceUpdate = true;
                    StoredRegistrationId.setBuildId(appContext, buildId);
                    Print.i(TAG, "Finished clearing registration data");
                }
            }


            String currentId = StoredRegistrationId.getCurrentId(appContext);
            // Registration runs when a new build was detected or no id has been stored yet.
            if(forceUpdate || currentId == null) {
                Print.i(TAG, "Going to register for a new registration id");

                if(forceUpdate) {
                    //If we force an update, clear the current id in order to ignore it.
                    StoredRegistrationId.setCurrentId(appContext, null);
                }

                try {
                    Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
                    // The "app" extra carries an immutable broadcast PendingIntent, and "sender"
                    // carries the appId argument.
                    intent.putExtra("app", PendingIntent.getBroadcast(appContext, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
                    intent.putExtra("sender", appId);
                    intent.setPackage("com.google.android.gsf");
                    // A failure to start the service is only logged by the inner catch and no
                    // event is sent to ActionScript.
                    appContext.startService(intent);
                } catch (Exception e) {
                    Print.e(TAG, "Error sending registration intent.", e);
                }
            } else {
                Print.i(TAG, "Found a current registration id: " + currentId);
                // Here the id is reported synchronously from storage, while after registration the
                // same event name is sent by PushBroadcastReceiver.
                context.dispatchStatusEventAsync("IsAppRegistered", currentId);
            }
        } catch (IllegalStateException e) {
            Print.e(TAG, "IllegalStateException : " + e.getMessage());
            e.printStackTrace();
        } catch (FRETypeMismatchException e) {
            Print.e(TAG, "FRETypeMismatchException : " + e.getMessage());
            e.printStackTrace();
        } catch (FREInvalidObjectException e) {
            Print.e(TAG, "FREInvalidObjectException : " + e.getMessage());
            e.printStackTrace();
        } catch (FREWrongThreadException e) {
            Print.e(TAG, "FREWrongThreadException : " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

}
