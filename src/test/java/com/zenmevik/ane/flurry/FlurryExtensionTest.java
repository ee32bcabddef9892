/*
 * Checks the Flurry extension through an AirHost by comparing, in order, the calls recorded in
 * FlurryAgent.calls. setUp clears the static app id and the recorded calls, then initializes.
 * Sessions start with SetFlurryData or SetActive and end with SetInactive, and only once an app id
 * is set. The boolean passed to SetFlurryData chooses install-only tracking.
 */
package com.zenmevik.ane.flurry;

import static org.junit.Assert.assertEquals;

import air.com.flaregames.wordon.AppEntry;
import android.app.Application;
import com.adobe.fre.host.AirHost;
import com.flurry.android.FlurryAgent;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlurryExtensionTest {
    private AirHost host;

    @Before
    public void setUp() throws Exception {
        // flurryAppId is static, so it is reset for the test that expects nothing to be tracked
        // without an app id.
        FlurryExtension.flurryAppId = null;
        FlurryAgent.calls.clear();
        host = new AirHost("flurry", Robolectric.setupActivity(AppEntry.class));
        host.call("flurry_Initialize");
    }

    @Test
    public void fullTrackingHasASessionWhileTheAppIsActive() throws Exception {
        host.call("flurry_SetFlurryData", "KEY", false);
        host.call("flurry_SetInactive");
        host.call("flurry_SetActive");
        host.call("flurry_SetInactive");
        // With the install-only flag false, every active period is one session: start with the key
        // on SetFlurryData or SetActive, end on SetInactive.
        assertEquals(Arrays.asList("onStartSession KEY", "onEndSession", "onStartSession KEY", "onEndSession"),
                FlurryAgent.calls);
    }

    @Test
    public void installOnlyTrackingHasASessionOnTheFirstRunAlone() throws Exception {
        // With the flag true, the first SetFlurryData still opens a session, which SetInactive
        // then ends.
        host.call("flurry_SetFlurryData", "KEY", true);
        host.call("flurry_SetInactive");
        FlurryAgent.calls.clear();
        // The second SetFlurryData in the same test counts as a later run: neither it nor
        // SetActive records any call.
        host.call("flurry_SetFlurryData", "KEY", true);
        host.call("flurry_SetActive");
        assertEquals(Collections.emptyList(), FlurryAgent.calls);
    }

    @Test
    public void logEventPassesTheParametersAndTiming() throws Exception {
        // The third argument is alternating keys and values, so "word,cat,score,3" becomes
        // {score=3, word=cat}; the boolean is passed on as the timed flag.
        host.call("flurry_LogEvent", "level", true, "word,cat,score,3");
        // An empty parameter string produces a logEvent with no map.
        host.call("flurry_LogEvent", "start", false, "");
        assertEquals(Arrays.asList("logEvent level {score=3, word=cat} true", "logEvent start false"), FlurryAgent.calls);
    }

    @Test
    public void continueSessionLengthIsGivenInSeconds() throws Exception {
        // 30 seconds is passed on as 30 × 1000 = 30000 milliseconds.
        host.call("flurry_SetContinueSessionLength", 30);
        assertEquals(Arrays.asList("setContinueSessionMillis 30000"), FlurryAgent.calls);
    }

    @Test
    public void nothingIsTrackedWithoutAnAppIdOrWithBadArguments() throws Exception {
        host.call("flurry_SetActive");
        host.call("flurry_SetInactive");
        // A string instead of a number and a null event name record nothing, as does session
        // control without an app id.
        host.call("flurry_SetContinueSessionLength", "30");
        host.call("flurry_LogEvent", null, false, "");
        assertEquals(Collections.emptyList(), FlurryAgent.calls);
    }
}
