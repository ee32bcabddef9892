// Stand-in for the AppLovin adapter of Google mobile ads mediation (not served here; see
// com.google.android.gms.ads.MobileAds): the class an ad request keys its AppLovin extras by. It serves no ads.
package com.applovin.mediation;

public class ApplovinAdapter {
}
