// Stand-in for the old Flurry analytics SDK's FlurryAgent (an analytics service, not rebuilt; no registry serves this
// API): only the members the flurry extension calls. Nothing is sent anywhere; the calls are kept in order.
package com.flurry.android;

import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class FlurryAgent {
    /** Each call, e.g. "onStartSession KEY", "logEvent name {k=v} true". */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private FlurryAgent() {
    }

    public static void onStartSession(Context context, String apiKey) {
        calls.add("onStartSession " + apiKey);
    }

    public static void onEndSession(Context context) {
        calls.add("onEndSession");
    }

    public static void logEvent(String eventId, Map<String, String> parameters, boolean timed) {
        calls.add("logEvent " + eventId + " " + new TreeMap<String, String>(parameters) + " " + timed);
    }

    public static void logEvent(String eventId, boolean timed) {
        calls.add("logEvent " + eventId + " " + timed);
    }

    public static void setContinueSessionMillis(long millis) {
        calls.add("setContinueSessionMillis " + millis);
    }
}
