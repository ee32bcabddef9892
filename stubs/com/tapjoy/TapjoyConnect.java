// Stand-in for the old Tapjoy SDK's TapjoyConnect (an ad service, not rebuilt; no registry serves this API): only the
// member the tapjoy extension calls. Nothing connects anywhere; the app ids of the requests are kept in order.
package com.tapjoy;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class TapjoyConnect {
    /** The app id of each connect request. */
    public static final List<String> connects = new ArrayList<String>();

    public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
        connects.add(appId);
    }
}
