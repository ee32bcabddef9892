/*
 * Calls the Chartboost functions through an AirHost and compares, in order, the requests recorded
 * in ChartboostExtension.chartboost.requests and the events the host received. setUp initializes
 * the extension and then clears the requests, so only each test's own calls are listed. No ad is
 * ever filled here, so the cache and show tests see one onAdError per request. Because of that, a
 * show call without force caches again, and a forced call shows the ad.
 */
package com.zenmevik.ane.chartboost;

import static org.junit.Assert.assertEquals;

import air.com.flaregames.wordon.AppEntry;
import android.app.Application;
import com.adobe.fre.host.AirHost;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Chartboost stand-in never fills an ad: every load ends in onAdError. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChartboostExtensionTest {
    private AirHost host;

    @Before
    public void setUp() throws Exception {
        host = new AirHost("chartboost", Robolectric.setupActivity(AppEntry.class));
        host.call("chartboost_Initialize");
        // Clears what chartboost_Initialize recorded, so each expected list starts with the test's
        // own calls.
        ChartboostExtension.chartboost.requests.clear();
    }

    @Test
    public void appDataIsSetAndTheFirstRunInstalls() throws Exception {
        host.call("chartboost_SetChartboostData", "APP", "SIGNATURE");
        host.call("chartboost_SetChartboostData", "APP", "SIGNATURE");
        // Both calls set the app id and signature, but only the first is followed by "install".
        assertEquals(Arrays.asList("setAppId APP", "setAppSignature", "install", "setAppId APP", "setAppSignature"),
                ChartboostExtension.chartboost.requests);
    }

    @Test
    public void missingSignatureSetsNoDataButStillInstalls() throws Exception {
        host.call("chartboost_SetChartboostData", "APP", null);
        // With a null signature neither setAppId nor setAppSignature is recorded, yet install
        // still runs.
        assertEquals(Arrays.asList("install"), ChartboostExtension.chartboost.requests);
    }

    @Test
    public void wallIsCachedAndShownOnlyWhenForcedOrCached() throws Exception {
        host.call("chartboost_CacheWall", "start");
        // Not forced and nothing cached, since the earlier load failed, so the wall is cached
        // again rather than shown.
        host.call("chartboost_ShowWall", "start", false);
        // Forced, so showInterstitial runs even with nothing cached.
        host.call("chartboost_ShowWall", "start", true);
        assertEquals(Arrays.asList("cacheInterstitial start", "cacheInterstitial start", "showInterstitial start"),
                ChartboostExtension.chartboost.requests);
        assertEquals(Arrays.asList("onAdError none", "onAdError none", "onAdError none"), host.events);
    }

    @Test
    public void moreAppsAreCachedAndShownOnlyWhenForcedOrCached() throws Exception {
        host.call("chartboost_CacheMoreApps");
        host.call("chartboost_ShowMoreApps", false);
        host.call("chartboost_ShowMoreApps", true);
        assertEquals(Arrays.asList("cacheMoreApps", "cacheMoreApps", "showMoreApps"),
                ChartboostExtension.chartboost.requests);
        assertEquals(Arrays.asList("onAdError none", "onAdError none", "onAdError none"), host.events);
    }
}
