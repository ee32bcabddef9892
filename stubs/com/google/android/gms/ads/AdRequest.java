// Stand-in for the Google Mobile Ads SDK's ad request (see MobileAds): holds the network extras given.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public final Map<Class<?>, Bundle> networkExtras;

    AdRequest(Builder builder) {
        networkExtras = new HashMap<>(builder.networkExtras);
    }

    public static class Builder {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
