// Stand-in for the Google Mobile Ads SDK's load error (see MobileAds): what every load gets here.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
