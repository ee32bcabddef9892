package nl.zalnovik.wordon.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static nl.zalnovik.wordon.ui.profile.Screens.popup;
import static nl.zalnovik.wordon.ui.profile.Screens.popupsWith;
import static nl.zalnovik.wordon.ui.profile.Screens.row;
import static nl.zalnovik.wordon.ui.profile.Screens.settle;
import static nl.zalnovik.wordon.ui.profile.Screens.tap;
import static nl.zalnovik.wordon.ui.profile.Screens.text;
import static nl.zalnovik.wordon.ui.profile.Screens.waitUntil;

import air.com.flaregames.wordon.R;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.Collections;

import nl.zalnovik.wordon.AppProcessRunner;
import nl.zalnovik.wordon.AppStartTest;
import nl.zalnovik.wordon.ReturningPlayerApplication;
import nl.zalnovik.wordon.StandInJobs;
import nl.zalnovik.wordon.social.FriendService;
import nl.zalnovik.wordon.social.Social;
import nl.zalnovik.wordon.standin.Players;
import nl.zalnovik.wordon.standin.StandInServer.Account;
import nl.zalnovik.wordon.user.RemoteUser;
import nl.zalnovik.wordon.user.User;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

/**
 * Another player's profile, its gift, report and block, from the returning player's start. The
 * overview shows no other player's avatar until games or friends do: the player blocked Other in an
 * earlier session, and the settings' block list shows Other's avatar, which opens the profile.
 */
@RunWith(AppProcessRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = ReturningPlayerApplication.class, qualifiers = "w411dp-h891dp")
public class ProfileJobsTest extends StandInJobs
{
  static Account theMe;
  static Account theOther;

  @BeforeClass
  public static void accounts() throws Exception
  {
    theMe = AppStartTest.returning(theServer, "Returning", 13);
    theOther = theServer.addAccount("Other", 13);
    theServer.command(theMe, "user/block", new JSONObject().put("id", theOther.theId));
  }

  /** Overview, settings, the block list, Other's avatar: Other's profile, once it has loaded. */
  static FragmentActivity openOthersProfile() throws Exception
  {
    return openOthersProfile(Screens.startSignedIn().get());
  }

  static FragmentActivity openOthersProfile(FragmentActivity pActivity) throws Exception
  {
    tap(pActivity.findViewById(R.id.action_settings));
    tap(row(pActivity, pActivity.getString(R.string.settings_block_list)));
    tap(row(pActivity, "Other").findViewById(R.id.avatar_image));
    waitUntil(() -> text(pActivity, pActivity.getString(R.string.profile_report)) != null, 5000);
    return pActivity;
  }

  @Test
  public void profileShowsTheFiguresTheServerKeeps() throws Exception
  {
    theOther.theStats.put("ngw", 3).put("ngl", 1).put("nwg", 120).put("swb", "OCEAN").put("nws", 14);
    FragmentActivity tmpActivity = openOthersProfile();

    assertNotNull(text(tmpActivity.findViewById(R.id.appbar), "Other"));
    assertNotNull(text(tmpActivity, tmpActivity.getString(R.string.profile_games, 3, 1, 0)));
    assertNotNull(text(tmpActivity, tmpActivity.getString(R.string.profile_best_game, 120)));
    assertNotNull(text(tmpActivity, tmpActivity.getString(R.string.profile_best_word, "OCEAN", 14)));
    // What the server keeps nothing of counts 0.
    assertNotNull(text(tmpActivity, tmpActivity.getString(R.string.profile_versus_score, 0, 0, 0)));
    assertNotNull(text(tmpActivity, tmpActivity.getString(R.string.profile_battles, 0, 0)));
    // Another player's profile offers the game and battle invites (the gift, block and report have their tests).
    assertTrue(tmpActivity.findViewById(R.id.button_versus).isShown());
    assertTrue(tmpActivity.findViewById(R.id.button_battle).isShown());
  }

  /** The player leaves the app (Home) and comes back: the next request's new connection resumes the session. */
  @Test
  public void afterLeavingTheAppTheSessionResumes() throws Exception
  {
    ActivityController<? extends FragmentActivity> tmpController = Screens.startSignedIn();
    tmpController.pause().stop();
    settle(1000);
    tmpController.start().resume();
    FragmentActivity tmpActivity = openOthersProfile(tmpController.get());

    assertNotNull(text(tmpActivity.findViewById(R.id.appbar), "Other"));
    assertTrue(((RemoteUser) User.getInstance().theRemoteUser).isAuthenticated());
    waitUntil(() -> ((FriendService) Social.getInstance().theFriends).theIsConnectedFlag, 5000);
    assertTrue(((FriendService) Social.getInstance().theFriends).theIsConnectedFlag);
  }

  @Test
  public void giftCostsTheSenderItsPriceAndReachesTheReceiver() throws Exception
  {
    FragmentActivity tmpActivity = openOthersProfile();
    int tmpCoins = theMe.theCoins;
    nl.zalnovik.wordon.ui.Screens.assertWord(tmpActivity.findViewById(R.id.button_gift), R.string.button_send_gift);
    tap(tmpActivity.findViewById(R.id.button_gift));
    Dialog tmpGifts = popup();
    // The slots show the shop's items of the app parameters' gift ids.
    assertNotNull(text(tmpGifts.findViewById(R.id.gift_item_1), "Hint"));
    assertNotNull(text(tmpGifts.findViewById(R.id.gift_item_2), "Swap"));

    tap(tmpGifts.findViewById(R.id.gift_item_1));
    waitUntil(() -> !tmpGifts.isShowing(), 5000);
    assertFalse(tmpGifts.isShowing());
    assertEquals(tmpCoins - 20, theMe.theCoins);
    assertEquals(Integer.valueOf(1), theOther.theItems.get("gift_hint"));
    // The app applies the answer's inventory: the overview's bar shows the coins left.
    tmpActivity.getOnBackPressedDispatcher().onBackPressed();
    settle(300);
    tmpActivity.getOnBackPressedDispatcher().onBackPressed();
    settle(300);
    tmpActivity.getOnBackPressedDispatcher().onBackPressed();
    settle(300);
    assertEquals("" + (tmpCoins - 20), ((TextView) tmpActivity.findViewById(R.id.button_coins)).getText().toString());
  }

  @Test
  public void reportIsSentOnceAReasonIsChosen() throws Exception
  {
    FragmentActivity tmpActivity = openOthersProfile();
    tap(row(tmpActivity, tmpActivity.getString(R.string.profile_report)));
    Dialog tmpReport = popup();
    assertNotNull(text(tmpReport.getWindow().getDecorView(), tmpActivity.getString(R.string.popup_report_title, "Other")));
    assertFalse(tmpReport.findViewById(R.id.button_continue).isEnabled());

    // The reason is picked by its word.
    tap((View) text(tmpReport.getWindow().getDecorView(), tmpActivity.getString(R.string.popup_report_chat)).getParent());
    assertTrue(tmpReport.findViewById(R.id.button_continue).isEnabled());
    tap(tmpReport.findViewById(R.id.button_continue));
    waitUntil(() -> popupsWith(tmpActivity.getString(R.string.popup_report_sent_title, "Other")) == 1, 5000);
    assertEquals(1, popupsWith(tmpActivity.getString(R.string.popup_report_sent_title, "Other")));
    assertEquals(1, Players.of(theServer).reports(theMe).size());
    assertEquals(theOther.theId, Players.of(theServer).reports(theMe).get(0).optString("id"));
  }

  @Test
  public void blockAndUnblockEachSendOneRequest() throws Exception
  {
    FragmentActivity tmpActivity = openOthersProfile();
    SwitchCompat tmpSwitch = row(tmpActivity, tmpActivity.getString(R.string.profile_block)).findViewById(R.id.list_item_switch);
    assertTrue(tmpSwitch.isChecked());
    String tmpFailed = tmpActivity.getString(R.string.profile_block_failed_title);

    // Another device of the player unblocked Other first: the unblock is refused once, and the switch shows the list as the app has it.
    theServer.command(theMe, "user/unblock", new JSONObject().put("id", theOther.theId));
    tap(tmpSwitch);
    waitUntil(() -> popupsWith(tmpFailed) > 0, 5000);
    settle(500);
    assertEquals(1, popupsWith(tmpFailed));
    assertTrue(tmpSwitch.isChecked());
    tap(text(popup().getWindow().getDecorView(), tmpActivity.getString(R.string.button_okay)));

    // That device blocks Other again; now this one unblocks, then blocks: one request each.
    theServer.command(theMe, "user/block", new JSONObject().put("id", theOther.theId));
    tap(tmpSwitch);
    waitUntil(() -> Players.of(theServer).blocked(theMe).isEmpty(), 5000);
    settle(300);
    assertFalse(tmpSwitch.isChecked());
    tap(tmpSwitch);
    waitUntil(() -> !Players.of(theServer).blocked(theMe).isEmpty(), 5000);
    settle(300);
    assertTrue(tmpSwitch.isChecked());
    assertEquals(Collections.singletonList(theOther.theId), Players.of(theServer).blocked(theMe));
    assertEquals(0, popupsWith(tmpFailed));

    // The block list shows Other; its unblock clears the list.
    tmpActivity.getOnBackPressedDispatcher().onBackPressed();
    settle(300);
    tap(row(tmpActivity, "Other"));
    tap(text(popup().getWindow().getDecorView(), tmpActivity.getString(R.string.button_confirm_remove)));
    waitUntil(() -> text(tmpActivity, tmpActivity.getString(R.string.line_nothing_to_display)) != null, 5000);
    assertNull(text(tmpActivity, "Other"));
    assertTrue(Players.of(theServer).blocked(theMe).isEmpty());
  }
}
