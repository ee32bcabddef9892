// Stand-in for the old Heyzap SDK's HeyzapLib (an ad service, not rebuilt; no registry serves this API): only the
// members the heyzap extension calls. No ad is ever delivered, so showAd always answers false (no fill).
package com.heyzap.sdk;

import android.app.Activity;
import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class HeyzapLib {
    /** Each call, e.g. "load false", "enableAds", "showAd". */
    public static final List<String> calls = new ArrayList<String>();

    public static void load(Context context, boolean showNotification) {
        calls.add("load " + showNotification);
    }

    public static void enableAds(Activity activity) {
        calls.add("enableAds");
    }

    public static boolean showAd(Activity activity) {
        calls.add("showAd");
        return false;
    }
}
