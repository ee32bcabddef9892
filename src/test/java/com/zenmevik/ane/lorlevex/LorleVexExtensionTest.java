/*
 * Checks the LorleVex extension against an HTTP server on a free loopback port that queues each
 * request URI and answers 204 with no body. setUp sets the lorlevex.server system property to that
 * server's address before lorlevex_Initialize, and tearDown clears it. hit() reads the queued
 * requests for one event. The inbox opens through lorlevex_ShowInterstitial and the ad screen
 * directly with app_key and url extras. Tests find views by their numeric ids and check
 * LorleVexState's view state after link handling and button taps.
 */
package com.zenmevik.ane.lorlevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.flaregames.wordon.AppEntry;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import com.adobe.fre.host.AirHost;
import com.lorlevex.LorleVexState;
import com.lorlevex.ViewState;
import com.lorlevex.activities.LorleVexAdViewActivity;
import com.lorlevex.activities.LorleVexInboxActivity;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import nl.zalnovik.wordon.ui.Screens;

/** The ad server is a stand-in on this machine that takes the hits (lorlevex.server points the client at it). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LorleVexExtensionTest {
    /**
     * An ad link whose adid=7 and ad_source_token=T reappear at the end of the like and share
     * reports, and whose campaignname=Cat starts the shared text.
     */
    private static final String AD = "http://127.0.0.1/ad?adid=7&campaignname=Cat&ad_source_token=T";

    /**
     * A blocking queue, so the server's handler thread can add while hit() waits for the next
     * request.
     */
    private final BlockingQueue<String> hits = new LinkedBlockingQueue<String>();
    private HttpServer server;
    private String address;
    private AppEntry activity;
    private AirHost host;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().toString());
            // A length of -1 sends the 204 with no response body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        address = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Set before Initialize, whose APP_OPEN report must reach this server.
        System.setProperty("lorlevex.server", address);
        activity = Robolectric.setupActivity(AppEntry.class);
        host = new AirHost("lorlevex", activity);
        host.call("lorlevex_Initialize", "KEY");
    }

    @After
    public void tearDown() {
        System.clearProperty("lorlevex.server");
        server.stop(0);
    }

    /** The next hit on the server for the event. */
    private String hit(String event) throws InterruptedException {
        // Each poll waits up to 10 s; requests for other events are skipped, and null is returned
        // once 10 s pass with no request.
        for (String hit = hits.poll(10, TimeUnit.SECONDS); hit != null; hit = hits.poll(10, TimeUnit.SECONDS)) {
            // The "&" on both sides keeps one event name from matching as part of a longer one.
            if (hit.contains("&event=" + event + "&")) {
                return hit;
            }
        }
        return null;
    }

    private LorleVexInboxActivity openInbox() throws Exception {
        assertTrue(host.call("lorlevex_ShowInterstitial").getAsBool());
        Intent started = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(LorleVexInboxActivity.class, started).setup().get();
    }

    private ActivityController<LorleVexAdViewActivity> openAd() {
        Intent intent = new Intent().putExtra("app_key", "KEY").putExtra("url", AD);
        return Robolectric.buildActivity(LorleVexAdViewActivity.class, intent).setup();
    }

    @Test
    public void initializeReportsTheAppOpen() throws Exception {
        // The report path starts with the dashboard host as a path segment, because the client
        // builds its URLs by appending to the server address.
        assertTrue(hit("APP_OPEN").startsWith("/dashboard.lorlevex.me/hits?device_id="));
    }

    @Test
    public void interstitialOpensTheInboxOnce() throws Exception {
        LorleVexInboxActivity inbox = openInbox();
        WebView webView = inbox.findViewById(5);
        // The inbox web view loads the server address followed by
        // mobile.lorlevex.me/?app_key=KEY#inbox.
        assertEquals(address + "mobile.lorlevex.me/?app_key=KEY#inbox", shadowOf(webView).getLastLoadedUrl());
        assertTrue(host.call("lorlevex_ShowInterstitial").getAsBool());
        // A second ShowInterstitial still returns true but starts no second inbox.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void interstitialWithoutAnAppKeyOpensNothing() throws Exception {
        // Re-initializing with a null key leaves ShowInterstitial returning true without starting
        // an activity.
        host.call("lorlevex_Initialize", (Object) null);
        assertTrue(host.call("lorlevex_ShowInterstitial").getAsBool());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void inboxOpensAnAdLinkInTheAdScreen() throws Exception {
        LorleVexInboxActivity inbox = openInbox();
        WebView webView = inbox.findViewById(5);
        // A page under the server address stays in the web view (false), while the ad link is
        // taken over (true). The ad link starts LorleVexAdViewActivity with the link as its url
        // extra and sets the view state to VIEW.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, address + "page2"));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, AD));
        Intent started = shadowOf(inbox).getNextStartedActivity();
        assertEquals(LorleVexAdViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(AD, started.getStringExtra("url"));
        assertEquals(ViewState.VIEW, LorleVexState.getViewState());
    }

    @Test
    public void inboxTopBarClosesIt() throws Exception {
        LorleVexInboxActivity inbox = openInbox();
        // Tapping view 19 in the inbox finishes it.
        Screens.tap(inbox.findViewById(19));
        assertTrue(inbox.isFinishing());
    }

    @Test
    public void adIsLikedOrDislikedAndTheChoiceReported() throws Exception {
        ActivityController<LorleVexAdViewActivity> controller = openAd();
        Activity ad = controller.get();
        Button dislike = ad.findViewById(12);
        Button like = ad.findViewById(13);
        Screens.tap(like);
        assertEquals("Liked", like.getText().toString());
        // After Like, tapping view 16 switches the choice: the dislike button reads "Disliked" and
        // the like button goes back to "Like".
        Screens.tap(ad.findViewById(16));
        assertEquals("Disliked", dislike.getText().toString());
        assertEquals("Like", like.getText().toString());
        // The dislike report is checked once the activity has been paused and stopped.
        controller.pause().stop();
        assertTrue(hit("AD_DISLIKE").endsWith("&app_key=KEY&adid=7&ad_source_token=T"));
    }

    @Test
    public void adIsSharedAndTheShareReported() throws Exception {
        Activity ad = openAd().get();
        Screens.tap(ad.findViewById(14));
        // Sharing starts a chooser for a result, with the SEND intent inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(ad).getNextStartedActivityForResult().intent;
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the campaign name "Cat" followed by the ad link with its query
        // replaced by "share".
        assertEquals("Cat http://127.0.0.1/ad?share", send.getStringExtra(Intent.EXTRA_TEXT));
        // A RESULT_OK from the chooser triggers the AD_SHARE report carrying the app key, ad id
        // and token.
        shadowOf(ad).receiveResult(chooser, Activity.RESULT_OK, null);
        assertTrue(hit("AD_SHARE").endsWith("&app_key=KEY&adid=7&ad_source_token=T"));
    }

    @Test
    public void adPhoneLinkGoesToThePhoneAppAndKeepsTheAd() throws Exception {
        Activity ad = openAd().get();
        WebView webView = ad.findViewById(9);
        // A tel: link is taken out of the web view and started as an activity with that URI, and
        // the view state becomes TEL.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:123"));
        assertEquals("tel:123", shadowOf(ad).getNextStartedActivity().getDataString());
        assertEquals(ViewState.TEL, LorleVexState.getViewState());
    }

    @Test
    public void adBackButtonReturnsToTheInbox() throws Exception {
        Activity ad = openAd().get();
        // View 8 finishes the ad screen and sets the view state to INBOX.
        Screens.tap(ad.findViewById(8));
        assertTrue(ad.isFinishing());
        assertEquals(ViewState.INBOX, LorleVexState.getViewState());
    }
}
