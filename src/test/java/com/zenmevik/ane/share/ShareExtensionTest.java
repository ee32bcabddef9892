/*
 * Drives the share extension by name through an AIR host bound to a real activity, then inspects
 * what that activity started. Each test makes one host call and then reads Robolectric's record of
 * started activities. shared() takes the next recorded start, checks that it is a chooser and
 * unwraps the send intent inside it, so it must follow a call that started something.
 */
package com.zenmevik.ane.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.flaregames.wordon.AppEntry;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import com.adobe.fre.host.AirHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The share extension through the AIR host: the chooser it opens and what it says it supports. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareExtensionTest {
    private AppEntry app;
    private AirHost host;

    @Before
    public void setUp() throws Exception {
        app = Robolectric.setupActivity(AppEntry.class);
        // Function names passed to call carry the "share_" prefix of the extension this host was
        // made for.
        host = new AirHost("share", app);
    }

    /** The share intent inside the chooser that the app started. */
    private Intent shared() {
        // Takes the oldest recorded start off the queue; with none recorded it is null and the
        // next line throws.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void letUserDecideOpensAChooserWithTheMessage() throws Exception {
        // Arguments are chooser title, subject, text, recipients and image path; the empty path
        // keeps the share text-only, and the Object recipient array comes back as a String array
        // under EXTRA_EMAIL.
        assertNull(host.call("share_LetUserDecide", "Share via", "Word game", "Play with me", new Object[] {"a@example.com"}, ""));

        Intent send = shared();
        assertEquals("text/plain", send.getType());
        assertEquals("Word game", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Play with me", send.getStringExtra(Intent.EXTRA_TEXT));
        assertArrayEquals(new String[] {"a@example.com"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void imageIsSharedAsJpeg() throws Exception {
        // A non-empty image path switches the type to JPEG and attaches the path as a file Uri;
        // with no recipients no email extra is set.
        host.call("share_LetUserDecide", "Share via", "Word game", "My board", new Object[0], "/sdcard/board.jpg");

        Intent send = shared();
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.parse("file:///sdcard/board.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertFalse(send.hasExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void onlyLetUserDecideIsSupported() throws Exception {
        assertNull(host.call("share_Initialize"));
        for (String way : new String[] {"Email", "Sms", "Twitter"}) {
            // Email, Sms and Twitter each answer false both to the share call and to the matching
            // Supports query.
            assertFalse(host.call("share_" + way, "Word game", "Play with me").getAsBool());
            assertFalse(host.call("share_Supports" + way).getAsBool());
        }
        assertTrue(host.call("share_SupportsLetUserDecide").getAsBool());
        // None of these calls opened a screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void recipientThatIsNoStringSharesNothing() throws Exception {
        // One recipient that is an integer is enough to keep the chooser from opening.
        host.call("share_LetUserDecide", "Share via", "Word game", "Play with me", new Object[] {7}, "");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
