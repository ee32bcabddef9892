/*
 * Initializes the Heyzap extension through an AirHost and checks that ShowInterstitial returns
 * false and records, in order, "load false", "enableAds" and "showAd" in HeyzapLib.calls.
 */
package com.zenmevik.ane.heyzap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import air.com.flaregames.wordon.AppEntry;
import android.app.Application;
import com.adobe.fre.host.AirHost;
import com.heyzap.sdk.HeyzapLib;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeyzapExtensionTest {
    @Test
    public void interstitialAnswersWhetherAnAdShows() throws Exception {
        // The recorded calls are static, so they are cleared before the extension is created.
        HeyzapLib.calls.clear();
        AirHost host = new AirHost("heyzap", Robolectric.setupActivity(AppEntry.class));
        host.call("heyzap_Initialize");
        assertFalse(host.call("heyzap_ShowInterstitial").getAsBool());
        assertEquals(Arrays.asList("load false", "enableAds", "showAd"), HeyzapLib.calls);
    }
}
