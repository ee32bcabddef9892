package nl.zalnovik.wordon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.flaregames.wordon.R;

import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.startup.InitializationProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import nl.zalnovik.wordon.audio.SoundManager;
import nl.zalnovik.wordon.standin.StandInServer;
import nl.zalnovik.wordon.standin.StandInServer.Account;
import nl.zalnovik.wordon.ui.MainActivity;
import nl.zalnovik.wordon.ui.OverviewActivity;
import nl.zalnovik.wordon.ui.WelcomeActivity;
import nl.zalnovik.wordon.user.RemoteUser;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** The app's start: MainActivity opens the welcome for a new player and the overview for a returning one. */
@RunWith(AppProcessRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppStartTest extends StandInJobs
{
  static Account theReturning;

  /** The returning player's account on the stand-in server (StandInJobs), which each test's app connects to. */
  @BeforeClass
  public static void accounts() throws Exception
  {
    theReturning = returning(theServer, "Returning", 13);
  }

  /** Starts the stand-in server on free ports and points the app's settings at it. */
  public static StandInServer serve() throws Exception
  {
    StandInServer tmpServer = new StandInServer(0, 0);
    System.setProperty("wordon.server.host", "127.0.0.1");
    System.setProperty("wordon.server.portGame", "" + tmpServer.theGameSocket.getLocalPort());
    System.setProperty("wordon.server.portFriends", "" + tmpServer.theFriendsSocket.getLocalPort());
    System.setProperty("wordon.billing.host", tmpServer.getHostUrl());
    System.setProperty("wordon.avatar.host", tmpServer.getHostUrl() + "/avatar");
    return tmpServer;
  }

  /**
   * A returning player: an account the server holds (with this verified age, -1 for none), which
   * ReturningPlayerApplication stores in the app before it starts, as a session before this one left it.
   */
  public static Account returning(StandInServer pServer, String pName, int pAge)
  {
    Account tmpAccount = pServer.addAccount(pName, pAge);
    System.setProperty("wordon.returning.id", tmpAccount.theId);
    System.setProperty("wordon.returning.name", tmpAccount.theName);
    System.setProperty("wordon.returning.ep", tmpAccount.theEncodedPassword);
    System.setProperty("wordon.returning.token", tmpAccount.theToken);
    return tmpAccount;
  }

  /** Lets the main looper run while the app's connections answer, for up to pMillis. */
  public static void waitFor(java.util.function.BooleanSupplier pCondition, long pMillis) throws InterruptedException
  {
    for(long tmpEnd = System.currentTimeMillis() + pMillis; !pCondition.getAsBoolean() && System.currentTimeMillis() < tmpEnd; )
    {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper();
    }
  }

  /** Starts the launcher as the host does and follows it to the activity it opens. */
  public static ActivityController<? extends FragmentActivity> start()
  {
    // The host creates the manifest's providers before the app: androidx.startup's starts the process lifecycle.
    Robolectric.setupContentProvider(InitializationProvider.class, "air.com.flaregames.wordon.androidx-startup");
    return launch();
  }

  /** Opens the launcher as the host does, in a process that runs already, and follows it to the activity it opens. */
  public static ActivityController<? extends FragmentActivity> launch()
  {
    ActivityController<MainActivity> tmpMain = Robolectric.buildActivity(MainActivity.class).setup();
    ShadowLooper.idleMainLooper();
    Intent tmpNext = shadowOf(tmpMain.get()).getNextStartedActivity();
    Class<? extends FragmentActivity> tmpClass = tmpNext.getComponent().getClassName().equals(OverviewActivity.class.getName()) ? OverviewActivity.class : WelcomeActivity.class;
    ActivityController<? extends FragmentActivity> tmpController = Robolectric.buildActivity(tmpClass, tmpNext).setup();
    // The launcher finished itself: the host closes it once the next screen shows.
    assertTrue(tmpMain.get().isFinishing());
    tmpMain.pause().stop().destroy();
    ShadowLooper.idleMainLooper();
    return tmpController;
  }

  public static int destination(FragmentActivity pActivity)
  {
    NavHostFragment tmpHost = (NavHostFragment) pActivity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    return tmpHost.getNavController().getCurrentDestination().getId();
  }

  @Test
  public void newPlayerPlaysTheTutorialFirst()
  {
    FragmentActivity tmpActivity = start().get();
    assertEquals(WelcomeActivity.class, tmpActivity.getClass());
    assertEquals(R.id.tutorial_game_fragment, destination(tmpActivity));
    // The intro sound loaded, and the app counts as in the foreground.
    assertNotEquals(0, SoundManager.getInstance().theAudioList.get(R.raw.sound_jingle_intro));
    assertFalse(Application.theIsSuspended);
  }

  @Test
  @Config(application = ReturningPlayerApplication.class)
  public void returningPlayerLandsOnTheOverview() throws InterruptedException
  {
    FragmentActivity tmpActivity = start().get();
    assertEquals(OverviewActivity.class, tmpActivity.getClass());
    assertEquals(R.id.overview_fragment, destination(tmpActivity));
    // The stored session resumes, with the age the server keeps, and the friends server connects.
    RemoteUser tmpRemote = (RemoteUser) User.getInstance().theRemoteUser;
    waitFor(() -> tmpRemote.isAuthenticated() && theServer.isOnline(theReturning, true), 10000);
    assertTrue(tmpRemote.isAuthenticated());
    assertEquals(13, ((UserInfo) User.getInstance().theUserInfo).theVerifiedAge);
    assertTrue(theServer.isOnline(theReturning, true));
  }

  @Test
  @Config(application = ReturningPlayerApplication.class)
  public void leavingTheAppPublishesTheLauncherShortcuts()
  {
    start().pause().stop();
    // The process lifecycle reports the stop after its delay.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    assertTrue(Application.theIsSuspended);
    HashSet<String> tmpIds = new HashSet<>();
    for(ShortcutInfoCompat tmpShortcut : ShortcutManagerCompat.getDynamicShortcuts(Application.theContext))
    {
      tmpIds.add(tmpShortcut.getId());
    }
    assertEquals(new HashSet<>(Arrays.asList("shortcut_id_challenge", "shortcut_id_tournaments", "shortcut_id_profile")), tmpIds);
  }
}
