package nl.zalnovik.wordon.ui.settings;

import static nl.zalnovik.wordon.ui.Screens.assertReads;
import static nl.zalnovik.wordon.ui.Screens.assertWord;
import static nl.zalnovik.wordon.ui.Screens.tap;
import static nl.zalnovik.wordon.ui.profile.Screens.row;
import static nl.zalnovik.wordon.ui.welcome.PlayerSteps.answerAge;
import static nl.zalnovik.wordon.ui.welcome.PlayerSteps.follow;
import static nl.zalnovik.wordon.ui.welcome.PlayerSteps.logOut;
import static nl.zalnovik.wordon.ui.welcome.PlayerSteps.popupShows;
import static nl.zalnovik.wordon.ui.welcome.PlayerSteps.popupWith;
import static nl.zalnovik.wordon.ui.welcome.PlayerSteps.rowOf;
import static nl.zalnovik.wordon.ui.welcome.PlayerSteps.run;
import static nl.zalnovik.wordon.ui.welcome.PlayerSteps.shows;
import static nl.zalnovik.wordon.ui.welcome.PlayerSteps.skipTutorial;
import static nl.zalnovik.wordon.ui.welcome.PlayerSteps.startFromTheWelcomePopup;
import static nl.zalnovik.wordon.ui.welcome.PlayerSteps.tapInPopup;
import static nl.zalnovik.wordon.ui.welcome.PlayerSteps.tapNavigation;
import static nl.zalnovik.wordon.ui.welcome.PlayerSteps.tapText;
import static nl.zalnovik.wordon.ui.welcome.PlayerSteps.type;
import static nl.zalnovik.wordon.ui.welcome.PlayerSteps.typeInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.flaregames.wordon.R;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import nl.zalnovik.wordon.AppProcessRunner;
import nl.zalnovik.wordon.AppStartTest;
import nl.zalnovik.wordon.ReturningPlayerApplication;
import nl.zalnovik.wordon.StandInJobs;
import nl.zalnovik.wordon.standin.StandInServer.Account;
import nl.zalnovik.wordon.user.RemoteUser;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserInfo;
import nl.zalnovik.wordon.user.authenticators.EmailAuthenticator;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowView;

/** The account jobs from the app's start: restore session and the account settings (links, deletion). */
@RunWith(AppProcessRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w411dp-h891dp")
public class AccountJobsTest extends StandInJobs
{
  static Account theReturning;

  @BeforeClass
  public static void accounts() throws Exception
  {
    // Made once before all tests; "Keeper" is the name the restore-session and log-out steps look
    // for in the app's words.
    theReturning = AppStartTest.returning(theServer, "Keeper", 13);
  }

  @Before
  public void realAnimations()
  {
    // Runs before each test, since this Robolectric switch is static; with it on, views run their
    // animations instead of jumping straight to the end state.
    ShadowView.setUseRealViewAnimations(true);
  }

  @Test
  @Config(application = ReturningPlayerApplication.class)
  public void restoredSessionContinuesAsTheStoredPlayer() throws Exception
  {
    // With ReturningPlayerApplication the app starts on the overview with a stored session, so the
    // navigation leads to the restore-session row.
    FragmentActivity tmpOverview = AppStartTest.start().get();
    tapNavigation(tmpOverview);
    run(() -> false, 50);
    tapText(tmpOverview, tmpOverview.getString(R.string.welcome_restore_session_title, "Keeper"));
    run(() -> false, 50);
    assertTrue(shows(tmpOverview, tmpOverview.getString(R.string.welcome_restore_session_button_continue, "Keeper")));
    tap(tmpOverview, R.id.button_login);
    // The login hands over to a new activity; the test waits until one is asked for, and follow
    // then moves on to it.
    run(() -> shadowOf(tmpOverview).peekNextStartedActivity() != null, 2000);
    FragmentActivity tmpAgain = follow(tmpOverview, null);
    assertEquals(R.id.overview_fragment, AppStartTest.destination(tmpAgain));
    // Signing in runs after the new overview shows, so the test waits for it before comparing the
    // stored player's id with the account's.
    run(() -> ((RemoteUser) User.getInstance().theRemoteUser).isAuthenticated(), 2000);
    assertTrue(((RemoteUser) User.getInstance().theRemoteUser).isAuthenticated());
    assertEquals(theReturning.theId, ((UserInfo) User.getInstance().theUserInfo).theUserId);
  }

  @Test
  @Config(application = ReturningPlayerApplication.class)
  public void guestLinksAnEmailThatTheAccountScreenThenShows() throws Exception
  {
    // Removes a linked sign-in on the server first, because other tests link an e-mail to the same
    // shared account and the e-mail row must show its unlinked message here.
    theServer.command(theReturning, "account/unlinkAuthenticator", new JSONObject().put("c", "_").put("d", "e"));
    FragmentActivity tmpActivity = openAccountScreen();
    // The private part lists the sign-ins; the e-mail row leads to the link form.
    tapText(tmpActivity, scrolled(tmpActivity, tmpActivity.getString(R.string.edit_profile_connection_email_message)));
    run(() -> false, 50);
    // Each row is scrolled into view before typing, since a row outside the window may not have
    // been created yet.
    typeInRow(tmpActivity, scrolled(tmpActivity, tmpActivity.getString(R.string.edit_profile_email_name)), "Keeper");
    typeInRow(tmpActivity, scrolled(tmpActivity, tmpActivity.getString(R.string.edit_profile_email_email1)), "keeper@example.com");
    typeInRow(tmpActivity, scrolled(tmpActivity, tmpActivity.getString(R.string.edit_profile_email_email2)), "keeper@example.com");
    typeInRow(tmpActivity, scrolled(tmpActivity, tmpActivity.getString(R.string.edit_profile_email_password1)), "secret");
    typeInRow(tmpActivity, scrolled(tmpActivity, tmpActivity.getString(R.string.edit_profile_email_password2)), "secret");
    // The password's hint shows whole: a password field's letters are monospace, 0.6 em each (estimated: Robolectric measures no font).
    TextView tmpPassword = row(tmpActivity, tmpActivity.getString(R.string.edit_profile_email_password1)).findViewById(R.id.list_item_input);
    // Robolectric measures no font, so the hint's width is estimated: a hint of 8 letters at a
    // text size of 40 px needs 8 × 0.6 × 40 = 192 px, which must fit inside the field's width less
    // its total left and right padding.
    assertTrue(tmpPassword.getHint().length() * 0.6f * tmpPassword.getTextSize() <= tmpPassword.getWidth() - tmpPassword.getTotalPaddingLeft() - tmpPassword.getTotalPaddingRight());
    tapText(tmpActivity, scrolled(tmpActivity, tmpActivity.getString(R.string.edit_profile_button_connect_email)));
    // The actions popup appears once the server has answered the link request.
    run(() -> popupWith(R.id.popup_actions) != null, 2000);
    tapInPopup(tmpActivity.getString(R.string.button_alright));
    run(() -> false, 100);
    // Closing the success popup keeps the player on the account screen, which now shows the linked
    // address.
    assertEquals(R.id.profile_edit_fragment, AppStartTest.destination(tmpActivity));
    assertTrue(shows(tmpActivity, tmpActivity.getString(R.string.edit_profile_connection_email_linked_message, "keeper@example.com")));
    // The server's account holds the address, and the app now signs in by e-mail.
    assertEquals("keeper@example.com", theReturning.theEmail);
    assertTrue(User.getInstance().theAuthenticator instanceof EmailAuthenticator);
  }

  @Test
  @Config(application = ReturningPlayerApplication.class)
  public void guestUnlinksTheEmailLinkedToItsAccount() throws Exception
  {
    linkEmail();
    FragmentActivity tmpActivity = openAccountScreen();
    String tmpLinked = tmpActivity.getString(R.string.edit_profile_connection_email_linked_message, "kept@example.com");
    assertTrue(shows(tmpActivity, tmpLinked));
    // The e-mail is not the sign-in in use: its row's icon removes it, and says so on its art.
    ImageView tmpIcon = rowOf(tmpActivity, scrolled(tmpActivity, tmpLinked)).findViewById(R.id.list_item_icon);
    // The icon's word must be the remove button's word, and its drawable must read the same.
    assertReads(assertWord(tmpIcon, R.string.button_remove), tmpIcon.getDrawable());
    tap(tmpIcon);
    assertTrue(popupShows("Remove this login from your profile?\nLinked to kept@example.com."));
    tapInPopup(tmpActivity.getString(R.string.button_remove));
    // The wait ends only when both the result popup shows and the row has gone back to its
    // unlinked message.
    run(() -> popupWith(R.id.popup_actions) != null && shows(tmpActivity, tmpActivity.getString(R.string.edit_profile_connection_email_message)), 2000);
    assertTrue(popupShows("This login is removed from your profile:\nLinked to kept@example.com."));
    assertTrue(shows(tmpActivity, tmpActivity.getString(R.string.edit_profile_connection_email_message)));
    // The server's account keeps no address after the removal.
    assertNull(theReturning.theEmail);
  }

  @Test
  @Config(application = ReturningPlayerApplication.class)
  public void guestSwitchesToSignInWithItsLinkedEmailThenChangesItsAddress() throws Exception
  {
    linkEmail();
    FragmentActivity tmpActivity = openAccountScreen();
    tapText(tmpActivity, scrolled(tmpActivity, tmpActivity.getString(R.string.edit_profile_connection_email_linked_message, "kept@example.com")));
    run(() -> false, 50);
    // A wrong password gets the code's popup; the right one switches.
    typeInRow(tmpActivity, scrolled(tmpActivity, tmpActivity.getString(R.string.form_placeholder_password)), "wrong");
    tapText(tmpActivity, scrolled(tmpActivity, tmpActivity.getString(R.string.edit_profile_button_activate_connection)));
    run(() -> popupWith(R.id.popup_actions) != null, 2000);
    // The wrong password's popup is found by its title before its text is checked.
    tapInPopup(tmpActivity.getString(R.string.error_invalid_password_title));
    assertTrue(popupShows("The password for your linked e-mail address kept@example.com is not correct."));
    tapInPopup(tmpActivity.getString(R.string.button_okay));
    typeInRow(tmpActivity, scrolled(tmpActivity, tmpActivity.getString(R.string.form_placeholder_password)), "kept secret");
    tapText(tmpActivity, scrolled(tmpActivity, tmpActivity.getString(R.string.edit_profile_button_activate_connection)));
    run(() -> popupWith(R.id.popup_actions) != null, 2000);
    tapInPopup(tmpActivity.getString(R.string.popup_profile_auth_primary_title));
    assertTrue(User.getInstance().theAuthenticator instanceof EmailAuthenticator);
    // After the switch, the app's authenticator is an e-mail one for the linked address.
    assertEquals("kept@example.com", ((EmailAuthenticator) User.getInstance().theAuthenticator).theEmail);

    // Signed in by e-mail, the form changes the address (another account's is refused) and the password.
    theServer.command(null, "account/registerEmail", new JSONObject().put("e", "taken@example.com").put("n", "Taker"));
    tapInPopup(tmpActivity.getString(R.string.button_alright));
    run(() -> shows(tmpActivity, tmpActivity.getString(R.string.edit_profile_connection_email_title)), 2000);
    tapText(tmpActivity, scrolled(tmpActivity, tmpActivity.getString(R.string.edit_profile_connection_email_linked_message, "kept@example.com")));
    run(() -> false, 50);
    // The first pass must fail and the second succeed; each pass fills all four rows again, so the
    // second does not depend on what the first left in them.
    for(String tmpAddress : new String[] {"taken@example.com", "moved@example.com"})
    {
      typeInRow(tmpActivity, scrolled(tmpActivity, tmpActivity.getString(R.string.edit_profile_email_email1)), tmpAddress);
      typeInRow(tmpActivity, scrolled(tmpActivity, tmpActivity.getString(R.string.edit_profile_email_email2)), tmpAddress);
      typeInRow(tmpActivity, scrolled(tmpActivity, tmpActivity.getString(R.string.edit_profile_email_password1)), "new secret");
      typeInRow(tmpActivity, scrolled(tmpActivity, tmpActivity.getString(R.string.edit_profile_email_password2)), "new secret");
      tapText(tmpActivity, scrolled(tmpActivity, tmpActivity.getString(R.string.button_save_changes)));
      run(() -> popupWith(R.id.popup_actions) != null, 2000);
      tapInPopup(tmpActivity.getString(tmpAddress.startsWith("taken") ? R.string.error_already_exists_title : R.string.edit_profile_email_edit_success_title));
      assertTrue(!tmpAddress.startsWith("taken") || popupShows("taken@example.com is already used by another account."));
      tapInPopup(tmpActivity.getString(tmpAddress.startsWith("taken") ? R.string.button_okay : R.string.button_alright));
    }
    // Only the second address reaches the server's account.
    assertEquals("moved@example.com", theReturning.theEmail);

    // Only the address changes, the password rows left empty: the session's continue still signs in with the stored password.
    run(() -> shows(tmpActivity, tmpActivity.getString(R.string.edit_profile_connection_email_title)), 2000);
    // The row now shows the moved address, so it is found by that text.
    tapText(tmpActivity, scrolled(tmpActivity, tmpActivity.getString(R.string.edit_profile_connection_email_linked_message, "moved@example.com")));
    run(() -> false, 50);
    typeInRow(tmpActivity, scrolled(tmpActivity, tmpActivity.getString(R.string.edit_profile_email_email1)), "again@example.com");
    typeInRow(tmpActivity, scrolled(tmpActivity, tmpActivity.getString(R.string.edit_profile_email_email2)), "again@example.com");
    tapText(tmpActivity, scrolled(tmpActivity, tmpActivity.getString(R.string.button_save_changes)));
    run(() -> popupWith(R.id.popup_actions) != null, 2000);
    tapInPopup(tmpActivity.getString(R.string.edit_profile_email_edit_success_title));
    tapInPopup(tmpActivity.getString(R.string.button_alright));
    run(() -> false, 50);
    // The restore-session path is taken again to prove the stored password still signs in after an
    // address-only change.
    tapNavigation(tmpActivity);
    run(() -> false, 50);
    tapText(tmpActivity, tmpActivity.getString(R.string.welcome_restore_session_title, "Keeper"));
    run(() -> false, 50);
    tap(tmpActivity, R.id.button_login);
    run(() -> shadowOf(tmpActivity).peekNextStartedActivity() != null, 2000);
    FragmentActivity tmpAgain = follow(tmpActivity, null);
    // Continuing the session lands on the overview, so the change left the stored sign-in usable.
    assertEquals(R.id.overview_fragment, AppStartTest.destination(tmpAgain));

    // Logged out, the player signs in with the new address and password.
    run(() -> false, 50);
    // logOut ends on the welcome screen, found by the player's name "Keeper".
    FragmentActivity tmpWelcome = logOut(tmpAgain, "Keeper");
    // This device never showed the returning player the tutorial: it opens first.
    skipTutorial(tmpWelcome);
    // The e-mail login form is reached in two taps: the e-mail connection, then its login choice.
    tap(tmpWelcome, R.id.button_connect_email);
    run(() -> false, 20);
    tap(tmpWelcome, R.id.button_email_login);
    run(() -> false, 20);
    type(tmpWelcome, R.id.input_email, "again@example.com");
    type(tmpWelcome, R.id.input_password, "new secret");
    tap(tmpWelcome, R.id.button_login);
    run(() -> shadowOf(tmpWelcome).peekNextStartedActivity() != null, 2000);
    assertEquals(R.id.overview_fragment, AppStartTest.destination(follow(tmpWelcome, null)));
    // The new address and password sign in to the same account, not a new one.
    assertEquals(theReturning.theId, ((UserInfo) User.getInstance().theUserInfo).theUserId);
  }

  /**
   * Runs without ReturningPlayerApplication, so the app starts on the welcome screen with no
   * stored player.
   */
  @Test
  public void deletedAccountNoLongerResumes() throws Exception
  {
    // A new player, as a guest.
    ActivityController<? extends FragmentActivity> tmpWelcome = AppStartTest.start();
    skipTutorial(tmpWelcome.get());
    tap(tmpWelcome.get(), R.id.button_connect_guest);
    tapInPopup(tmpWelcome.get().getString(R.string.button_create_guest));
    answerAge(tmpWelcome.get());
    // The welcome controller is passed on so follow can move from it to the overview.
    FragmentActivity tmpOverview = follow(tmpWelcome.get(), tmpWelcome);
    startFromTheWelcomePopup(tmpOverview);
    // The server's account and its token are taken while they exist; after deletion getAccount no
    // longer finds it.
    Account tmpAccount = theServer.getAccount(((UserInfo) User.getInstance().theUserInfo).theUserId);
    String tmpToken = tmpAccount.theToken;

    tapNavigation(tmpOverview);
    run(() -> false, 50);
    tapText(tmpOverview, tmpOverview.getString(R.string.edit_profile_title));
    run(() -> false, 50);
    // A guest's account screen offers deletion on its action button.
    assertEquals(tmpOverview.getString(R.string.button_delete_profile), ((TextView) tmpOverview.findViewById(R.id.button_action)).getText().toString());
    tap(tmpOverview, R.id.button_action);
    tapInPopup(tmpOverview.getString(R.string.button_yes_please));
    // Deletion asks twice; the wait ends when the second popup, which carries the delete word,
    // shows.
    run(() -> popupWith(R.id.popup_actions) != null && popupShows(tmpOverview.getString(R.string.button_delete_profile)), 2000);
    tapInPopup(tmpOverview.getString(R.string.button_delete_profile));
    run(() -> shadowOf(tmpOverview).peekNextStartedActivity() != null, 2000);
    FragmentActivity tmpWelcomeAgain = follow(tmpOverview, null);
    // After deletion the app goes back to the welcome screen.
    assertEquals(R.id.welcome_fragment, AppStartTest.destination(tmpWelcomeAgain));
    assertNull(theServer.getAccount(tmpAccount.theId));
    JSONObject tmpResume = theServer.command(null, "account/resume", new JSONObject().put("tkn", tmpToken));
    // Resuming with the old token directly on the server fails, with ":(" as its result.
    assertEquals(":(", tmpResume.getString("result"));
  }

  /** Scrolls the screen's list until its row that shows the text lies in the window, as a player does before a tap. */
  private static String scrolled(FragmentActivity pActivity, String pText)
  {
    // The row found is not used; the call is made only for its scrolling.
    row(pActivity, pText);
    return pText;
  }

  /** Settings, then the account screen, with the sign-ins loaded in its private part. */
  private static FragmentActivity openAccountScreen() throws Exception
  {
    FragmentActivity tmpActivity = AppStartTest.start().get();
    // The settings are opened only once signed in, since the account screen loads the sign-ins
    // from the server.
    run(() -> ((RemoteUser) User.getInstance().theRemoteUser).isAuthenticated(), 2000);
    tapNavigation(tmpActivity);
    run(() -> false, 50);
    tapText(tmpActivity, tmpActivity.getString(R.string.edit_profile_title));
    // The e-mail connection title shows only once the sign-ins have loaded, so the test waits for
    // it.
    run(() -> shows(tmpActivity, tmpActivity.getString(R.string.edit_profile_connection_email_title)), 2000);
    // A failed load would show its own line, and the tests would then act on a screen without the
    // sign-in rows.
    assertFalse(shows(tmpActivity, tmpActivity.getString(R.string.line_failed_to_load)));
    return tmpActivity;
  }

  /** The returning guest's account with an e-mail linked earlier, on another device. */
  private static void linkEmail() throws Exception
  {
    // The password goes to the server in the form EmailAuthenticator.convertPassword gives it, so
    // the "kept secret" typed later in the app matches what the server keeps.
    theServer.command(theReturning, "user/linkEmail", new JSONObject().put("e", "kept@example.com")
        .put("ep", EmailAuthenticator.convertPassword("kept secret", 3)));
  }
}
