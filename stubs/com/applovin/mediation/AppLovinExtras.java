// Stand-in for the AppLovin adapter of Google mobile ads mediation (not served here; see
// com.google.android.gms.ads.MobileAds): builds the extras bundle the ad request carries.
package com.applovin.mediation;

import android.os.Bundle;

public class AppLovinExtras {
    public static class Builder {
        private boolean muteAudio;

        public Builder setMuteAudio(boolean muteAudio) {
            this.muteAudio = muteAudio;
            return this;
        }

        public Bundle build() {
            Bundle extras = new Bundle();
            extras.putBoolean("mute_audio", muteAudio);
            return extras;
        }
    }
}
