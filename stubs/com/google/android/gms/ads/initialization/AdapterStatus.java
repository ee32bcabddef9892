// Stand-in for the Google Mobile Ads SDK's adapter status (see MobileAds).
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    enum State { NOT_READY, READY }

    State getInitializationState();
}
