// Stand-in for the Google Mobile Ads SDK's rewarded load callback (see MobileAds).
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
