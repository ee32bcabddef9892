/*
 * Exercises the notifications extension through an AirHost on an AppEntry activity, using
 * Robolectric's alarm and notification managers. Local notifications are scheduled as alarms;
 * fire() triggers the next one and returns the latest notification shown. Push-service replies
 * arrive as broadcasts via pushServiceSends, and OnBootReceiver is invoked directly to check
 * rescheduling after boot. Events reach host.events. Registration posts go to an HTTP server each
 * test starts for itself.
 */
package com.zenmevik.ane.notifications;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.flaregames.wordon.AppEntry;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import com.adobe.fre.host.AirHost;
import com.sun.net.httpserver.HttpServer;
import com.zenmevik.ane.notifications.receiver.OnBootReceiver;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** The notifications extension through the AIR host: local alarms, the push service's replies, preferences. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationExtensionTest {
    /**
     * Notification data: "app" is what push_GetStoredNotificationData later returns
     * ("open-game-7"), and ext.gid picks the stacking group, 0 here against 42 in the stacking
     * test.
     */
    private static final String D = "{\"app\":\"open-game-7\",\"ext\":{\"gid\":0}}";
    private AppEntry app;
    private AirHost host;
    private AlarmManager alarms;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        app = Robolectric.setupActivity(AppEntry.class);
        host = new AirHost("notifications", app);
        alarms = app.getSystemService(AlarmManager.class);
        notifications = app.getSystemService(NotificationManager.class);
    }

    @After
    public void tearDown() {
        host.dispose();
    }

    private ShadowAlarmManager alarmShadow() {
        return shadowOf(alarms);
    }

    private void addLocal(String id, String d, int seconds, String text) throws Exception {
        // The arguments in order are id, data, delay in seconds, ticker, title and text; the
        // ticker and title are the same for every test.
        host.call("push_AddLocalNotification", id, d, seconds, "ticker", "Your move", text);
    }

    /** Fires the next scheduled alarm and returns the notification shown last, if any. */
    private Notification fire() {
        // Fires the earliest scheduled alarm and idles the main looper so the notification is
        // posted before the list is read.
        alarmShadow().fireAlarm(alarmShadow().peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** A reply of the push service (C2DM) to the app. */
    private void pushServiceSends(Intent reply) {
        // The package name is added as the broadcast's category, matching how push-service replies
        // are addressed to this app.
        app.sendBroadcast(reply.addCategory(app.getPackageName()));
        ShadowLooper.idleMainLooper();
    }

    private static String text(Notification notification) {
        // String.valueOf turns a missing text into "null" instead of throwing.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void localNotificationShowsWhenItsAlarmFires() throws Exception {
        addLocal("7", D, 60, "Anna played a word");
        // The remaining delay is taken just after scheduling, so 60 s allows for up to 5 s spent
        // in between: 55,000 < due ≤ 60,000 ms.
        long due = alarmShadow().peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
        assertTrue(String.valueOf(due), due > 55_000 && due <= 60_000);

        Notification shown = fire();
        assertEquals("Your move", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Anna played a word", text(shown));
        assertEquals("[ReceivedNotification Anna played a word]", host.events.toString());
    }

    @Test
    public void tappedNotificationOpensTheAppWithItsDataOnce() throws Exception {
        addLocal("7", D, 60, "Anna played a word");
        // The pending intent's saved intent is the one a tap on the notification delivers.
        Intent tap = shadowOf(fire().contentIntent).getSavedIntent();
        host.call("push_GetStoredNotificationData");

        // Opening the handler with the tap intent starts AppEntry, reports
        // LaunchedFromNotification, and stores the data and message. Each stored value is returned
        // once and then null.
        NotificationHandlerActivity handler = Robolectric.buildActivity(NotificationHandlerActivity.class, tap).setup().get();
        assertEquals(AppEntry.class.getName(), shadowOf(handler).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.events.contains("LaunchedFromNotification Anna played a word"));
        assertEquals("open-game-7", host.call("push_GetStoredNotificationData").getAsString());
        assertNull(host.call("push_GetStoredNotificationData"));
        assertEquals("Anna played a word", host.call("push_GetStoredNotificationMessage").getAsString());
        assertNull(host.call("push_GetStoredNotificationMessage"));
    }

    @Test
    public void removedLocalNotificationIsCancelled() throws Exception {
        addLocal("1", D, 60, "first");
        addLocal("2", D, 60, "second");
        host.call("push_RemoveLocalNotification", "1");

        // Removing id "1" cancels its alarm, so one is left and firing it shows "second".
        assertEquals(1, alarmShadow().getScheduledAlarms().size());
        assertEquals("second", text(fire()));
    }

    /** The boot as the AIR app gets it: its manifest holds the extension's receiver, not the word game's. */
    private void bootCompleted() {
        // Calls the extension's receiver directly with a boot intent instead of broadcasting one.
        new OnBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
    }

    @Test
    public void clearedLocalNotificationsDontComeBackAtBoot() throws Exception {
        addLocal("1", D, 60, "first");
        addLocal("2", D, 60, "second");
        host.call("push_ClearLocalNotifications");
        assertEquals(0, alarmShadow().getScheduledAlarms().size());

        bootCompleted();
        ShadowLooper.idleMainLooper();
        // Cleared notifications are not brought back by the boot receiver.
        assertEquals(0, alarmShadow().getScheduledAlarms().size());
    }

    @Test
    public void bootReschedulesComingAlarmsAndShowsOverdueOnes() throws Exception {
        addLocal("1", D, 60, "first");
        // A delay of -60 s makes this notification already overdue when boot comes.
        addLocal("2", D, -60, "overdue");
        addLocal("3", D, 120, "third");
        // Cancelling every alarm leaves only what the extension stored for the boot receiver to
        // work from.
        alarms.cancelAll();

        bootCompleted();
        ShadowLooper.idleMainLooper();
        // The two notifications still in the future are scheduled again, and the overdue one is
        // shown at once.
        assertEquals(2, alarmShadow().getScheduledAlarms().size());
        assertEquals("overdue", text(shadowOf(notifications).getAllNotifications().get(0)));
    }

    @Test
    public void preferencesSilenceAndStopNotifications() throws Exception {
        assertTrue(host.call("push_GetEnabled").getAsBool());
        assertTrue(host.call("push_GetSoundEnabled").getAsBool());
        host.call("push_SetSoundEnabled", false);
        assertFalse(host.call("push_GetSoundEnabled").getAsBool());
        addLocal("1", D, 60, "quiet");
        // With sound off, the shown notification's defaults lack the DEFAULT_SOUND bit.
        assertEquals(0, fire().defaults & Notification.DEFAULT_SOUND);

        host.call("push_SetEnabled", false);
        assertFalse(host.call("push_GetEnabled").getAsBool());
        addLocal("2", D, 60, "hidden");
        // With notifications off, firing shows nothing new, so the last one shown is still
        // "quiet"; the ReceivedNotification event is still sent.
        assertEquals("quiet", text(fire()));
        assertTrue(host.events.contains("ReceivedNotification hidden"));
    }

    @Test
    public void groupedNotificationsStackUnderTheirTitle() throws Exception {
        String grouped = "{\"app\":\"moves\",\"ext\":{\"gid\":42}}";
        // Sets the stacking title for group 42; %0% is the placeholder in it.
        host.call("push_SetStackingTitle", "%0% new moves", 42);
        for (int i = 1; i <= 3; i++) {
            addLocal("g" + i, grouped, 60, "move " + i);
            fire();
        }
        assertEquals(1, shadowOf(notifications).size());
        // Three moves in group 42 end up as one notification with id 42 whose text reads "2 new
        // moves".
        assertEquals("2 new moves", text(shadowOf(notifications).getNotification(42)));

        // After ClearCounter, the next move in the group shows its own text "move 4" instead of
        // the stacking title.
        host.call("push_ClearCounter");
        addLocal("g4", grouped, 60, "move 4");
        assertEquals("move 4", text(fire()));
        host.call("push_ClearNotifications");
        // ClearNotifications removes every notification shown.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void registrationIdReachesTheAppAndTheCallbackServer() throws Exception {
        // Synchronized because the server's handler thread adds posts while the test thread reads
        // them.
        List<String> posts = Collections.synchronizedList(new ArrayList<String>());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/push", exchange -> {
            posts.add(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), UTF_8), "UTF-8"));
            byte[] body = "{\"result\":\":)\"}".getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The callback URL is set before registering, so the ids received afterwards are posted to
        // it.
        host.call("push_SetRegistrationCallback", "http://127.0.0.1:" + server.getAddress().getPort() + "/push");

        host.call("push_RegisterForNotifications", "build-1", "sender-9");
        // Registering starts the C2DM REGISTER service with the sender id as an extra.
        Intent register = shadowOf(app.getApplication()).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
        assertEquals("sender-9", register.getStringExtra("sender"));
        pushServiceSends(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-1"));
        // Waits up to 800 × 25 ms = 20 s for the first post, then 100 ms more before the second id
        // arrives.
        for (int i = 0; i < 800 && posts.size() < 1; i++) {
            Thread.sleep(25);
        }
        Thread.sleep(100);
        pushServiceSends(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-2"));
        for (int i = 0; i < 800 && posts.size() < 2; i++) {
            Thread.sleep(25);
        }
        server.stop(0);
        // The second id's post names both ids: gcm_current_id=reg-2&gcm_previous_id=reg-1.
        assertTrue(posts.toString(), posts.contains("gcm_current_id=reg-2&gcm_previous_id=reg-1"));

        host.call("push_RegisterForNotifications", "build-1", "sender-9");
        // With an id already stored, registering again starts no service and reports
        // IsAppRegistered with the latest id, reg-2.
        assertNull(shadowOf(app.getApplication()).getNextStartedService());
        assertEquals("[IsAppRegistered reg-1, IsAppRegistered reg-2, IsAppRegistered reg-2]", host.events.toString());
    }

    @Test
    public void unregisteringForgetsTheRegistrationId() throws Exception {
        host.call("push_RegisterForNotifications", "build-1", "sender-9");
        pushServiceSends(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-1"));
        host.call("push_UnregisterForNotifications");
        // The first started service is the REGISTER request; it is read off so the next one is the
        // UNREGISTER.
        shadowOf(app.getApplication()).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.UNREGISTER", shadowOf(app.getApplication()).getNextStartedService().getAction());
        // The "unregistered" reply makes the extension forget reg-1, so the next registration
        // starts REGISTER again.
        pushServiceSends(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("unregistered", "air.com.flaregames.wordon"));

        host.call("push_RegisterForNotifications", "build-1", "sender-9");
        assertEquals("com.google.android.c2dm.intent.REGISTER", shadowOf(app.getApplication()).getNextStartedService().getAction());
    }

    @Test
    public void pushMessageShowsANotificationAndFailedRegistrationIsReported() throws Exception {
        // A RECEIVE broadcast with data, title and text is shown as a notification and reported as
        // ReceivedNotification.
        pushServiceSends(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("d", D)
                .putExtra("contentTitle", "Your move").putExtra("contentText", "Bob resigned"));
        assertEquals("Bob resigned", text(shadowOf(notifications).getAllNotifications().get(0)));

        // A REGISTRATION reply with an error reports RegistrationFailed with the error code.
        pushServiceSends(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "SERVICE_NOT_AVAILABLE"));
        assertEquals("[ReceivedNotification Bob resigned, RegistrationFailed SERVICE_NOT_AVAILABLE]", host.events.toString());
    }

    @Test
    public void unsupportedCallsAndBadArgumentsChangeNothing() throws Exception {
        // Initialize and SetBadgeValue return null, SetEnabled with a string leaves notifications
        // enabled, and an AddLocalNotification missing arguments schedules nothing and reports no
        // event.
        assertNull(host.call("push_Initialize"));
        assertNull(host.call("push_SetBadgeValue", 3));
        host.call("push_SetEnabled", "no");
        host.call("push_AddLocalNotification", "1", D);
        assertTrue(host.call("push_GetEnabled").getAsBool());
        assertEquals(0, alarmShadow().getScheduledAlarms().size());
        assertTrue(host.events.isEmpty());
    }
}
