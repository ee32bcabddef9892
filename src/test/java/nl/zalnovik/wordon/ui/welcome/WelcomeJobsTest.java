package nl.zalnovik.wordon.ui.welcome;

import static nl.zalnovik.wordon.ui.Screens.assertFields;
import static nl.zalnovik.wordon.ui.Screens.assertReads;
import static nl.zalnovik.wordon.ui.Screens.assertWord;
import static nl.zalnovik.wordon.ui.Screens.layBestWord;
import static nl.zalnovik.wordon.ui.Screens.tap;
import static nl.zalnovik.wordon.ui.welcome.PlayerSteps.answerAge;
import static nl.zalnovik.wordon.ui.welcome.PlayerSteps.find;
import static nl.zalnovik.wordon.ui.welcome.PlayerSteps.follow;
import static nl.zalnovik.wordon.ui.welcome.PlayerSteps.logOut;
import static nl.zalnovik.wordon.ui.welcome.PlayerSteps.popup;
import static nl.zalnovik.wordon.ui.welcome.PlayerSteps.popupShows;
import static nl.zalnovik.wordon.ui.welcome.PlayerSteps.popupWith;
import static nl.zalnovik.wordon.ui.welcome.PlayerSteps.run;
import static nl.zalnovik.wordon.ui.welcome.PlayerSteps.screen;
import static nl.zalnovik.wordon.ui.welcome.PlayerSteps.skipTutorial;
import static nl.zalnovik.wordon.ui.welcome.PlayerSteps.startFromTheWelcomePopup;
import static nl.zalnovik.wordon.ui.welcome.PlayerSteps.tapInPopup;
import static nl.zalnovik.wordon.ui.welcome.PlayerSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.flaregames.wordon.R;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import nl.zalnovik.wordon.AppProcessRunner;
import nl.zalnovik.wordon.Application;
import nl.zalnovik.wordon.AppStartTest;
import nl.zalnovik.wordon.StandInJobs;
import nl.zalnovik.wordon.game.TutorialGameController;
import nl.zalnovik.wordon.game.TutorialGameData;
import nl.zalnovik.wordon.game.board.YourPlayerBoard;
import nl.zalnovik.wordon.game.localserver.LocalTutorialGameServer;
import nl.zalnovik.wordon.game.slot.Slot;
import nl.zalnovik.wordon.storage.DatabaseManager;
import nl.zalnovik.wordon.standin.StandInServer.Account;
import nl.zalnovik.wordon.user.RemoteUser;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserInfo;

import java.util.Locale;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

/** The welcome jobs from the app's start: the tutorial, the guest account, the popups. */
@RunWith(AppProcessRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w411dp-h891dp")
public class WelcomeJobsTest extends StandInJobs
{

  @BeforeClass
  public static void accounts() throws Exception
  {
    AppStartTest.returning(theServer, "Rater", 13);
  }

  @Before
  public void realAnimations()
  {
    // The info markers blink by restarting their animation; real view animations run them as a device does.
    ShadowView.setUseRealViewAnimations(true);
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE) // text laid out with a device's font metrics, where the messages stand
  public void newPlayerPlaysTheTutorialToItsEndAndLandsOnTheWelcome() throws Exception
  {
    FragmentActivity tmpActivity = AppStartTest.start().get();
    TutorialGameFragment tmpTutorial = (TutorialGameFragment) screen(tmpActivity);
    run(() -> tmpTutorial.getTheState() == 4, 20000);
    TutorialGameController tmpController = tmpTutorial.getGameController();
    TutorialGameData tmpData = tmpController.getGameData();
    assertEquals("You", tmpTutorial.theYourPlayerBoardView.theDisplayName.getText().toString());
    for(int tmpTurn = 0; tmpTurn < 40 && !tmpData.isFinished(); tmpTurn++)
    {
      run(() -> !tmpTutorial.theAnimationController.hasAnimation() && (tmpData.isFinished()
                || tmpData.isMyTurn() && tmpController.theSolver.theHasResultsFlag), 50000);
      if(tmpData.isFinished())
      {
        break;
      }
      // The solver has a word from the first turn on: the player lays the best one, tile by tile,
      // one without a blank if it can (a blank dealt among the word-ons takes its letter from the
      // picker), and plays it; with none, the word-ons are discarded.
      if(tmpData.theCycle == 1 || tmpData.theCycle == 7)
      {
        messageClearsTheRack(tmpActivity, tmpController.theYourPlayerBoard, tmpData.theCycle == 1 ? R.string.infomarker_tutorial_welcome : R.string.infomarker_tutorial_wordalyzer);
      }
      if(tmpData.theCycle == 7)
      {
        wordalyzerMessageFitsOneLineAndReads(tmpActivity);
      }
      boolean tmpLaid = layBestWord(tmpActivity, tmpController.theSolver, tmpController.theYourPlayerBoard);
      assertTrue("a word on turn " + tmpData.theCycle, tmpTurn > 0 || tmpLaid);
      if(!tmpLaid)
      {
        tap(tmpActivity, R.id.button_discard);
        continue;
      }
      assertTrue(tmpController.theWordalyzer.theDoesWordExist);
      tap(tmpActivity, R.id.button_play);
    }
    assertTrue(tmpData.isFinished());
    assertEquals(LocalTutorialGameServer.FINISH_CYCLE, tmpData.theCycle);
    // The last marker points at the menu's finish item; the player taps it.
    run(() -> !tmpTutorial.theAnimationController.hasAnimation(), 20000);
    tap(tmpActivity, R.id.action_skip);
    run(() -> AppStartTest.destination(tmpActivity) == R.id.welcome_fragment, 2000);
    assertEquals(R.id.welcome_fragment, AppStartTest.destination(tmpActivity));
  }

  /** The message the tutorial centres on the screen (cycles 1 and 7), once in place, covers no tile of the rack. */
  private static void messageClearsTheRack(FragmentActivity pActivity, YourPlayerBoard pBoard, int pMessage) throws Exception
  {
    View tmpWindow = pActivity.getWindow().getDecorView();
    String tmpMessage = pActivity.getString(pMessage);
    run(() -> find(tmpWindow, tmpMessage) != null && find(tmpWindow, tmpMessage).hasOnClickListeners(), 2000);
    Rect tmpFrame = new Rect();
    assertTrue(tmpMessage + " shown", ((View) find(tmpWindow, tmpMessage).getParent()).getGlobalVisibleRect(tmpFrame));
    for(Slot tmpSlot : pBoard.theRackSlots.theSlots)
    {
      Rect tmpTile = new Rect();
      boolean tmpShown = tmpSlot.theTile != null && tmpSlot.theTile.theView.getGlobalVisibleRect(tmpTile);
      assertFalse(tmpMessage + " at " + tmpFrame + " over a rack tile at " + tmpTile, tmpShown && Rect.intersects(tmpFrame, tmpTile));
    }
  }

  /**
   * The wordalyzer's message at cycle 7 fits one line on a phone (laid out as a device does, see the tutorial test's
   * graphics mode), and reads on its own art (its frame's) over the board's slots and tiles it stands on.
   */
  private static void wordalyzerMessageFitsOneLineAndReads(FragmentActivity pActivity) throws Exception
  {
    View tmpWindow = pActivity.getWindow().getDecorView();
    String tmpMessage = pActivity.getString(R.string.infomarker_tutorial_wordalyzer);
    run(() -> find(tmpWindow, tmpMessage) != null, 2000);
    TextView tmpLabel = (TextView) find(tmpWindow, tmpMessage);
    assertEquals(tmpMessage + " on one line", 1, tmpLabel.getLineCount());
    Drawable tmpArt = ((View) tmpLabel.getParent()).getBackground();
    assertTrue(tmpMessage + " on its own art", tmpArt != null);
    assertReads(tmpLabel, tmpArt);
  }

  @Test
  public void guestGivesItsAgeAndReachesTheOverviewWithTheWelcomePopup() throws Exception
  {
    ActivityController<? extends FragmentActivity> tmpWelcome = AppStartTest.start();
    FragmentActivity tmpActivity = tmpWelcome.get();
    skipTutorial(tmpActivity);
    tap(tmpActivity, R.id.button_connect_guest);
    tapInPopup(tmpActivity.getString(R.string.button_create_guest));
    // The registration's answer asks the new player's age; the player is over 13.
    answerAge(tmpActivity);
    FragmentActivity tmpOverview = follow(tmpActivity, tmpWelcome);
    assertEquals(R.id.overview_fragment, AppStartTest.destination(tmpOverview));
    startFromTheWelcomePopup(tmpOverview);
    Account tmpAccount = theServer.getAccount(((UserInfo) User.getInstance().theUserInfo).theUserId);
    run(() -> tmpAccount.theAge == 13, 2000);
    assertEquals(13, tmpAccount.theAge);
    assertEquals(13, ((UserInfo) User.getInstance().theUserInfo).theVerifiedAge);
  }

  @Test
  public void emailPlayerRegistersLogsOutAndLogsInWithTheMailedPassword() throws Exception
  {
    ActivityController<? extends FragmentActivity> tmpWelcome = AppStartTest.start();
    FragmentActivity tmpActivity = tmpWelcome.get();
    skipTutorial(tmpActivity);
    tap(tmpActivity, R.id.button_connect_email);
    run(() -> false, 20);
    tap(tmpActivity, R.id.button_email_register);
    run(() -> false, 20);
    // An empty name, then e-mails that differ, each get their popup.
    tap(tmpActivity, R.id.button_register);
    tapInPopup(tmpActivity.getString(R.string.error_invalid_displayname_title));
    assertTrue(popupShows("This name can't be used. Choose another name."));
    tapInPopup(tmpActivity.getString(R.string.button_let_me_fix));
    type(tmpActivity, R.id.input_display_name, "Mailer");
    type(tmpActivity, R.id.input_email, "mailer@example.com");
    type(tmpActivity, R.id.input_email_repeat, "mailer@example.org");
    tap(tmpActivity, R.id.button_register);
    tapInPopup(tmpActivity.getString(R.string.error_mismatch_email_title));
    tapInPopup(tmpActivity.getString(R.string.button_let_me_fix));
    type(tmpActivity, R.id.input_email_repeat, "mailer@example.com");
    tap(tmpActivity, R.id.button_register);
    answerAge(tmpActivity);
    FragmentActivity tmpOverview = follow(tmpActivity, tmpWelcome);
    assertEquals(R.id.overview_fragment, AppStartTest.destination(tmpOverview));
    startFromTheWelcomePopup(tmpOverview);
    String tmpId = ((UserInfo) User.getInstance().theUserInfo).theUserId;

    // Log out: settings, "Welcome back", log out, confirmed.
    FragmentActivity tmpAgain = logOut(tmpOverview, "Mailer");
    assertEquals(R.id.welcome_fragment, AppStartTest.destination(tmpAgain));
    assertFalse(((RemoteUser) User.getInstance().theRemoteUser).isAuthenticated());

    // Log in: an empty password gets its popup, a wrong one the code's answer (the loader goes), the mailed one signs in.
    tap(tmpAgain, R.id.button_connect_email);
    run(() -> false, 20);
    tap(tmpAgain, R.id.button_email_login);
    run(() -> false, 20);
    type(tmpAgain, R.id.input_email, "mailer@example.com");
    tap(tmpAgain, R.id.button_login);
    tapInPopup(tmpAgain.getString(R.string.error_invalid_password_title));
    tapInPopup(tmpAgain.getString(R.string.button_let_me_fix));
    type(tmpAgain, R.id.input_password, "wrong");
    tap(tmpAgain, R.id.button_login);
    run(() -> popup() == null, 2000);
    assertEquals(R.id.email_login_fragment, AppStartTest.destination(tmpAgain));
    assertFalse(((RemoteUser) User.getInstance().theRemoteUser).isAuthenticated());
    type(tmpAgain, R.id.input_password, theServer.theMails.get("mailer@example.com"));
    tap(tmpAgain, R.id.button_login);
    run(() -> shadowOf(tmpAgain).peekNextStartedActivity() != null, 2000);
    FragmentActivity tmpSignedIn = follow(tmpAgain, null);
    assertEquals(R.id.overview_fragment, AppStartTest.destination(tmpSignedIn));
    assertTrue(((RemoteUser) User.getInstance().theRemoteUser).isAuthenticated());
    assertEquals(tmpId, ((UserInfo) User.getInstance().theUserInfo).theUserId);
  }

  @Test
  public void forgottenPasswordIsResetWithTheMailedCodeAndTheNewOneSignsIn() throws Exception
  {
    // An e-mail account registered earlier, on another device.
    theServer.command(null, "account/registerEmail", new JSONObject().put("e", "forgot@example.com").put("n", "Forgetful"));
    ActivityController<? extends FragmentActivity> tmpWelcome = AppStartTest.start();
    FragmentActivity tmpActivity = tmpWelcome.get();
    skipTutorial(tmpActivity);
    tap(tmpActivity, R.id.button_connect_email);
    run(() -> false, 20);
    tap(tmpActivity, R.id.button_email_login);
    run(() -> false, 20);
    type(tmpActivity, R.id.input_email, "forgot@example.com");
    tap(tmpActivity, R.id.button_forgot_password);
    run(() -> false, 20);
    assertFields(screen(tmpActivity).requireView(), R.id.input_email);
    tap(tmpActivity, R.id.button_submit);
    run(() -> AppStartTest.destination(tmpActivity) == R.id.reset_password_fragment, 2000);
    assertEquals(R.id.reset_password_fragment, AppStartTest.destination(tmpActivity));
    run(() -> false, 20);

    // The code as the mail carries it, typed in lower case; a short password gets its popup; the new password twice.
    assertFields(screen(tmpActivity).requireView(), R.id.input_email, R.id.input_code, R.id.input_password, R.id.input_repeat_password);
    type(tmpActivity, R.id.input_code, theServer.theMails.get("forgot@example.com").toLowerCase(Locale.ROOT));
    type(tmpActivity, R.id.input_password, "new");
    tap(tmpActivity, R.id.button_action);
    tapInPopup("New password too short");
    tapInPopup(tmpActivity.getString(R.string.button_let_me_fix));
    type(tmpActivity, R.id.input_password, "new secret");
    type(tmpActivity, R.id.input_repeat_password, "other");
    tap(tmpActivity, R.id.button_action);
    tapInPopup(tmpActivity.getString(R.string.error_mismatch_password_title));
    tapInPopup(tmpActivity.getString(R.string.button_let_me_fix));
    type(tmpActivity, R.id.input_repeat_password, "new secret");
    tap(tmpActivity, R.id.button_action);
    run(() -> AppStartTest.destination(tmpActivity) == R.id.email_login_fragment, 2000);
    assertEquals(R.id.email_login_fragment, AppStartTest.destination(tmpActivity));
    run(() -> false, 20);

    type(tmpActivity, R.id.input_password, "new secret");
    tap(tmpActivity, R.id.button_login);
    run(() -> shadowOf(tmpActivity).peekNextStartedActivity() != null, 2000);
    FragmentActivity tmpOverview = follow(tmpActivity, tmpWelcome);
    assertEquals(R.id.overview_fragment, AppStartTest.destination(tmpOverview));
    assertEquals("Forgetful", ((UserInfo) User.getInstance().theUserInfo).theDisplayName);
  }

  @Test
  public void facebookSignInDeclinesWithThePopup() throws Exception
  {
    ActivityController<? extends FragmentActivity> tmpWelcome = AppStartTest.start();
    FragmentActivity tmpActivity = tmpWelcome.get();
    skipTutorial(tmpActivity);
    tap(tmpActivity, R.id.button_connect_facebook);
    // The host runs the SDK's sign-in: its activity opens the sign-in page in a browser tab.
    Intent tmpSignIn = shadowOf(tmpActivity).getNextStartedActivityForResult().intent;
    Activity tmpFacebook = startedFor(tmpActivity, tmpSignIn).get();
    Intent tmpTab = shadowOf(tmpFacebook).getNextStartedActivityForResult().intent;
    ActivityController<Activity> tmpTabMain = startedFor(tmpFacebook, tmpTab);
    // The sign-in service declines (none is reachable here): its answer comes back as the redirect
    // the system hands to the SDK's redirect activity, as the manifest declares it.
    Intent tmpRedirect = new Intent(Intent.ACTION_VIEW, Uri.parse("fbconnect://cct." + tmpActivity.getPackageName() + "?error=server_error&error_message=unreachable"));
    Intent tmpBack = shadowOf(startedFor(null, tmpRedirect).get()).getNextStartedActivityForResult().intent;
    tmpTabMain.newIntent(tmpBack);
    shadowOf(tmpFacebook).receiveResult(tmpTab, shadowOf(tmpTabMain.get()).getResultCode(), shadowOf(tmpTabMain.get()).getResultIntent());
    run(tmpFacebook::isFinishing, 200);
    shadowOf(tmpActivity).receiveResult(tmpSignIn, shadowOf(tmpFacebook).getResultCode(), shadowOf(tmpFacebook).getResultIntent());
    run(() -> popup() != null, 200);
    tapInPopup(tmpActivity.getString(R.string.facebook_connect_error_title));
    assertFalse(((RemoteUser) User.getInstance().theRemoteUser).isAuthenticated());
  }

  @Test
  @Config(application = RatingDueApplication.class)
  public void ratingPopupShowsOnTheThirdLaunchAfterADayAndKeepsTheStars() throws Exception
  {
    FragmentActivity tmpOverview = AppStartTest.start().get();
    assertEquals(R.id.overview_fragment, AppStartTest.destination(tmpOverview));
    run(() -> popupWith(R.id.container) != null, 500);
    LinearLayout tmpStars = popupWith(R.id.container).findViewById(R.id.container);
    // Five stars, apart from one another.
    for(int i = 1; i < 5; i++)
    {
      assertTrue(tmpStars.getChildAt(i).getLeft() > tmpStars.getChildAt(i - 1).getRight());
    }
    // The player slides across the stars to the fourth and lets go.
    float tmpX = tmpStars.getChildAt(3).getX() + tmpStars.getChildAt(3).getWidth() / 2f;
    long tmpNow = SystemClock.uptimeMillis();
    tmpStars.dispatchTouchEvent(MotionEvent.obtain(tmpNow, tmpNow, MotionEvent.ACTION_DOWN, tmpX, 5, 0));
    tmpStars.dispatchTouchEvent(MotionEvent.obtain(tmpNow, tmpNow + 50, MotionEvent.ACTION_UP, tmpX, 5, 0));
    run(() -> DatabaseManager.getInstance().appGet("ratingValue") != null, 100);
    assertEquals("4", DatabaseManager.getInstance().appGet("ratingValue"));
  }

  @Test
  @Config(application = RatingDueApplication.class)
  public void ratingPopupLaterWaitsOneMoreDay() throws Exception
  {
    ActivityController<? extends FragmentActivity> tmpOverview = AppStartTest.start();
    run(() -> popupWith(R.id.container) != null, 500);
    assertWord(popupWith(R.id.container).findViewById(R.id.button_close), R.string.button_close);
    tap(popupWith(R.id.container).findViewById(R.id.button_close));
    // The database writes on a background thread.
    run(() -> DatabaseManager.getInstance().appGet("rateReminder") != null, 100);
    assertEquals("1", DatabaseManager.getInstance().appGet("rateReminder"));
    // The next start, a day and a half after the install, is before the second day that a "later" asks for.
    tmpOverview = startAgain(tmpOverview);
    assertEquals(R.id.overview_fragment, AppStartTest.destination(tmpOverview.get()));
    run(() -> popupWith(R.id.container) != null, 300);
    assertTrue(popupWith(R.id.container) == null);
    // Once that day has come, it shows again.
    DatabaseManager.getInstance().appInsertOrUpdate("installDate", Long.toString(System.currentTimeMillis() - 48 * 3600 * 1000L));
    startAgain(tmpOverview);
    run(() -> popupWith(R.id.container) != null, 500);
    assertTrue(popupWith(R.id.container) != null);
  }

  /** The player leaves the app, and opens it again from the launcher while its process lives on. */
  private static ActivityController<? extends FragmentActivity> startAgain(ActivityController<? extends FragmentActivity> pOpen) throws Exception
  {
    pOpen.pause().stop().destroy();
    run(() -> Application.theIsSuspended, 500);
    return AppStartTest.launch();
  }

  /** An activity the host starts for this intent (the one its manifest names), for a result to the caller. */
  private static ActivityController<Activity> startedFor(Activity pCaller, Intent pIntent) throws Exception
  {
    ResolveInfo tmpInfo = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(pIntent, 0);
    assertTrue("the manifest declares " + pIntent, tmpInfo != null);
    @SuppressWarnings("unchecked")
    ActivityController<Activity> tmpController = Robolectric.buildActivity((Class<Activity>) Class.forName(tmpInfo.activityInfo.name), pIntent);
    if(pCaller != null)
    {
      shadowOf(tmpController.get()).setCallingActivity(pCaller.getComponentName());
    }
    tmpController.setup();
    run(() -> false, 20);
    return tmpController;
  }
}
