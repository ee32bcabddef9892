// Stand-in for the Google Mobile Ads SDK (play-services-ads 20+ is not served here: its ads-api part is missing).
// No ad service runs here: initialisation completes with no adapters and every ad load finds no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    private static boolean appMuted;
    private static InitializationStatus initializationStatus;

    private MobileAds() {
    }

    /** Completes on the main thread, as the SDK does; no mediation adapter is present. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        final Map<String, AdapterStatus> adapters = Collections.emptyMap();
        new Handler(Looper.getMainLooper()).post(() -> {
            initializationStatus = () -> adapters;
            if (listener != null) {
                listener.onInitializationComplete(initializationStatus);
            }
        });
    }

    public static InitializationStatus getInitializationStatus() {
        return initializationStatus;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }
}
