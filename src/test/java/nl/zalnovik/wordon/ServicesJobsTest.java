package nl.zalnovik.wordon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static nl.zalnovik.wordon.ui.profile.Screens.text;
import static org.robolectric.Shadows.shadowOf;

import air.com.flaregames.wordon.R;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import nl.zalnovik.wordon.ads.AdManager;
import nl.zalnovik.wordon.game.WordList;
import nl.zalnovik.wordon.list.ListAdapter;
import nl.zalnovik.wordon.list.items.ListItemFlag;
import nl.zalnovik.wordon.notifications.NotificationManager;
import nl.zalnovik.wordon.notifications.services.FirebaseMessagingService;
import nl.zalnovik.wordon.receivers.BootReceiver;
import nl.zalnovik.wordon.standin.StandInServer.Account;
import nl.zalnovik.wordon.ui.MainActivity;
import nl.zalnovik.wordon.ui.OverviewActivity;
import nl.zalnovik.wordon.ui.Screens;
import nl.zalnovik.wordon.ui.profile.ProfileFragment;
import nl.zalnovik.wordon.user.RemoteUser;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserInfo;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's services, for a returning player: the reminders after a reboot, push, ads, invite links,
 * the dictionary download and the launcher shortcuts, each against the stand-in server.
 */
@RunWith(AppProcessRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = ReturningPlayerApplication.class, qualifiers = "w411dp-h891dp")
public class ServicesJobsTest extends StandInJobs
{
  static Account thePlayer;

  @BeforeClass
  public static void accountAndDictionary() throws Exception
  {
    thePlayer = AppStartTest.returning(theServer, "Player", 13);
    // The content host serves the small Dutch test list under the version the app asks for.
    ByteArrayOutputStream tmpZip = new ByteArrayOutputStream();
    try(ZipOutputStream tmpOut = new ZipOutputStream(tmpZip))
    {
      for(String tmpPart : new String[]{"wordlist", "blob"})
      {
        tmpOut.putNextEntry(new ZipEntry(tmpPart));
        try(InputStream tmpIn = ServicesJobsTest.class.getResourceAsStream("/dicts/dict_nl_" + tmpPart + "_1665408265"))
        {
          tmpOut.write(tmpIn.readAllBytes());
        }
      }
    }
    theServer.theDictionaries.put("nl_1665408265.zip", tmpZip.toByteArray());
  }

  @Test
  public void afterABootTheRemindersAreSetAgain()
  {
    Application tmpApp = Application.theContext;
    ShadowAlarmManager tmpAlarms = shadowOf(tmpApp.getSystemService(AlarmManager.class));
    assertTrue(tmpAlarms.getScheduledAlarms().isEmpty());
    // The host hands the booted app its broadcast.
    tmpApp.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    ShadowLooper.idleMainLooper();
    // Among them the two weekly reminders (request codes 600 and 700).
    HashSet<Integer> tmpCodes = new HashSet<>();
    for(ShadowAlarmManager.ScheduledAlarm tmpAlarm : tmpAlarms.getScheduledAlarms())
    {
      tmpCodes.add(shadowOf(tmpAlarm.operation).getRequestCode());
    }
    assertTrue(tmpCodes.toString(), tmpCodes.containsAll(Arrays.asList(600, 700)));
    // Set reminders keep the receiver on, for the next boot.
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                 tmpApp.getPackageManager().getComponentEnabledSetting(new ComponentName(tmpApp, BootReceiver.class)));
  }

  @Test
  public void aPushedTokenIsSentOnceAndMessagesShowGroupedByType() throws Exception
  {
    // The messaging library hands the app's service what Play services delivers: a new token while
    // the app is open, messages once it is left. A token is sent while notifications are on: the player allows them.
    shadowOf(Application.theContext).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    ActivityController<? extends FragmentActivity> tmpController = AppStartTest.start();
    RemoteUser tmpRemote = (RemoteUser) User.getInstance().theRemoteUser;
    AppStartTest.waitFor(tmpRemote::isAuthenticated, 10000);
    FirebaseMessagingService tmpService = Robolectric.buildService(FirebaseMessagingService.class).create().get();
    Intent tmpToken = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-1");
    tmpService.handleIntent(tmpToken);
    NotificationManager tmpNotifications = NotificationManager.getInstance();
    AppStartTest.waitFor(() -> "token-1".equals(tmpNotifications.theDeviceToken), 10000);
    assertEquals("token-1", thePlayer.theDeviceToken);
    // The same token again is not sent again.
    thePlayer.theDeviceToken = null;
    tmpService.handleIntent(tmpToken);
    AppStartTest.waitFor(() -> thePlayer.theDeviceToken != null, 1000);
    assertNull(thePlayer.theDeviceToken);

    // Messages while the app is in the background: one notification per type, earlier ones folded in.
    tmpController.pause().stop();
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    push(tmpService, "m1", 2, "Anna played");
    push(tmpService, "m2", 2, "Bob played");
    push(tmpService, "m3", 2, "Cas played");
    push(tmpService, "m4", 5, "A new tournament day");
    org.robolectric.shadows.ShadowNotificationManager tmpShown = shadowOf(tmpService.getSystemService(android.app.NotificationManager.class));
    assertEquals(2, tmpShown.size());
    Notification tmpGame = tmpShown.getNotification(2);
    assertEquals("2", tmpGame.getGroup());
    assertEquals("Cas played", tmpGame.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    CharSequence[] tmpLines = tmpGame.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
    assertEquals("Anna played", tmpLines[0].toString());
    assertEquals("Bob played", tmpLines[1].toString());
    assertEquals("5", tmpShown.getNotification(5).getGroup());
  }

  /** A data message as Play services delivers it, handled on the main thread; waits until it is stored. */
  private static void push(FirebaseMessagingService pService, String pId, int pType, String pBody) throws Exception
  {
    JSONObject tmpJson = new JSONObject().put("t", pType).put("notification", new JSONObject().put("body", pBody));
    pService.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", pId).putExtra("json", tmpJson.toString()));
    ShadowLooper.idleMainLooper();
    CountDownLatch tmpStored = new CountDownLatch(1);
    AsyncTask.execute(tmpStored::countDown);
    assertTrue(tmpStored.await(10, TimeUnit.SECONDS));
  }

  @Test
  public void adsStartForTheSignedInPlayerAndGetNoFill() throws InterruptedException
  {
    AppStartTest.start();
    AdManager tmpAds = AdManager.getInstance();
    AppStartTest.waitFor(() -> tmpAds.theInitializedFlag, 10000);
    assertTrue(tmpAds.theInitializedFlag);
    // The interstitial and the rewarded video were asked for; neither is filled here.
    ShadowLooper.idleMainLooper();
    assertFalse(tmpAds.theInterstitialController.isLoaded());
    assertFalse(tmpAds.theRewardedVideoController.isLoaded());
  }

  @Test
  public void aResolvedInviteLinkOpensTheSendInviteScreen() throws Exception
  {
    Account tmpSender = theServer.addAccount("Sender", 20);
    // The link as the sender shared it, and Play services' resolution in the intent's extra.
    Uri tmpShortLink = Uri.parse("https://invite.app.example/game/AbCd");
    String tmpDeepLink = Uri.parse("https://invite.app.example/").buildUpon().appendPath("game")
        .appendQueryParameter("senderId", tmpSender.theId).appendQueryParameter("name", tmpSender.theName).build().toString();
    Intent tmpLink = new Intent(Intent.ACTION_VIEW, tmpShortLink).addCategory(Intent.CATEGORY_BROWSABLE);
    SafeParcelableSerializer.serializeToIntentExtra(new DynamicLinkData(tmpShortLink.toString(), tmpDeepLink, 0, 0L, null, null),
                                                    tmpLink, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
    assertEquals(MainActivity.class.getName(),
                 Application.theContext.getPackageManager().resolveActivity(tmpLink, 0).activityInfo.name);

    FragmentActivity tmpActivity = startWith(tmpLink);
    AppStartTest.waitFor(() -> AppStartTest.destination(tmpActivity) == R.id.send_game_invite_fragment, 10000);
    assertEquals(R.id.send_game_invite_fragment, AppStartTest.destination(tmpActivity));
    assertEquals("Sender", ((TextView) tmpActivity.findViewById(R.id.opponent_text)).getText().toString());
    // The chat switch and the tile set picker each have their label above them, inside the window.
    int[][] tmpLabels = {{R.id.chat_enable_text, R.id.chat_switch, R.string.send_invite_chat_label},
                         {R.id.tileset_text, R.id.tileset_picker, R.string.send_invite_tileset_label}};
    for(int[] tmpLabel : tmpLabels)
    {
      TextView tmpText = tmpActivity.findViewById(tmpLabel[0]);
      View tmpControl = tmpActivity.findViewById(tmpLabel[1]);
      assertEquals(tmpActivity.getString(tmpLabel[2]), tmpText.getText().toString());
      Screens.assertWhole(tmpText);
      Screens.assertReachable(tmpControl);
      assertTrue(tmpText + " above " + tmpControl, tmpText.getBottom() <= tmpControl.getTop());
    }
    Screens.tap(tmpActivity.findViewById(R.id.button_send));
    ShadowLooper.idleMainLooper();
    // The notification question comes first.
    tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), tmpActivity.getString(R.string.button_not_now));
    // game/invite is answered, and the screen closes.
    AppStartTest.waitFor(() -> AppStartTest.destination(tmpActivity) == R.id.overview_fragment, 10000);
    assertEquals(R.id.overview_fragment, AppStartTest.destination(tmpActivity));
  }

  /** As AppStartTest.start, with the intent the host hands the launcher. */
  private static FragmentActivity startWith(Intent pIntent)
  {
    Robolectric.setupContentProvider(InitializationProvider.class, "air.com.flaregames.wordon.androidx-startup");
    MainActivity tmpMain = Robolectric.buildActivity(MainActivity.class, pIntent).setup().get();
    ShadowLooper.idleMainLooper();
    Intent tmpNext = shadowOf(tmpMain).getNextStartedActivity();
    assertEquals(OverviewActivity.class.getName(), tmpNext.getComponent().getClassName());
    return Robolectric.buildActivity(OverviewActivity.class, tmpNext).setup().get();
  }

  @Test
  public void aChosenDictionaryTheAppLacksIsDownloadedSavedAndUsed() throws Exception
  {
    FragmentActivity tmpActivity = AppStartTest.start().get();
    RemoteUser tmpRemote = (RemoteUser) User.getInstance().theRemoteUser;
    AppStartTest.waitFor(tmpRemote::isAuthenticated, 10000);
    assertFalse(tmpActivity.getFileStreamPath("dict_nl_wordlist_1665408265").exists());

    // Settings, the dictionary row, the Dutch flag, save.
    Screens.tap(navigationButton(tmpActivity.findViewById(R.id.toolbar)));
    ShadowLooper.idleMainLooper();
    assertEquals(R.id.settings_fragment, AppStartTest.destination(tmpActivity));
    tap(tmpActivity.getWindow().getDecorView(), tmpActivity.getString(R.string.line_select_dictionary));
    Dialog tmpPopup = ShadowDialog.getLatestDialog();
    ShadowLooper.idleMainLooper();
    // The player swipes the flags to the Dutch one and taps it.
    RecyclerView tmpFlags = tmpPopup.findViewById(R.id.popup_list);
    int tmpDutch = 0;
    while(!(((ListAdapter) tmpFlags.getAdapter()).theData.get(tmpDutch) instanceof ListItemFlag)
          || ((ListItemFlag) ((ListAdapter) tmpFlags.getAdapter()).theData.get(tmpDutch)).dictionaryId != WordList.DictionaryId.Dutch)
    {
      tmpDutch++;
    }
    // The picker's adapter has a padding item before the flags.
    tmpFlags.scrollToPosition(tmpDutch + 1);
    ShadowLooper.idleMainLooper();
    Screens.tap(tmpFlags.findViewHolderForAdapterPosition(tmpDutch + 1).itemView);
    ShadowLooper.idleMainLooper();
    assertTrue(tmpPopup.findViewById(R.id.button_save).isEnabled());
    Screens.tap(tmpPopup.findViewById(R.id.button_save));
    // The download may take long on a loaded machine; a dictionary never saved fails below.
    AppStartTest.waitFor(() -> tmpActivity.getFileStreamPath("dict_nl_blob_1665408265").exists(), 120000);

    assertEquals(WordList.DictionaryId.Dutch, ((UserInfo) User.getInstance().theUserInfo).theLastDictionaryId);
    assertTrue(tmpActivity.getFileStreamPath("dict_nl_wordlist_1665408265").exists());
    assertTrue(tmpActivity.getFileStreamPath("dict_nl_blob_1665408265").exists());
    // A game in Dutch reads its words where the game's controller reads them.
    try(InputStream tmpWords = WordList.getInstance().getDictFileInputStream("wordlist", WordList.DictionaryId.Dutch))
    {
      assertTrue(Arrays.asList(new String(tmpWords.readAllBytes(), StandardCharsets.UTF_8).split("\n")).contains("T(IJ)D"));
    }
  }

  @Test
  public void eachLauncherShortcutOpensItsPage() throws InterruptedException
  {
    AppStartTest.start().pause().stop();
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    Map<String, Intent> tmpShortcuts = new HashMap<>();
    for(ShortcutInfoCompat tmpShortcut : ShortcutManagerCompat.getDynamicShortcuts(Application.theContext))
    {
      tmpShortcuts.put(tmpShortcut.getId(), tmpShortcut.getIntent());
    }
    assertEquals(2, ((ViewPager2) launch(tmpShortcuts.get("shortcut_id_challenge")).findViewById(R.id.view_pager)).getCurrentItem());
    assertEquals(1, ((ViewPager2) launch(tmpShortcuts.get("shortcut_id_tournaments")).findViewById(R.id.view_pager)).getCurrentItem());
    OverviewActivity tmpProfile = launch(tmpShortcuts.get("shortcut_id_profile"));
    assertEquals(R.id.profile_fragment, AppStartTest.destination(tmpProfile));
    ProfileFragment tmpFragment = (ProfileFragment) tmpProfile.theNavHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
    assertEquals(thePlayer.theId, tmpFragment.theId);
    // The player's own profile, once loaded, offers nothing aimed at another player.
    AppStartTest.waitFor(() -> text(tmpProfile.findViewById(R.id.appbar), "Player") != null, 5000);
    assertNotNull(text(tmpProfile.findViewById(R.id.appbar), "Player"));
    for(int tmpId : new int[]{R.id.button_versus, R.id.button_battle, R.id.button_gift})
    {
      assertFalse(tmpProfile.findViewById(tmpId).isShown());
    }
    assertNull(text(tmpProfile, tmpProfile.getString(R.string.profile_block)));
    assertNull(text(tmpProfile, tmpProfile.getString(R.string.profile_report)));
    // Nor a score of games against the player.
    assertNull(text(tmpProfile, tmpProfile.getString(R.string.profile_versus_score, 0, 0, 0)));
  }

  /** The launcher starts a shortcut's intent in a task of its own. */
  private static OverviewActivity launch(Intent pShortcut)
  {
    Intent tmpIntent = new Intent(pShortcut).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    OverviewActivity tmpActivity = Robolectric.buildActivity(OverviewActivity.class, tmpIntent).setup().get();
    ShadowLooper.idleMainLooper();
    return tmpActivity;
  }

  private static View navigationButton(Toolbar pToolbar)
  {
    for(int i = 0; i < pToolbar.getChildCount(); i++)
    {
      if(pToolbar.getChildAt(i) instanceof ImageButton)
      {
        return pToolbar.getChildAt(i);
      }
    }
    throw new AssertionError("no navigation button");
  }

  /** Taps the view that shows the text (or the nearest tappable view around it). */
  static void tap(View pRoot, String pText)
  {
    View tmpView = find(pRoot, pText);
    assertNotNull("nothing shows " + pText, tmpView);
    while(!tmpView.isClickable())
    {
      tmpView = (View) tmpView.getParent();
    }
    Screens.tap(tmpView);
    ShadowLooper.idleMainLooper();
  }

  private static View find(View pView, String pText)
  {
    if(pView instanceof TextView && pText.contentEquals(((TextView) pView).getText()))
    {
      return pView;
    }
    for(int i = 0; pView instanceof ViewGroup && i < ((ViewGroup) pView).getChildCount(); i++)
    {
      View tmpFound = find(((ViewGroup) pView).getChildAt(i), pText);
      if(tmpFound != null)
      {
        return tmpFound;
      }
    }
    return null;
  }
}
