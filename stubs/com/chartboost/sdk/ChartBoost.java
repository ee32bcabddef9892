// Stand-in for the old Chartboost SDK's ChartBoost class (an ad service, not rebuilt; no registry serves this API):
// only the members the chartboost extension calls. No ad is ever delivered: every load ends in the delegate's
// "failed to load" (no fill), so nothing is ever cached or shown. The requests made are kept in order.
package com.chartboost.sdk;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class ChartBoost {
    private static ChartBoost shared;

    /** Each request, as "name" or "name argument", e.g. "cacheInterstitial start". */
    public final List<String> requests = new ArrayList<String>();
    private ChartBoostDelegate delegate = new ChartBoostDelegate();

    public static ChartBoost getSharedChartBoost(Context context) {
        if (shared == null) {
            shared = new ChartBoost();
        }
        return shared;
    }

    public void setDelegate(ChartBoostDelegate delegate) {
        this.delegate = delegate;
    }

    public void setAppId(String appId) {
        requests.add("setAppId " + appId);
    }

    public void setAppSignature(String appSignature) {
        requests.add("setAppSignature");
    }

    public void install() {
        requests.add("install");
    }

    public boolean hasCachedInterstitial(String location) {
        return false;
    }

    public void cacheInterstitial(String location) {
        requests.add("cacheInterstitial " + location);
        loadInterstitial();
    }

    public void showInterstitial(String location) {
        requests.add("showInterstitial " + location);
        loadInterstitial();
    }

    public boolean hasCachedMoreApps() {
        return false;
    }

    public void cacheMoreApps() {
        requests.add("cacheMoreApps");
        loadMoreApps();
    }

    public void showMoreApps() {
        requests.add("showMoreApps");
        loadMoreApps();
    }

    private void loadInterstitial() {
        if (delegate.shouldRequestInterstitial()) {
            delegate.didFailToLoadInterstitial();
        }
    }

    private void loadMoreApps() {
        if (delegate.shouldRequestMoreApps()) {
            delegate.didFailToLoadMoreApps();
        }
    }
}
