/*
 * Exercises the Facebook extension through an AirHost on an AppEntry activity. setUp clears the
 * static facebook object and permission list, which persist across tests, and calls
 * facebook_InitNativeCode. Most tests call facebook_SetAppId first; without it the session calls
 * report facebook_NotInitialized. Sign-in without a valid token goes through
 * FacebookAuthorizeActivity. Graph and FQL requests report their failure from another thread, so
 * those tests wait with awaitEvents(1).
 */
package com.zenmevik.ane.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.flaregames.wordon.AppEntry;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.adobe.fre.host.AirHost;
import com.zenmevik.ane.facebook.activity.FacebookAuthorizeActivity;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Facebook stand-in reaches no server: sign-in reports a dialog error and requests fail with an IOException. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FacebookExtensionTest {
    /**
     * Epoch milliseconds one hour (3,600,000 ms) ahead, computed once per class load, so a token
     * stored with it counts as unexpired in every test.
     */
    private static final String EXPIRES = Long.toString(System.currentTimeMillis() + 3600000);

    private AppEntry activity;
    private AirHost host;

    @Before
    public void setUp() throws Exception {
        // Static state persists between tests in one JVM, so the client and permissions are reset
        // before each one.
        FacebookExtension.facebook = null;
        FacebookExtension.permissions.clear();
        activity = Robolectric.setupActivity(AppEntry.class);
        host = new AirHost("facebook", activity);
        host.call("facebook_InitNativeCode");
    }

    @Test
    public void authorizeSignsInInItsOwnActivity() throws Exception {
        host.call("facebook_SetAppId", "APP");
        host.call("facebook_AddPermission", "email");
        host.call("facebook_Authorize");
        // With no token stored, Authorize starts the sign-in activity instead of reporting
        // success.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FacebookAuthorizeActivity.class.getName(), started.getComponent().getClassName());
        Activity authorize = Robolectric.buildActivity(FacebookAuthorizeActivity.class, started).setup().get();
        // Setting up the activity reports the dialog error once, and the activity then finishes
        // itself.
        assertEquals(Arrays.asList("facebook_DialogError facebook_DialogError"), host.events);
        assertTrue(authorize.isFinishing());
    }

    @Test
    public void authorizeWithAValidSessionReportsItsToken() throws Exception {
        host.call("facebook_SetAppId", "APP");
        host.call("facebook_SetAccessData", "TOKEN", EXPIRES);
        host.call("facebook_Authorize");
        // A stored, unexpired token is reported as "token,expires" with no activity started.
        assertEquals(Arrays.asList("facebook_AuthenticationSuccess TOKEN," + EXPIRES), host.events);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anEmptyTokenEndsTheSession() throws Exception {
        host.call("facebook_SetAppId", "APP");
        host.call("facebook_SetAccessData", "TOKEN", EXPIRES);
        // An empty token clears the session, leaving the token null and the expiry 0.
        host.call("facebook_SetAccessData", "", EXPIRES);
        assertNull(FacebookExtension.facebook.getAccessToken());
        assertEquals(0, FacebookExtension.facebook.getAccessExpires());
    }

    @Test
    public void accessDataWithABadExpiryIsNotStored() throws Exception {
        host.call("facebook_SetAppId", "APP");
        // An expiry that is not a number makes the extension store nothing, not even the token.
        host.call("facebook_SetAccessData", "TOKEN", "tomorrow");
        assertNull(FacebookExtension.facebook.getAccessToken());
    }

    @Test
    public void withoutAnAppIdNothingIsSignedIn() throws Exception {
        host.call("facebook_SetAccessData", "TOKEN", EXPIRES);
        host.call("facebook_Authorize");
        host.call("facebook_ExtendAccessToken");
        host.call("facebook_Logout");
        // Four calls without an app id leave one event in the list, facebook_NotInitialized.
        assertEquals(Arrays.asList("facebook_NotInitialized facebook_NotInitialized"), host.events);
    }

    @Test
    public void anAuthorizeActivityWithoutAnAppIdReportsNotInitialized() throws Exception {
        // Built with no intent and with no app id set in this test.
        Activity authorize = Robolectric.buildActivity(FacebookAuthorizeActivity.class).setup().get();
        // Advances the main looper one second so work the activity posted runs before the events
        // are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("facebook_FacebookError facebook_NotInitialized"), host.events);
        assertTrue(authorize.isFinishing());
    }

    @Test
    public void extendAccessTokenReportsTheFreshToken() throws Exception {
        host.call("facebook_SetAppId", "APP");
        host.call("facebook_SetAccessData", "TOKEN", EXPIRES);
        host.call("facebook_ExtendAccessToken");
        assertEquals(Arrays.asList("facebook_TokenRefreshed TOKEN," + EXPIRES), host.events);
    }

    @Test
    public void fqlQueryReportsTheFailedRequest() throws Exception {
        host.call("facebook_SetAppId", "APP");
        host.call("facebook_FqlQuery", "SELECT uid FROM user WHERE uid = me()");
        // The request fails off the test thread, so the assertion waits for one event.
        assertEquals(Arrays.asList("facebook_FqlError facebook_FqlError_IOException"), host.awaitEvents(1));
    }

    @Test
    public void requestReportsTheFailedRequest() throws Exception {
        host.call("facebook_SetAppId", "APP");
        host.call("facebook_Request", "me", new Object[] {"fields"}, new Object[] {"name"}, "GET");
        assertEquals(Arrays.asList("facebook_RequestError facebook_RequestError_IOException"), host.awaitEvents(1));
    }

    @Test
    public void requestWithUnpairedKeysAndValuesIsRefused() throws Exception {
        host.call("facebook_SetAppId", "APP");
        host.call("facebook_Request", "me", new Object[] {"fields", "limit"}, new Object[] {"name"}, "GET");
        // Two keys against one value are refused at once, so host.events is checked without
        // waiting.
        assertEquals(Arrays.asList("facebook_RequestError facebook_RequestError_KeyValueCountMismatch"), host.events);
    }

    @Test
    public void logoutEndsTheSessionAndReportsTheFailedServerCall() throws Exception {
        host.call("facebook_SetAppId", "APP");
        host.call("facebook_SetAccessData", "TOKEN", EXPIRES);
        host.call("facebook_Logout");
        assertEquals(Arrays.asList("facebook_LogoutError facebook_LogoutError_IOException"), host.awaitEvents(1));
        // The token is cleared locally even though the server call reports an IOException.
        assertNull(FacebookExtension.facebook.getAccessToken());
    }

    @Test
    public void openUrlIsLeftToTheApp() throws Exception {
        // An fb-scheme URL produces no event.
        host.call("facebook_HandleOpenUrl", "fbAPP://authorize");
        assertEquals(Collections.emptyList(), host.events);
    }
}
