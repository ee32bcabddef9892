/*
 * Checks when the Tapjoy extension connects: TapjoyConnect.connects lists the app ids connected
 * with, is emptied before each test, and each test calls SetTapjoyData after Initialize and
 * compares that list.
 */
package com.zenmevik.ane.tapjoy;

import static org.junit.Assert.assertEquals;

import air.com.flaregames.wordon.AppEntry;
import android.app.Application;
import com.adobe.fre.host.AirHost;
import com.tapjoy.TapjoyConnect;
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
public class TapjoyExtensionTest {
    private AirHost host;

    @Before
    public void setUp() throws Exception {
        // The list is static, so it is emptied here to keep one test's connects out of the next.
        TapjoyConnect.connects.clear();
        host = new AirHost("tapjoy", Robolectric.setupActivity(AppEntry.class));
        host.call("tapjoy_Initialize");
    }

    @Test
    public void firstRunDetectionConnectsOnTheFirstRunAlone() throws Exception {
        // Arguments are app id, secret and the first-run detection flag.
        host.call("tapjoy_SetTapjoyData", "APP", "SECRET", true);
        host.call("tapjoy_SetTapjoyData", "APP", "SECRET", true);
        assertEquals(Arrays.asList("APP"), TapjoyConnect.connects);
    }

    @Test
    public void withoutFirstRunDetectionEveryRunConnects() throws Exception {
        host.call("tapjoy_SetTapjoyData", "APP", "SECRET", true);
        host.call("tapjoy_SetTapjoyData", "APP", "SECRET", false);
        assertEquals(Arrays.asList("APP", "APP"), TapjoyConnect.connects);
    }

    @Test
    public void noAppIdConnectsNothing() throws Exception {
        // A null app id connects nothing even with a secret given.
        host.call("tapjoy_SetTapjoyData", null, "SECRET", false);
        assertEquals(Collections.emptyList(), TapjoyConnect.connects);
    }
}
