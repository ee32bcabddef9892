/*
 * Exposes a native-extension call that schedules a local notification from six positional
 * arguments sent by the ActionScript side. The texts and the "d" value are packed into a string
 * map, turned into an intent by LocalNotification, recorded with ManagedAlarms and then set as a
 * notification. Every exception is caught and logged, and null is always returned, so the caller
 * never sees a failure.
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

public class AddLocalNotificationFunction implements FREFunction {

    private static final String TAG = "AddLocalNotificationFunction";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        Print.i(TAG, "AddLocalNotificationFunction starts");
        try {
            Activity activity = context.getActivity();
            // Arguments are read by position (id, d, time, ticker, title, content). Fewer than six
            // arguments raise an index exception, which the final catch-all logs.
            String id = args[0].getAsString();
            String d = args[1].getAsString();
            int time = args[2].getAsInt();
            String tickerText = args[3].getAsString();
            String contentTitle = args[4].getAsString();
            String contextText = args[5].getAsString();

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("tickerText", tickerText);
            params.put("contentTitle", contentTitle);
            // The value read into contextText is stored under the "contentText" key, not under the
            // variable's name.
            params.put("contentText", contextText);
            params.put("d", d);

            // The one intent built here is passed to both calls below, so the alarm record and the
            // scheduled notification carry the same id, time and params.
            Intent intent = LocalNotification.createIntent(activity, id, time, params);
            ManagedAlarms.addAlarm(activity, intent);
            LocalNotification.setNotification(activity, intent);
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
        Print.i(TAG, "AddLocalNotificationFunction.call finished");
        // The null return is the same on success and failure; errors only appear in the log.
        return null;
	}

}
