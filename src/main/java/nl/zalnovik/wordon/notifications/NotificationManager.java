/*
 * Keeps one process-wide manager that stores, shows, schedules and cancels notifications and keeps
 * the Firebase push token in step with the server. Local reminders are AlarmManager alarms whose
 * broadcast intents go to NotificationReceiver, which later calls create to store a row in the
 * notifications table and post the system notification. scheduleLocalReminders first runs
 * cancelAll, then rebuilds the reminders from the current word-of-the-day, game, tournament and
 * challenge state. The enabled flag, the pre-permission answers and the token persist as
 * DatabaseManager app keys, and activate, schedule and the token methods share them.
 */
package nl.zalnovik.wordon.notifications;

import air.com.flaregames.wordon.R;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import nl.zalnovik.wordon.storage.DatabaseManager;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import nl.zalnovik.wordon.Application;
import nl.zalnovik.wordon.game.Challenge;
import nl.zalnovik.wordon.game.ChallengeOpponent;
import nl.zalnovik.wordon.game.WordOfTheDay;
import nl.zalnovik.wordon.game.WordOfTheDayElement;
import nl.zalnovik.wordon.net.commData.Request;
import nl.zalnovik.wordon.net.interfaces.IRequestCallback;
import nl.zalnovik.wordon.overlays.OverlayAction;
import nl.zalnovik.wordon.overlays.popups.AlertPopup;
import nl.zalnovik.wordon.overview.ChallengeOverviewItemData;
import nl.zalnovik.wordon.overview.OverviewDataManager;
import nl.zalnovik.wordon.overview.TournamentOverviewItemData;
import nl.zalnovik.wordon.overview.VersusOverviewItemData;
import nl.zalnovik.wordon.receivers.BootReceiver;
import nl.zalnovik.wordon.user.RemoteUser;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserInfo;

import okio._UtilKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to receive and manage the local and remote notifications
 */
public final class NotificationManager {
    /**
     * Declared volatile so that the double-checked locking in getInstance cannot hand another
     * thread a manager whose constructor has not finished.
     */
    public static volatile NotificationManager theInstance;
    /**
     * System alarm service used to set and cancel reminder alarms; schedule returns early when it
     * is null.
     */
    public final AlarmManager theAlarmService;
    public final android.app.NotificationManager theNotificationService;
    /**
     * Token last accepted by the server, loaded from the deviceToken key; setDeviceToken compares
     * new tokens against it and skips the request when they match.
     */
    public String theDeviceToken;
    /**
     * Inverse of the stored notificationsDisabled key; when no value is stored it starts as
     * whether the permission is granted.
     */
    public boolean theEnabledFlag;
    /**
     * Pre-permission popup state, loaded only on Android 13 and later; on older versions both
     * flags stay false.
     */
    public boolean theHasSeenPrePermission;
    public boolean theHasAcceptedPrePermission;

    public NotificationManager() {
        Context aContext = Application.theContext;
        theAlarmService = (AlarmManager) aContext.getSystemService(Context.ALARM_SERVICE);
        theNotificationService = (android.app.NotificationManager) aContext.getSystemService(Context.NOTIFICATION_SERVICE);
        theDeviceToken = DatabaseManager.getInstance().appGet("deviceToken");
        // The stored key holds the disabled state, so its default is the negated permission check:
        // with nothing stored and the permission granted, the flag starts as true.
        theEnabledFlag = !DatabaseManager.getInstance().appGet("notificationsDisabled", !isPermissionGranted(aContext));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            theHasSeenPrePermission = DatabaseManager.getInstance().appGet("notificationsSeenPrePermission", false);
            theHasAcceptedPrePermission = DatabaseManager.getInstance().appGet("notificationsAcceptedPrePermission", false);
        }
        // Create notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String aChannelName = Application.theContext.getString(R.string.app_name);
            // The channel id and its name are both the app name; creating a channel whose id
            // already exists does not reset the user's settings for it, so repeating this on each
            // construction is allowed.
            theNotificationService.createNotificationChannel(new NotificationChannel(aChannelName, aChannelName, android.app.NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Building the singleton clears stored rows, shown notifications and pending alarms, so
        // the first getInstance call in a process wipes earlier local notifications before it
        // returns.
        cancelAll();
    }

    /**
     * Get the instance to the singleton
     * @return Singleton
     */
    public static NotificationManager getInstance() {
        // The check outside the lock keeps later calls lock-free. The second check inside the lock
        // stops two threads that both saw null from each building a manager.
        if (theInstance == null) {
            synchronized (NotificationManager.class) {
                if (theInstance == null) {
                    theInstance = new NotificationManager();
                }
            }
        }
        return theInstance;
    }

    /**
     * Check if permission for notification is granted
     * @param pContext The context
     * @return Whether the POST_NOTIFICATIONS permission is granted
     */
    public static boolean isPermissionGranted(Context pContext) {
        // Android versions below 13 have no runtime notification permission, so it counts as
        // granted there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ActivityCompat.checkSelfPermission(pContext, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    /** A popup button's action that runs the given handler (none for null). */
    private static kotlin.jvm.functions.Function0<kotlin.Unit> action(Runnable pHandler) {
        // Wraps the Runnable as a Kotlin Function0 that returns Unit, the type passed to
        // OverlayAction as a button handler; a null handler gives a button with no action.
        return pHandler == null ? null : () -> { pHandler.run(); return kotlin.Unit.INSTANCE; };
    }

    /**
     * Enable the notifications for the receiver
     * @param pFragment Caller fragment
     * @param pRequestLauncher Permission request launcher
     * @param pEnabledFlag Whether to enable
     * @param pSkipHandler Handler for declining the pre-permission popup
     */
    public final void activate(Fragment pFragment, ActivityResultLauncher<String> pRequestLauncher, boolean pEnabledFlag, Runnable pSkipHandler) {
        // The choice is stored inverted under notificationsDisabled, and schedule reads that key
        // to decide whether to set alarms.
        theEnabledFlag = pEnabledFlag;
        DatabaseManager.getInstance().appInsertOrUpdate("notificationsDisabled", !theEnabledFlag);
        if (theEnabledFlag) {
            // With the permission granted and the system switches on, only the token still has to
            // be fetched.
            if (isPermissionGranted(pFragment.requireContext()) && areNotificationsEnabled(pFragment.requireContext())) {
                getInstanceId();
            }
            else if (!theHasAcceptedPrePermission) {
                // theHasSeenPrePermission is read when the popup is built, not when the button is
                // tapped.
                final boolean aHasSeenPrePermission = theHasSeenPrePermission;
                // On the first showing, tapping yes records acceptance, asks for the permission
                // and fetches the token straight away. On a later showing, reached after the user
                // declined before, tapping yes only asks for the permission again.
                Runnable aAcceptHandler = () -> {
                    if (aHasSeenPrePermission) {
                        pRequestLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                    } else {
                        theHasAcceptedPrePermission = true;
                        DatabaseManager.getInstance().appInsertOrUpdate("notificationsAcceptedPrePermission", true);

                        pRequestLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                        getInstanceId();
                    }
                };
                // Not now runs the caller's skip handler. The list puts the accept button first.
                OverlayAction aPrimaryAction = new OverlayAction(pFragment.getString(R.string.button_not_now), true, action(pSkipHandler));
                OverlayAction aSecondaryAction = new OverlayAction(pFragment.getString(R.string.button_yeah), true, action(aAcceptHandler));
                AlertPopup aEnableNotificationsPopup = new AlertPopup(pFragment,
                    pFragment.getString(R.string.popup_enable_notifications_title),
                    pFragment.getString(R.string.popup_enable_notifications_message),
                    Arrays.asList(aSecondaryAction, aPrimaryAction), false, false);
                aEnableNotificationsPopup.show();
                // Marked as seen as soon as the popup is shown, whatever the user taps, so the
                // next popup's accept handler takes the repeat path.
                theHasSeenPrePermission = true;
                DatabaseManager.getInstance().appInsertOrUpdate("notificationsSeenPrePermission", true);
            } else if (!areNotificationsEnabled(pFragment.requireContext())) {
                // Reached once the pre-permission was accepted but the app or one of its channels
                // is still blocked; the popup can only open the app's notification settings. When
                // notifications are enabled but the permission itself is missing, none of these
                // branches runs.
                Runnable aAcceptHandler = () -> {
                    Intent aNotificationIntent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    aNotificationIntent.putExtra(Settings.EXTRA_APP_PACKAGE, pFragment.requireContext().getPackageName());
                    pFragment.requireContext().startActivity(aNotificationIntent);
                };
                OverlayAction aPrimaryAction = new OverlayAction(pFragment.getString(R.string.button_cancel), true, null);
                OverlayAction aSecondaryAction = new OverlayAction(pFragment.getString(R.string.button_popup_device_settings), true, action(aAcceptHandler));
                AlertPopup aEnableNotificationsPopup = new AlertPopup(pFragment,
                    pFragment.getString(R.string.popup_setting_title),
                    pFragment.getString(R.string.android_popup_notification_permission_message),
                    Arrays.asList(aSecondaryAction, aPrimaryAction), false, false);
                aEnableNotificationsPopup.show();
            }
        } else {
            // Turning notifications off clears the token: setDeviceToken sends an empty string,
            // and it is stored only after the server reports success.
            setDeviceToken(null);
        }
    }

    /**
     * On Android 8 and later a single channel at IMPORTANCE_NONE makes this false even while the
     * app-level switch is on. Older versions have only the app-level switch.
     */
    public final boolean areNotificationsEnabled(Context pContext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!theNotificationService.areNotificationsEnabled()) {
                return false;
            }
            for (NotificationChannel aChannel : theNotificationService.getNotificationChannels()) {
                if (aChannel.getImportance() == NotificationManagerCompat.IMPORTANCE_NONE) {
                    return false;
                }
            }
            return true;
        } else {
            NotificationManagerCompat aNotificationManager = NotificationManagerCompat.from(pContext);
            return aNotificationManager.areNotificationsEnabled();
        }
    }

    /**
     * Cancel all notifications
     */
    public final void cancelAll() {
        Context aContext = Application.theContext;
        // Remove all notifications from storage
        DatabaseManager.getInstance().delete("notifications", null, null);

        // Cancel all notifications from system
        theNotificationService.cancel(0);
        theNotificationService.cancel(3);
        theNotificationService.cancel(4);
        theNotificationService.cancel(2);
        theNotificationService.cancel(1);
        theNotificationService.cancel(5);
        theNotificationService.cancel(6);
        theNotificationService.cancelAll();

        // Cancel all alarms for scheduled notifications
        Intent aIntent = new Intent(aContext, NotificationReceiver.class);
        // Cancel per type
        for (int aType : NotificationType._values()) {
            // An alarm can only be cancelled with a PendingIntent equal to the scheduled one,
            // meaning the same receiver component and request code; extras are ignored in that
            // comparison. This rebuilds one for each code from the type's base request id up to
            // the per-type count, so a type with count 3 and base R cancels R, R+1 and R+2.
            int aCount;
            switch(aType) {
                case 2: aCount = 1; break;
                case 5: aCount = 3; break;
                case 8: aCount = 20; break;
                default: aCount = 3; break;
            }
            for (int i = 0; i < aCount; i++) {
                // Uses the same flags as schedule: FLAG_IMMUTABLE is added from Android 6 on.
                int aFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
                PendingIntent aPendingIntent = PendingIntent.getBroadcast(aContext, (NotificationType.getTheRequestId(aType) + i), aIntent, aFlag);
                theAlarmService.cancel(aPendingIntent);
            }
        }

        // Disable BootReceiver
        PackageManager packageManager = aContext.getPackageManager();
        ComponentName componentName = new ComponentName(aContext, BootReceiver.class);
        // BootReceiver stays disabled until schedule sets a new alarm.
        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Store a notification and show it in the system notification area
     * @param pTitle Title of the notification
     * @param pMessage Body of content
     * @param pData Data payload
     */
    public final void create(String pTitle, String pMessage, JSONObject pData) {
        // The type comes from the payload's t field and is 0 when that field is missing; it is
        // stored in the row and passed to BaseNotification.
        int aType = pData.optInt("t", 0);

        // Add notification to storage
        DatabaseManager aDatastore = DatabaseManager.getInstance();
        long aDate = new Date().getTime();
        ContentValues aValues = new ContentValues();
        aValues.put("type", Integer.valueOf(aType));
        aValues.put("title", pTitle);
        aValues.put("text", pMessage);
        aValues.put("date", Long.valueOf(aDate));
        // The insert runs on a background thread, so the stored list may not yet contain this row
        // when create returns.
        AsyncTask.execute(() -> aDatastore.insert("notifications", aValues));

        BaseNotification aNotification = new BaseNotification(aType, pTitle, pMessage, pData);
        Notification aBuiltNotification = aNotification.build();
        // Posts under the notification's theType as id. NotificationReceiver's remove action
        // cancels by the type from its extras and deletes stored rows of that type.
        theNotificationService.notify(aNotification.theType, aBuiltNotification);
    }

    /**
     * Receive the Firebase Instance ID
     */
    public final void getInstanceId() {
        // Does nothing while disabled. The token arrives asynchronously and goes to
        // setDeviceToken, which contacts the server only when the token differs from the stored
        // one.
        if (theEnabledFlag) {
            // Only a fetched token is sent: a failed fetch (no Play services, no network) would
            // throw from getResult on the main thread.
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(this::setDeviceToken);
        }
    }

    /**
     * Schedule a local push notification
     * @param pId Request code, which identifies the pending intent
     * @param pMessage The message for the push notification
     * @param pData The data payload for the push notification
     * @param pDelayInSeconds The delay in seconds after which to trigger push notification
     */
    public final void schedule(int pId, String pMessage, JSONObject pData, long pDelayInSeconds) {
        // Check if notifications enabled
        if (DatabaseManager.getInstance().appGet("notificationsDisabled", false)) {
            // The stored key decides here, not theEnabledFlag. With no stored value, scheduling
            // goes ahead.
            return;
        }
        // Check if alarm is supported on device
        if (theAlarmService == null) {
            return;
        }

        Context aContext = Application.theContext;
        // The trigger time is on the clock that counts from boot. A 3600 s delay at an
        // elapsedRealtime of 50,000 ms gives 3,650,000 ms; the Date only carries that number to
        // set.
        Date aDate = new Date((pDelayInSeconds * 1000) + SystemClock.elapsedRealtime());
        Intent aIntent = new Intent(aContext, NotificationReceiver.class);
        // NotificationReceiver reads these extra keys to build the notification when the alarm
        // fires.
        aIntent.putExtra("aTitle", aContext.getString(R.string.app_name));
        aIntent.putExtra("alert", pMessage);
        aIntent.putExtra("d", pData.toString());
        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        // The request code pId identifies the alarm. Scheduling again with the same code replaces
        // the earlier alarm, and FLAG_UPDATE_CURRENT swaps in the new extras.
        PendingIntent aPendingIntent = PendingIntent.getBroadcast(aContext, pId, aIntent, flag);
        // ELAPSED_REALTIME_WAKEUP wakes the device at that time. From Android 4.4 on, set is
        // inexact, so delivery may come later.
        theAlarmService.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, aDate.getTime(), aPendingIntent);

        // Enable BootReceiver to trigger feature after reboot
        PackageManager packageManager = aContext.getPackageManager();
        ComponentName componentName = new ComponentName(aContext, BootReceiver.class);
        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Schedule local reminder notifications
     */
    public final void scheduleLocalReminders(Context pContext) {
        // Cancel first all current notifications
        cancelAll();

        // Each payload's t becomes the type of the notification that create builds when the alarm
        // fires.
        JSONObject aData;
        // Words of the day
        if (((UserInfo) User.getInstance().theUserInfo).theVisibleWotDEnabledFlag) {
            for (int i = 0; i < WordOfTheDay.getInstance().theWordList.size(); i++) {
                WordOfTheDayElement aWordOfTheDay = (WordOfTheDayElement) WordOfTheDay.getInstance().theWordList.get(i);
                WordOfTheDay aWordOfTheDayManager = WordOfTheDay.getInstance();
                // Estimated server time: the time passed since the word list was initialised,
                // added to the server time synced at that moment.
                long aServerTimeInMs = System.currentTimeMillis() - aWordOfTheDayManager.theInitTime.getTime() + aWordOfTheDayManager.theServerSyncMomentInMS;
                // Only words that have not started yet
                if (aWordOfTheDay.theStartTime <= aServerTimeInMs) {
                    continue;
                }
                try {
                    aData = new JSONObject();
                    aData.put("t", 1);
                    String aMessage = pContext.getString(R.string.local_notification_wotd, aWordOfTheDay.wordAsString.toUpperCase());
                    aWordOfTheDayManager = WordOfTheDay.getInstance();
                    // Server time is worked out again just before scheduling. The delay is the
                    // start time minus that time, divided by 1000 and truncated, so a start 90,500
                    // ms ahead gives 90 s. Word i uses request code 1000 + i.
                    aServerTimeInMs = System.currentTimeMillis() - aWordOfTheDayManager.theInitTime.getTime() + aWordOfTheDayManager.theServerSyncMomentInMS;
                    schedule(1000 + i, aMessage, aData, (aWordOfTheDay.theStartTime - aServerTimeInMs) / 1000);
                } catch (JSONException ignored) {
                }
            }
        }
        boolean isGameScheduled = false;

        @SuppressWarnings("unchecked")
        HashMap<String, Object> aGameList = OverviewDataManager.getInstance().getGames();

        // Versus reminders
        ArrayList<VersusOverviewItemData> aGameCollection = (ArrayList<VersusOverviewItemData>)aGameList.get("yourTurn");
        if (aGameCollection.size() > 0) {
            // New trigger objects are made on each call, so their counters restart at zero. A
            // trigger's request codes are its type's base id plus 0, 1 and 2 across the at most
            // three games.
            ArrayList<NotificationTrigger> aTriggerList = new ArrayList<>();
            aTriggerList.add(new NotificationTrigger(4, 172800, R.string.local_notification_reminder1_message)); // 2 days
            aTriggerList.add(new NotificationTrigger(3, 86400, R.string.local_notification_reminder2_message)); // 1 day
            aTriggerList.add(new NotificationTrigger(5, 10800, R.string.local_notification_reminder3_message)); // 3 hours
            for (int i = 0; i < aGameCollection.size(); i++) {
                VersusOverviewItemData aGame = aGameCollection.get(i);
                if (i >= 3) {
                    // Schedule a maximum of 3 games per reminder
                    break;
                }
                for (NotificationTrigger aTrigger : aTriggerList) {
                    // A trigger is used only while the game's time left is above its threshold,
                    // and the alarm fires when that much time remains. Example: with 100,000 s
                    // left, the 2-day trigger is skipped, the 1-day one fires after 13,600 s and
                    // the 3-hour one after 89,200 s.
                    if (aGame.getTimeLeftInSeconds(((RemoteUser) User.getInstance().theRemoteUser).getServerTimestamp()) > aTrigger.trigger) {
                        aData = new JSONObject();
                        try {
                            aData.put("gid", aGame.theObjectId);
                            aData.put("uid", aGame.theOpponentUserId);
                            aData.put("t", 2);
                            String aMessage = pContext.getString(aTrigger.messageResourceId, aGame.theObjectName);
                            // theCount++ advances per trigger, not per game, so a trigger skipped
                            // for one game leaves no gap in its codes.
                            schedule(NotificationType.getTheRequestId(aTrigger.id) + aTrigger.theCount++,
                                    aMessage, aData,
                                    aGame.getTimeLeftInSeconds(((RemoteUser) User.getInstance().theRemoteUser).getServerTimestamp()) - aTrigger.trigger);
                            isGameScheduled = true;
                        } catch (JSONException ignored) {
                        }
                    }
                }
            }
        }

        // Tournament reminders
        int aCount = 0;
        @SuppressWarnings("unchecked")
        HashMap<String, ArrayList<TournamentOverviewItemData>> aTournamentList = OverviewDataManager.getInstance().getTournaments();
        // One counter runs through both the casual and the skill list, so their 800 + n request
        // codes do not overlap.
        aCount = setTournamentNotifications(pContext, aCount, aTournamentList.get("casual"));
        aCount = setTournamentNotifications(pContext, aCount, aTournamentList.get("skill"));
        // Any tournament alarm counts as a scheduled game for the promo check below.
        if (aCount > 0) {
            isGameScheduled = true;
        }

        // Practice promotion reminders
        if (!isGameScheduled && ((ArrayList<?>) aGameList.get("theirTurn")).size() == 0) {
            // Promo reminders at 3 and 7 days are set only when no versus or tournament reminder
            // was set and no game is waiting on the opponent.
            try {
                aData = new JSONObject();
                aData.put("t", 1);
                schedule(200, pContext.getString(R.string.local_notification_promo1_message), aData, 3 * 24 * 60 * 60);
                schedule(100, pContext.getString(R.string.local_notification_promo2_message), aData, 7 * 24 * 60 * 60);
            } catch (JSONException ignored) {
            }
        }

        // Weekly reminders
        try {
            // Weekly reminders at 14 and 21 days are set on each rebuild that schedule allows, so
            // each run moves them out again under the same codes.
            aData = new JSONObject();
            aData.put("t", 1);
            schedule(600, pContext.getString(R.string.local_notification_weekly_message), aData, 14 * 24 * 60 * 60);
            schedule(700, pContext.getString(R.string.local_notification_weekly_message), aData, 21 * 24 * 60 * 60);
        } catch (JSONException ignored) {
        }

        // Challenge reminder
        OverviewDataManager aOverviewDataManager = OverviewDataManager.getInstance();
        // Only the first value returned by the challenge map is considered.
        ArrayList<?> aChallengeList = new ArrayList<>(aOverviewDataManager.theChallengeList.values());
        ChallengeOverviewItemData aChallenge = !aChallengeList.isEmpty() ? (ChallengeOverviewItemData) aChallengeList.get(0) : null;
        if (aChallenge != null && !aChallenge.isFinished()) {
            try {
                aData = new JSONObject();
                aData.put("t", 6);
                String aMessage = pContext.getString(R.string.local_notification_challenge_finished);
                long aCurrentDay = aChallenge.getCurrentDay();
                // Full days left after the current one, in ms. A 7-day challenge on day 2 gives 4
                // days, or 345,600,000 ms; adding the time left today makes code 901 fire when the
                // challenge ends.
                long aDurationTimeLeftInMs = (aChallenge.theDurationInDays - aCurrentDay - 1) * 24 * 60 * 60 * 1000;
                schedule(901, aMessage, aData, (aDurationTimeLeftInMs + aChallenge.getTimeLeftForDayInMs()) / 1000);
                // The next-day alarm, code 900, fires at the end of today and names the reward of
                // the opponent at the progress index. It is set only while that index is within
                // the opponent list.
                if (aChallenge.theProgressIndex < ((ArrayList<?>) Challenge.getInstance().theOpponentsList).size()) {
                    ArrayList<?> aOpponentList = (ArrayList<?>) Challenge.getInstance().theOpponentsList;
                    int aProgressIndex = aChallenge.theProgressIndex;
                    ChallengeOpponent aOpponent = aOpponentList.size() > aProgressIndex
                            ? (ChallengeOpponent) aOpponentList.get(aProgressIndex)
                            : new ChallengeOpponent(aProgressIndex, 0, 0);
                    aMessage = pContext.getString(R.string.local_notification_challenge_next_day, pContext.getString(Challenge.Reward.getName(aOpponent.reward)));
                    schedule(900, aMessage, aData, aChallenge.getTimeLeftForDayInMs() / 1000);
                }
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Save the device token and sync to remote
     * @param pToken The device token received from Firebase
     */
    public final void setDeviceToken(String pToken) {
        // Null is treated as an empty token, so clearing and setting a real token go through the
        // same comparison and request.
        if (pToken == null) {
            pToken = "";
        }
        if (!pToken.equals(theDeviceToken)) {
            final String aToken = pToken;
            // The token is stored only after the server reports success. On failure theDeviceToken
            // keeps its old value, so a later call with the same token sends it again.
            IRequestCallback aHandler = e -> {
                if (e.isSuccess()) {
                    updateDeviceToken(aToken);
                }
            };
            ((RemoteUser) User.getInstance().theRemoteUser).sendRequest(new Request(MapsKt.hashMapOf(
                    new Pair("token", pToken),
                    new Pair("type", "android_fcm")
            ), "user/deviceToken"), aHandler);
        }
    }

    /**
     * Schedules tournament alarms under request codes 800 + pCount onward and returns the advanced
     * counter for the next list. Finished tournaments and ones without info are skipped.
     */
    public final int setTournamentNotifications(Context pContext, int pCount, ArrayList<TournamentOverviewItemData> pTournaments) {
        JSONObject aData;
        // Only one active game reminder for all tournaments of this call
        boolean hasSchedule24 = false;

        for (TournamentOverviewItemData aTournament : pTournaments) {
            if (aTournament.isFinished() || !aTournament.hasInfo()) {
                continue;
            }
            // Active game reminder
            if (!hasSchedule24 && aTournament.getActiveGame() != null && aTournament.getTimeLeftForDayInMs() >= 60 * 60 * 1000) {
                // Sets at most one in-progress reminder per call, one hour from now, and only when
                // at least an hour of the day is left, so it fires before the day ends.
                try {
                    aData = new JSONObject();
                    aData.put("t", 5);
                    String aMessage = pContext.getString(R.string.local_notification_tournament_game_in_progress);
                    schedule(800 + pCount++, aMessage, aData, 60 * 60);
                    hasSchedule24 = true;
                } catch (JSONException ignored) {}
            }

            int aStartDay = aTournament.getCurrentDay();
            int aEndDay = aTournament.theDurationInDays - 1;

            // One alarm per remaining day, from the current day to the last: each fires at the end
            // of day i, full days after today plus today's remainder, and the last announces the
            // finish. Example: current day 1 of 5 covers days 1 to 4. Day 1 fires at the end of
            // today announcing day 3, and day 4 fires three days plus today's remainder ahead with
            // the finish message.
            for (int i = aStartDay; i < aEndDay + 1; i++) {
                String aMessage;
                long aCalculatedTimeLeftForDayInMs = (i - aTournament.getCurrentDay()) * 24 * 60 * 60 * 1000L;
                int aSeconds = (int) ((aCalculatedTimeLeftForDayInMs + aTournament.getTimeLeftForDayInMs()) / 1000);
                if (i == aEndDay) {
                    if (aTournament.isCasualTournament()) {
                        aMessage = pContext.getString(R.string.local_notification_tournament_casual_finished, aTournament.theObjectName);
                    } else {
                        aMessage = pContext.getString(R.string.local_notification_tournament_skill_finished);
                    }
                } else {
                    if (aTournament.isCasualTournament()) {
                        aMessage = pContext.getString(R.string.local_notification_tournament_casual_new_day, i + 2, aTournament.theObjectName);
                    } else {
                        aMessage = pContext.getString(R.string.local_notification_tournament_skill_new_day, i + 2);
                    }
                }
                try {
                    aData = new JSONObject();
                    aData.put("t", 5);
                    schedule(800 + pCount++, aMessage, aData, aSeconds);
                } catch (JSONException ignored) {
                }
            }
        }
        return pCount;
    }

    /**
     * Save the device token to storage
     * @param pToken The token coming from Google FCM lib
     */
    public final void updateDeviceToken(String pToken) {
        if (pToken == null) {
            pToken = "";
        }
        // The in-memory token is updated first, so the next comparison in setDeviceToken sees it
        // at once.
        theDeviceToken = pToken;
        // appInsertOrUpdate stores no empty value: a cleared token is removed, so that the next
        // start doesn't load the old one and skip sending the current token.
        if (pToken.isEmpty()) {
            DatabaseManager.getInstance().appRemove("deviceToken");
        } else {
            DatabaseManager.getInstance().appInsertOrUpdate("deviceToken", theDeviceToken);
        }
    }
}
