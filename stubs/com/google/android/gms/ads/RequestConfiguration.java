// Stand-in for the Google Mobile Ads SDK's request settings (see MobileAds): holds the values set.
package com.google.android.gms.ads;

/**
 * Holds the settings in public fields, where the SDK's own class exposes them through getters
 * instead.
 */
public class RequestConfiguration {
    public final String maxAdContentRating;
    public final int tagForUnderAgeOfConsent;
    public final int tagForChildDirectedTreatment;

    RequestConfiguration(Builder builder) {
        maxAdContentRating = builder.maxAdContentRating;
        tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
        tagForChildDirectedTreatment = builder.tagForChildDirectedTreatment;
    }

    public static class Builder {
        private String maxAdContentRating = "";
        private int tagForUnderAgeOfConsent = -1;
        private int tagForChildDirectedTreatment = -1;

        public Builder setMaxAdContentRating(String rating) {
            maxAdContentRating = rating;
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(int tag) {
            tagForUnderAgeOfConsent = tag;
            return this;
        }

        public Builder setTagForChildDirectedTreatment(int tag) {
            tagForChildDirectedTreatment = tag;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(this);
        }
    }
}
