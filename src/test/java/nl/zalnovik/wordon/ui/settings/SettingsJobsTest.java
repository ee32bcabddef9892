package nl.zalnovik.wordon.ui.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static nl.zalnovik.wordon.ui.profile.Screens.popup;
import static nl.zalnovik.wordon.ui.profile.Screens.popupsWith;
import static nl.zalnovik.wordon.ui.profile.Screens.row;
import static nl.zalnovik.wordon.ui.profile.Screens.settle;
import static nl.zalnovik.wordon.ui.profile.Screens.tap;
import static nl.zalnovik.wordon.ui.profile.Screens.text;
import static nl.zalnovik.wordon.ui.profile.Screens.texts;
import static nl.zalnovik.wordon.ui.profile.Screens.waitUntil;

import air.com.flaregames.wordon.R;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Locale;

import javax.imageio.ImageIO;

import nl.zalnovik.wordon.AppProcessRunner;
import nl.zalnovik.wordon.Application;
import nl.zalnovik.wordon.AppStartTest;
import nl.zalnovik.wordon.Language;
import nl.zalnovik.wordon.ReturningPlayerApplication;
import nl.zalnovik.wordon.StandInJobs;
import nl.zalnovik.wordon.game.WordList;
import nl.zalnovik.wordon.game.tile.TileView;
import nl.zalnovik.wordon.notifications.NotificationManager;
import nl.zalnovik.wordon.notifications.services.FirebaseMessagingService;
import nl.zalnovik.wordon.standin.Players;
import nl.zalnovik.wordon.standin.StandInServer.Account;
import nl.zalnovik.wordon.ui.OverviewActivity;
import nl.zalnovik.wordon.ui.profile.Screens;
import nl.zalnovik.wordon.user.RemoteUser;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.utils.Util;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The settings' profile edit, language, inbox and notifications switch, and the word of the day the overview shows, from the returning player's start. */
@RunWith(AppProcessRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = ReturningPlayerApplication.class, qualifiers = "w411dp-h891dp")
public class SettingsJobsTest extends StandInJobs
{
  static Account theMe;
  static Account theOther;

  @BeforeClass
  public static void accounts() throws Exception
  {
    theMe = AppStartTest.returning(theServer, "Returning", 13);
    theMe.theEmail = "returning@example.org";
    System.setProperty("wordon.returning.email", theMe.theEmail);
    theOther = theServer.addAccount("Other", 13);
  }

  /**
   * The player leaves, and the app starts again in a process of its own: it loads the stored user afresh (as for a
   * returning player, ReturningPlayerApplication) and its notification settings, and signs in.
   */
  static FragmentActivity startAgain(ActivityController<? extends FragmentActivity> pController) throws Exception
  {
    pController.pause().stop().destroy();
    waitUntil(() -> Application.theIsSuspended, 2000);
    ((RemoteUser) User.getInstance().theRemoteUser).theProtocol.setDelegate(null);
    User.theInstance = null;
    NotificationManager.theInstance = null;
    RuntimeEnvironment.getApplication().onCreate();
    FragmentActivity tmpAgain = AppStartTest.launch().get();
    waitUntil(() -> ((RemoteUser) User.getInstance().theRemoteUser).isAuthenticated(), 10000);
    settle(500);
    return tmpAgain;
  }

  /**
   * The device's push token as Play services leaves it: in the messaging library's store (beside its no-backup
   * mark, without which the library takes the store for restored and clears it), which getToken answers from.
   */
  static void deviceToken(String pToken) throws Exception
  {
    Context tmpContext = RuntimeEnvironment.getApplication();
    new File(tmpContext.getNoBackupFilesDir(), "com.google.android.gms.appid-no-backup").createNewFile();
    String tmpVersion = "" + tmpContext.getPackageManager().getPackageInfo(tmpContext.getPackageName(), 0).versionCode;
    tmpContext.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit().putString("|T|" + tmpContext.getString(R.string.gcm_defaultSenderId) + "|*",
        new JSONObject().put("token", pToken).put("appVersion", tmpVersion).put("timestamp", System.currentTimeMillis()).toString()).commit();
  }

  /** Opens the settings' entry with the text. */
  static void openSetting(FragmentActivity pActivity, String pEntry) throws Exception
  {
    tap(pActivity.findViewById(R.id.action_settings));
    tap(row(pActivity, pEntry));
  }

  @Test
  @Config(application = ReturningEmailPlayerApplication.class)
  public void newNameAndAvatarShowAfterSaving() throws Exception
  {
    FragmentActivity tmpActivity = Screens.startSignedIn().get();
    openSetting(tmpActivity, "Edit profile");
    assertNotNull(text(tmpActivity.findViewById(R.id.appbar), "Edit profile"));
    EditText tmpName = tmpActivity.findViewById(R.id.list_item_input);
    assertEquals("Returning", tmpName.getText().toString());

    // An empty name is refused.
    tmpName.setText("");
    tap(text(tmpActivity, tmpActivity.getString(R.string.button_save_changes)));
    waitUntil(() -> popupsWith(tmpActivity.getString(R.string.error_invalid_displayname_title)) > 0, 5000);
    assertEquals(1, popupsWith(tmpActivity.getString(R.string.error_invalid_displayname_title)));
    assertEquals("Returning", theMe.theName);
    tap(text(popup().getWindow().getDecorView(), tmpActivity.getString(R.string.button_okay)));

    // A new name, and a picture from the gallery.
    tmpName.setText("Renamed");
    File tmpPicture = File.createTempFile("avatar", ".jpg");
    tmpPicture.deleteOnExit();
    ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", tmpPicture);
    tap(row(tmpActivity, tmpActivity.getString(R.string.edit_profile_picture)));
    Intent tmpChooser = shadowOf(tmpActivity).getNextStartedActivityForResult().intent;
    shadowOf(tmpActivity).receiveResult(tmpChooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(tmpPicture)));
    settle(300);
    tap(text(tmpActivity, tmpActivity.getString(R.string.button_save_changes)));
    waitUntil(() -> popupsWith(tmpActivity.getString(R.string.popup_profile_saved_title)) > 0, 10000);
    assertEquals(1, popupsWith(tmpActivity.getString(R.string.popup_profile_saved_title)));
    assertEquals("Renamed", theMe.theName);
    assertEquals("Renamed", User.getInstance().theUserInfo.theDisplayName);
    // The picture is where the app loads avatars from.
    byte[] tmpAvatar = theServer.theAvatars.get(theMe.theId);
    assertNotNull(tmpAvatar);
    try(InputStream tmpInput = new URL(Util.getAvatarUrl(theMe.theId, "small")).openStream())
    {
      assertArrayEquals(tmpAvatar, tmpInput.readAllBytes());
    }

    // Closing the message leaves the screen; opened again, it shows the new name.
    tap(popup().findViewById(R.id.button_close));
    tap(row(tmpActivity, tmpActivity.getString(R.string.edit_profile_title)));
    EditText tmpAgain = tmpActivity.findViewById(R.id.list_item_input);
    assertEquals("Renamed", tmpAgain.getText().toString());

    // A second change has its price in stars: the popup asks it; the player has too few, and the quick purchase
    // offers stars for coins; once they are bought, the name changes.
    int tmpCoins = theMe.theCoins;
    int tmpStars = theMe.theStars;
    int tmpCost = theServer.theAppParams.getInt("namechange_cost");
    JSONObject tmpOffer = theServer.shopItem(theServer.theAppParams.getString("itemid_quickpurchase_stars_for_coins"));
    // The button shows the price after the currency's icon (a space that the icon covers).
    String tmpPay = tmpActivity.getString(R.string.button_confirm_payment, "  " + tmpCost);
    String tmpTooFew = tmpActivity.getString(R.string.quickpurchase_message_generic_shop, tmpActivity.getString(R.string.feature_name_change), tmpCost);
    tmpAgain.setText("Twice");
    tap(text(tmpActivity, tmpActivity.getString(R.string.button_save_changes)));
    waitUntil(() -> popupsWith(tmpPay) > 0, 5000);
    assertEquals("Renamed", theMe.theName);
    tap(text(popup().getWindow().getDecorView(), tmpPay));
    waitUntil(() -> popupsWith(tmpTooFew) > 0, 5000);
    assertEquals(1, popupsWith(tmpTooFew));
    assertEquals("Renamed", theMe.theName);
    tap(popup().findViewById(R.id.button_action));
    waitUntil(() -> popupsWith(tmpActivity.getString(R.string.popup_profile_saved_title)) > 0, 5000);
    assertEquals("Twice", theMe.theName);
    assertEquals(tmpCoins - tmpOffer.getInt("p"), theMe.theCoins);
    assertEquals(tmpStars + tmpOffer.getJSONObject("v").getInt("s") - tmpCost, theMe.theStars);
    assertNotNull(text(tmpActivity, "" + theMe.theCoins));
  }

  @Test
  public void aChosenLanguageIsTheDictionaryOfTheNextStart() throws Exception
  {
    Locale tmpDevice = Locale.getDefault();
    ActivityController<? extends FragmentActivity> tmpController = Screens.startSignedIn();
    FragmentActivity tmpActivity = tmpController.get();
    openSetting(tmpActivity, tmpActivity.getString(R.string.line_select_language));
    Dialog tmpPopup = popup();
    // The player swipes the flags to the Dutch one (the picker's adapter has a padding item before them) and saves it.
    RecyclerView tmpFlags = tmpPopup.findViewById(R.id.popup_list);
    tap(nl.zalnovik.wordon.ui.Screens.scrollTo(tmpFlags, Arrays.asList(Language.Id.allValues).indexOf(Language.Id.Dutch) + 1));
    assertEquals(Language.Id.Dutch.getDescription(), ((TextView) tmpPopup.findViewById(R.id.popup_list_label)).getText().toString());
    tap(tmpPopup.findViewById(R.id.button_save));
    settle(500);

    // The app starts again in the device's locale; with no dictionary saved, the dictionary is the chosen language's.
    Locale.setDefault(tmpDevice);
    FragmentActivity tmpAgain = startAgain(tmpController);
    openSetting(tmpAgain, tmpAgain.getString(R.string.line_select_dictionary));
    assertEquals(WordList.DictionaryId.Dutch.getDescription(), ((TextView) popup().findViewById(R.id.popup_list_label)).getText().toString());
  }

  @Test
  public void inboxShowsEachMessageOnceAfterASecondLogin() throws Exception
  {
    theServer.command(theOther, "user/sendGift", new JSONObject().put("rid", theMe.theId).put("item", "gift_hint"));
    FragmentActivity tmpActivity = Screens.startSignedIn().get();
    openSetting(tmpActivity, tmpActivity.getString(R.string.settings_inbox));
    assertEquals(1, texts(tmpActivity.getWindow().getDecorView(), "Other sent you Hint").size());
    tmpActivity.getOnBackPressedDispatcher().onBackPressed();
    settle(300);

    // A second gift comes while the player is online.
    theServer.command(theOther, "user/sendGift", new JSONObject().put("rid", theMe.theId).put("item", "gift_swap"));
    settle(500);

    // The player logs in again (restore session): the login's inbox holds both messages.
    tap(row(tmpActivity, tmpActivity.getString(R.string.welcome_restore_session_title, theMe.theName)));
    tap(tmpActivity.findViewById(R.id.button_login));
    waitUntil(() -> shadowOf(tmpActivity).peekNextStartedActivity() != null, 10000);
    FragmentActivity tmpOverview = Robolectric.buildActivity(OverviewActivity.class, shadowOf(tmpActivity).getNextStartedActivity()).setup().get();
    settle(500);
    openSetting(tmpOverview, tmpOverview.getString(R.string.settings_inbox));
    assertEquals(1, texts(tmpOverview.getWindow().getDecorView(), "Other sent you Hint").size());
    assertEquals(1, texts(tmpOverview.getWindow().getDecorView(), "Other sent you Swap").size());
  }

  @Test
  public void wordOfTheDayShowsOnTheOverviewUntilTheSettingsHideIt() throws Exception
  {
    FragmentActivity tmpActivity = Screens.startSignedIn().get();
    String tmpLabel = tmpActivity.getString(R.string.settings_word_of_the_day);
    settle(2000);
    ViewGroup tmpTiles = row(tmpActivity, tmpLabel).findViewById(R.id.container);
    StringBuilder tmpWord = new StringBuilder();
    for(int i = 0; i < tmpTiles.getChildCount(); i++)
    {
      tmpWord.append(((TileView) tmpTiles.getChildAt(i)).getTile().theSymbol.theCleanSymbol);
    }
    assertEquals(Players.wordOfTheDay(System.currentTimeMillis()), tmpWord.toString());

    // The settings' switch hides it.
    tap(tmpActivity.findViewById(R.id.action_settings));
    tap(row(tmpActivity, tmpLabel).findViewById(R.id.list_item_switch));
    tmpActivity.getOnBackPressedDispatcher().onBackPressed();
    settle(500);
    assertNull(text(tmpActivity, tmpLabel));
  }

  @Test
  public void notificationsTurnedOffClearTheDeviceTokenAtTheServerAndTurnedOnAfterARestartSendIt() throws Exception
  {
    // The player allowed notifications on this device, which holds its push token: the app sends it at sign-in.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    deviceToken("token-1");
    ActivityController<? extends FragmentActivity> tmpController = Screens.startSignedIn();
    waitUntil(() -> "token-1".equals(theMe.theDeviceToken), 5000);
    assertEquals("token-1", theMe.theDeviceToken);
    FragmentActivity tmpActivity = tmpController.get();
    tap(tmpActivity.findViewById(R.id.action_settings));
    assertNotNull(row(tmpActivity, tmpActivity.getString(R.string.settings_messages_header)));
    assertTrue(notificationsSwitch(tmpActivity).isChecked());
    tap(notificationsSwitch(tmpActivity));
    waitUntil(() -> "".equals(theMe.theDeviceToken), 5000);
    assertEquals("", theMe.theDeviceToken);

    // After a restart, the player turns them on again: the device's token reaches the server again.
    FragmentActivity tmpAgain = startAgain(tmpController);
    tap(tmpAgain.findViewById(R.id.action_settings));
    assertFalse(notificationsSwitch(tmpAgain).isChecked());
    tap(notificationsSwitch(tmpAgain));
    waitUntil(() -> "token-1".equals(theMe.theDeviceToken), 5000);
    assertEquals("token-1", theMe.theDeviceToken);

    // Turned off again, a token the messaging library renews is not sent.
    tap(notificationsSwitch(tmpAgain));
    waitUntil(() -> "".equals(theMe.theDeviceToken), 5000);
    deviceToken("token-2");
    Robolectric.buildService(FirebaseMessagingService.class).create().get().handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-2"));
    waitUntil(() -> !"".equals(theMe.theDeviceToken), 1000);
    assertEquals("", theMe.theDeviceToken);
  }

  @Test
  public void notificationsAllowedAtTheirFirstQuestionSendTheDeviceToken() throws Exception
  {
    // The device holds a push token, but the player has not allowed notifications yet: turned on, the app asks first.
    theMe.theDeviceToken = "";
    deviceToken("token-1");
    FragmentActivity tmpActivity = Screens.startSignedIn().get();
    tap(tmpActivity.findViewById(R.id.action_settings));
    assertFalse(notificationsSwitch(tmpActivity).isChecked());
    tap(notificationsSwitch(tmpActivity));
    assertEquals(1, popupsWith(tmpActivity.getString(R.string.popup_enable_notifications_title)));
    tap(text(popup().getWindow().getDecorView(), tmpActivity.getString(R.string.button_yeah)));
    waitUntil(() -> "token-1".equals(theMe.theDeviceToken), 5000);
    assertEquals("token-1", theMe.theDeviceToken);
  }

  static SwitchCompat notificationsSwitch(FragmentActivity pActivity)
  {
    return row(pActivity, pActivity.getString(R.string.settings_notifications)).findViewById(R.id.list_item_switch);
  }
}
