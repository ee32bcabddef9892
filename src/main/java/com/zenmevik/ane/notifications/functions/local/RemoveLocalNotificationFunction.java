/*
 * Exposes a native-extension call that cancels a local notification by its id. It rebuilds an
 * intent from the id with placeholder time and params, then passes it to ManagedAlarms for removal
 * of the stored alarm and to LocalNotification for removal of the notification. Exceptions are
 * logged and null is always returned.
 */
package com.zenmevik.ane.notifications.functions.local;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.zenmevik.ane.notifications.util.LocalNotification;
import com.zenmevik.ane.notifications.util.ManagedAlarms;
import com.zenmevik.ane.notifications.util.Print;

import java.util.HashMap;

import org.json.JSONException;

public class RemoveLocalNotificationFunction implements FREFunction {

    private static final String TAG = "RemoveLocalNotificationFunction";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        Print.i(TAG, "RemoveLocalNotificationFunction.call starts");
        try {
            Activity activity = context.getActivity();
            // This id must be the same string that was passed as the first argument when the
            // notification was added; otherwise the rebuilt intent will not correspond to it.
            String id = args[0].getAsString();

            /** fakeTime and fakeParams only fill in createIntent's arguments, so that an intent
             *  matching the one used to create the notification can be rebuilt from the id **/
            int fakeTime = 0;
            HashMap<String, String> fakeParams = new HashMap<String, String>();
            Print.i(TAG, "RemoveLocalNotification with id: " + id);

            // The removal calls follow the same order as the add call: first the alarm record,
            // then the notification.
            Intent intent = LocalNotification.createIntent(activity, id, fakeTime, fakeParams);
            ManagedAlarms.removeAlarm(activity, intent);
            LocalNotification.removeNotification(activity, intent);
        } catch (IllegalStateException e) {
            Print.e(TAG, "IllegalStateException", e);
        } catch (FRETypeMismatchException e) {
            Print.e(TAG, "FRETypeMismatchException", e);
        } catch (FREInvalidObjectException e) {
            Print.e(TAG, "FREInvalidObjectException", e);
        } catch (FREWrongThreadException e) {
            Print.e(TAG, "FREWrongThreadException", e);
        } catch (JSONException e) {
            Print.e(TAG, "JSONException", e);
        } catch (Exception e) {
            Print.e(TAG, "Exception", e);
        }
        Print.i(TAG, "RemoveLocalNotificationFunction.call finished");

        // No result is reported back, so a call with an unknown id looks the same as a successful
        // removal.
        return null;
	}
}
