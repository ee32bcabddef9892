package nl.zalnovik.wordon.ui.tournament;

import static nl.zalnovik.wordon.ui.Screens.screen;
import static nl.zalnovik.wordon.ui.friends.FriendsJobsTest.closeSuggestions;
import static nl.zalnovik.wordon.ui.friends.FriendsJobsTest.findView;
import static nl.zalnovik.wordon.ui.friends.FriendsJobsTest.search;
import static nl.zalnovik.wordon.ui.friends.FriendsJobsTest.tap;
import static nl.zalnovik.wordon.ui.friends.FriendsJobsTest.tapRow;
import static nl.zalnovik.wordon.ui.friends.FriendsJobsTest.waitForView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.flaregames.wordon.R;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentNavigator;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import nl.zalnovik.wordon.game.GameController;
import nl.zalnovik.wordon.game.TournamentGameController;
import nl.zalnovik.wordon.game.TournamentGameData;
import nl.zalnovik.wordon.game.board.PeekBoardView;
import nl.zalnovik.wordon.list.HBRecyclerView;
import nl.zalnovik.wordon.list.items.ListItemTournamentDetail;

import nl.zalnovik.wordon.AppProcessRunner;
import nl.zalnovik.wordon.AppStartTest;
import nl.zalnovik.wordon.ReturningPlayerApplication;
import nl.zalnovik.wordon.StandInJobs;
import nl.zalnovik.wordon.standin.StandInServer.Account;
import nl.zalnovik.wordon.ui.OverviewActivity;
import nl.zalnovik.wordon.ui.Screens;
import nl.zalnovik.wordon.ui.friends.FriendsJobsTest;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.inventory.Inventory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

/**
 * The tournament jobs from a returning player's start, against the stand-in, with the test acting as
 * the other players: skill tournaments (join, players and ranking, a day against the bot, the reward)
 * and friend tournaments (create, invite, accept and decline, next round, leave, chat).
 */
@RunWith(AppProcessRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = ReturningPlayerApplication.class, qualifiers = "w411dp-h891dp", shadows = Screens.DeviceBroadcasts.class)
public class TournamentJobsTest extends StandInJobs
{
  static Account thePlayer;
  static Account theOther;

  @BeforeClass
  public static void accounts() throws Exception
  {
    thePlayer = AppStartTest.returning(theServer, "Anna", 13);
    theOther = theServer.addAccount("Bert", 13);
  }

  @Test
  public void aSkillTournamentIsJoinedAndShowsItsPlayersAndRanking() throws Exception
  {
    // Another player joined the day's tournament before.
    theServer.command(theOther, "game/joinSkillTournament", new JSONObject().put("d", "en"));
    FragmentActivity tmpActivity = start();
    tournamentsTab(tmpActivity);
    tapRow(tmpActivity, tmpActivity.getString(R.string.overview_tournament_join_skill_title));
    pumpTo(tmpActivity, R.id.join_tournament_fragment);
    // The rules show on the first visit.
    tap(waitForView(tmpActivity, tmpActivity.getString(R.string.button_alright)));
    tap(waitForView(tmpActivity, "Join tournament"));
    pumpTo(tmpActivity, R.id.overview_fragment);
    // The tournament's row, on its first of three days.
    tapRow(tmpActivity, "1/3");
    pumpTo(tmpActivity, R.id.tournament_fragment);
    pump(() -> find(tmpActivity.getWindow().getDecorView(), R.id.label_players_value, "2/10") != null, 5000);
    assertNotNull(find(tmpActivity.getWindow().getDecorView(), R.id.label_players_value, "2/10"));
    View tmpRanking = tmpActivity.findViewById(R.id.list_item_list);
    assertNotNull(FriendsJobsTest.findView(tmpRanking, "Anna"));
    assertNotNull(FriendsJobsTest.findView(tmpRanking, "Bert"));
    assertEquals(2, info(thePlayer).getJSONArray("ul").length());
  }

  @Test
  public void aDayIsPlayedAgainstTheBotAndItsScoreShowsInTheRanking() throws Exception
  {
    // Both joined before; the other player scored 10 today.
    String tmpId = joined(thePlayer);
    joined(theOther);
    scored(theOther, tmpId, 10);
    FragmentActivity tmpActivity = start();
    TournamentGameFragment tmpScreen = todaysGame(tmpActivity);
    TournamentGameController tmpController = tmpScreen.getGameController();
    TournamentGameData tmpGame = tmpScreen.getGameData();
    for(int tmpMoves = 0; !tmpGame.isFinished() && tmpMoves < 60; tmpMoves++)
    {
      // On the player's turn, once the board has shown the bot's move, the player lays the best word.
      pump(() -> tmpGame.isFinished() || tmpGame.isMyTurn() && tmpController.theSolver.theHasResultsFlag
                 && !tmpScreen.theAnimationController.hasAnimation(), 30000);
      if(!tmpGame.isFinished())
      {
        playBestWord(tmpActivity, tmpController);
      }
    }
    assertTrue(tmpGame.isFinished());
    // The score is in: the results button leads back to the day's ranking.
    String tmpResults = tmpActivity.getString(R.string.button_popup_results);
    pump(() -> findView(tmpActivity, tmpResults) != null, 20000);
    tap(findView(tmpActivity, tmpResults));
    pumpTo(tmpActivity, R.id.tournament_detail_fragment);
    String tmpScore = Integer.toString(tmpGame.theYourScore);
    pump(() -> find(tmpActivity.getWindow().getDecorView(), R.id.label_score_value, tmpScore) != null, 5000);
    assertNotNull(find(tmpActivity.getWindow().getDecorView(), R.id.label_score_value, tmpScore));
    assertTrue(tmpGame.theYourScore > 10);
    assertNotNull(find(tmpActivity.getWindow().getDecorView(), R.id.label_rank_value, "1"));
    JSONObject tmpDay = new JSONObject(info(thePlayer).getJSONArray("sl").getString(0));
    assertEquals(tmpGame.theYourScore, tmpDay.getInt("ys"));
    assertEquals(0, tmpDay.getInt("yr"));
  }

  @Test
  public void aDayGamesWordalyzerAndPeekArePaidFromThePlayersCoinsAndRefusedWhenTooFewAreLeft() throws Exception
  {
    joined(thePlayer);
    FragmentActivity tmpActivity = start();
    TournamentGameFragment tmpScreen = todaysGame(tmpActivity);
    TournamentGameController tmpController = tmpScreen.getGameController();
    TournamentGameData tmpGame = tmpScreen.getGameData();
    View tmpPeek = tmpActivity.findViewById(R.id.button_peek);
    pump(() -> tmpPeek.isEnabled() && tmpController.theSolver.theHasResultsFlag, 30000);
    // The day's deal changes with the tournament's start: letters that make no word are discarded.
    for(int tmpMoves = 0; !Screens.layBestWord(tmpActivity, tmpController.theSolver, tmpController.theYourPlayerBoard); tmpMoves++)
    {
      assertTrue(tmpMoves < 10);
      Screens.tap(tmpActivity.findViewById(R.id.button_discard));
      pump(() -> tmpGame.isMyTurn() && tmpController.theSolver.theHasResultsFlag && tmpPeek.isEnabled()
                 && !tmpScreen.theAnimationController.hasAnimation(), 30000);
    }
    // A word laid shows the wordalyzer's box: a tap on it offers the wordalyzer, paid on accepting.
    int tmpCoins = thePlayer.theCoins;
    View tmpBox = tmpScreen.theYourPlayerBoardView.getWordalyzerView();
    pump(() -> tmpBox.getAlpha() == 1f, 5000);
    Screens.touch(tmpBox);
    pump(() -> false, 300);
    tap(Screens.popup().findViewById(R.id.button_action));
    pump(() -> tmpScreen.getGameData().hasActiveWordalyzer(), 5000);
    assertTrue(tmpScreen.getGameData().hasActiveWordalyzer());
    tmpCoins -= theServer.theAppParams.getInt("wordalyzer_tnmt_cost");
    assertEquals(tmpCoins, thePlayer.theCoins);
    Screens.tap(tmpActivity, R.id.button_peek);
    // The bot's board shows, paid with the price the app parameters name; the app shows the coins left.
    pump(() -> tmpScreen.theContainerView.getChildAt(tmpScreen.theContainerView.getChildCount() - 1) instanceof PeekBoardView, 5000);
    assertTrue(tmpScreen.theContainerView.getChildAt(tmpScreen.theContainerView.getChildCount() - 1) instanceof PeekBoardView);
    assertEquals(tmpCoins - theServer.theAppParams.getInt("peek_cost"), thePlayer.theCoins);
    pump(() -> ((Inventory) User.getInstance().theInventory).theCoins == thePlayer.theCoins, 5000);
    assertEquals(thePlayer.theCoins, ((Inventory) User.getInstance().theInventory).theCoins);
    // With too few coins the peek is refused: the app's error shows, and nothing is paid.
    thePlayer.theCoins = 1;
    Screens.tap(tmpActivity, R.id.button_peek);
    pump(() -> Screens.popupTitle(R.string.game_play_error_title), 5000);
    assertTrue(Screens.popupTitle(R.string.game_play_error_title));
    assertEquals("Nothing in your game has changed.", ((TextView) Screens.popup().findViewById(R.id.textview_content)).getText().toString());
    assertEquals(1, thePlayer.theCoins);
  }

  @Test
  public void aFinishedSkillTournamentPaysItsReward() throws Exception
  {
    String tmpId = joined(thePlayer);
    joined(theOther);
    scored(thePlayer, tmpId, 40);
    // The tournament's three days pass.
    theServer.theClockOffset = Duration.ofDays(3).toMillis();
    FragmentActivity tmpActivity = start();
    tournamentsTab(tmpActivity);
    tapRow(tmpActivity, "3/3");
    // A finished tournament shows its results first.
    pumpTo(tmpActivity, R.id.tournament_result_fragment);
    tmpActivity.getOnBackPressedDispatcher().onBackPressed();
    pumpTo(tmpActivity, R.id.tournament_fragment);
    tap(waitForView(tmpActivity, tmpActivity.getString(R.string.tournament_overview_claim_reward)));
    assertNotNull(waitForView(tmpActivity, tmpActivity.getString(R.string.popup_tournament_reward_title, "1")));
    tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_continue));
    tap(waitForView(tmpActivity, tmpActivity.getString(R.string.button_no_thanks)));
    pumpTo(tmpActivity, R.id.overview_fragment);
    // First place: its coins and a gold medal.
    assertEquals(600, thePlayer.theCoins);
    assertEquals("600", ((TextView) tmpActivity.findViewById(R.id.button_coins)).getText().toString());
    assertEquals("1", ((TextView) tmpActivity.findViewById(R.id.trophy_first_label)).getText().toString());
    // Each count stands beside its own trophy: gold, silver, bronze and other told apart.
    int[] tmpTrophies = {R.id.trophy_first_image, R.id.trophy_first_label, R.id.trophy_second_image, R.id.trophy_second_label,
                         R.id.trophy_third_image, R.id.trophy_third_label, R.id.trophy_other_image, R.id.trophy_other_label};
    for(int i = 0; i < 8; i += 2)
    {
      ImageView tmpTrophy = tmpActivity.findViewById(tmpTrophies[i]);
      View tmpCount = tmpActivity.findViewById(tmpTrophies[i + 1]);
      assertTrue(tmpCount + " beside its trophy", tmpTrophy.getRight() <= tmpCount.getLeft() && tmpCount.getLeft() < tmpTrophy.getRight() + tmpTrophy.getWidth() && tmpCount.getTop() < tmpTrophy.getBottom());
      for(int j = 0; j < i; j += 2) Screens.assertApart(tmpTrophy.getDrawable(), ((ImageView) tmpActivity.findViewById(tmpTrophies[j])).getDrawable());
    }
    assertEquals(0, theServer.command(thePlayer, "game/overview", new JSONObject()).getJSONObject("overview").getJSONArray("list").length());
  }

  @Test
  public void aFriendTournamentIsCreatedAndOfTheInvitedFriendsOneAcceptsOneDeclines() throws Exception
  {
    Account tmpDeclining = theServer.addAccount("Cleo", 13);
    FragmentActivity tmpActivity = start();
    tournamentsTab(tmpActivity);
    tapRow(tmpActivity, tmpActivity.getString(R.string.overview_tournament_create_casual_title));
    tap(waitForView(tmpActivity, tmpActivity.getString(R.string.button_alright)));
    // A tournament needs a name.
    tap(tmpActivity.findViewById(R.id.button_create_tournament));
    assertNotNull(waitForView(tmpActivity, tmpActivity.getString(R.string.popup_create_tournament_failed_invalid_name_title)));
    tap(waitForView(tmpActivity, tmpActivity.getString(R.string.button_okay)));
    Screens.assertField(tmpActivity.findViewById(R.id.input_tournament_name), null);
    ((EditText) tmpActivity.findViewById(R.id.input_tournament_name)).setText("Cup");
    // The friends to invite, found by name.
    tap(tmpActivity.findViewById(R.id.button_add_friends));
    pumpTo(tmpActivity, R.id.invite_tournament_fragment);
    for(String tmpName : new String[]{"Bert", "Cleo"})
    {
      search(tmpActivity, tmpName);
      tap(((View) waitForView(tmpActivity, tmpName).getParent()).findViewById(R.id.list_item_button));
    }
    tmpActivity.getOnBackPressedDispatcher().onBackPressed();
    pumpTo(tmpActivity, R.id.create_tournament_fragment);
    // The picked friends stand in a row on the form, as wide as the form.
    assertEquals(2, ((HBRecyclerView) ((ViewGroup) tmpActivity.findViewById(R.id.friend_picker)).getChildAt(1)).getAdapter().getItemCount());
    assertTrue(tmpActivity.findViewById(R.id.friend_picker).getWidth() * 2 > ((View) tmpActivity.findViewById(R.id.friend_picker).getParent()).getWidth());
    // Both show side by side, whole inside the window, without a sideways swipe.
    HBRecyclerView tmpPicked = (HBRecyclerView) ((ViewGroup) tmpActivity.findViewById(R.id.friend_picker)).getChildAt(1);
    for(int i = 0; i < 2; i++)
    {
      assertNotNull("picked friend " + i + " shows", tmpPicked.findViewHolderForAdapterPosition(i));
      Screens.assertWhole(tmpPicked.findViewHolderForAdapterPosition(i).itemView);
    }
    tap(tmpActivity.findViewById(R.id.button_create_tournament));
    pumpTo(tmpActivity, R.id.tournament_fragment);
    pump(() -> invites(tmpDeclining).length() == 1 && invites(theOther).length() == 1, 5000);
    JSONObject tmpInvite = invites(theOther).getJSONObject(0);
    assertEquals("Cup", tmpInvite.getString("n"));
    assertEquals(thePlayer.theId, tmpInvite.getJSONObject("u").getString("id"));
    // One friend accepts, the other declines.
    theServer.command(theOther, "game/acceptTournamentInvite", new JSONObject().put("o", tmpInvite.getString("id")));
    theServer.command(tmpDeclining, "game/declineTournamentInvite", new JSONObject().put("o", tmpInvite.getString("id")));
    pump(() -> find(tmpActivity.getWindow().getDecorView(), R.id.label_players_value, "2/6") != null, 5000);
    assertNotNull(find(tmpActivity.getWindow().getDecorView(), R.id.label_players_value, "2/6"));
    View tmpRanking = tmpActivity.findViewById(R.id.list_item_list);
    assertNotNull(FriendsJobsTest.findView(tmpRanking, "Bert"));
    assertNull(FriendsJobsTest.findView(tmpRanking, "Cleo"));
    assertEquals(0, invites(tmpDeclining).length());
    assertEquals(0, invites(theOther).length());
    // A seat is free: the ranking's button, which carries its word, invites one more friend.
    View tmpAdd = ((ViewGroup) FriendsJobsTest.findView(tmpActivity, tmpActivity.getString(R.string.tournament_overview_header_ranking)).getParent()).findViewById(R.id.list_item_image_button);
    Screens.assertWord(tmpAdd, R.string.button_invite_friends);
    tap(tmpAdd);
    pumpTo(tmpActivity, R.id.invite_tournament_fragment);
    search(tmpActivity, "Cleo");
    tap(((View) waitForView(tmpActivity, "Cleo").getParent()).findViewById(R.id.list_item_button));
    pump(() -> invites(tmpDeclining).length() == 1, 5000);
    assertEquals(tmpInvite.getString("id"), invites(tmpDeclining).getJSONObject(0).getString("id"));
    // Bert's invites fill the six seats: an invite to the full tournament (8) is refused with the first
    // commit's popup, and its row still offers the invite; one to Cleo, invited already (5), shows nothing
    // and its row is done.
    for(String tmpName : new String[]{"Dana", "Emil", "Fay"})
    {
      theServer.command(theOther, "game/inviteTournament", new JSONObject().put("o", tmpInvite.getString("id")).put("w", theServer.addAccount(tmpName, 13).theId));
    }
    theServer.addAccount("Gus", 13);
    search(tmpActivity, "Gus");
    View tmpRefused = ((View) waitForView(tmpActivity, "Gus").getParent()).findViewById(R.id.list_item_button);
    tap(tmpRefused);
    pump(() -> Screens.popupTitle(R.string.send_game_invite_error_title), 5000);
    assertEquals(tmpActivity.getString(R.string.popup_invite_tournament_failed_message), ((TextView) Screens.popup().findViewById(R.id.textview_content)).getText().toString());
    assertTrue(tmpRefused.isEnabled());
    tap(waitForView(tmpActivity, tmpActivity.getString(R.string.button_okay)));
    search(tmpActivity, "Cleo");
    View tmpInvited = ((View) waitForView(tmpActivity, "Cleo").getParent()).findViewById(R.id.list_item_button);
    tap(tmpInvited);
    pump(() -> !tmpInvited.isEnabled(), 5000);
    assertFalse(tmpInvited.isEnabled());
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    // Back leads past the tournament to the overview, not to the filled form.
    tmpActivity.getOnBackPressedDispatcher().onBackPressed();
    pumpTo(tmpActivity, R.id.tournament_fragment);
    tmpActivity.getOnBackPressedDispatcher().onBackPressed();
    pumpTo(tmpActivity, R.id.overview_fragment);
  }

  @Test
  public void aFriendTournamentsChatNextRoundAndLeaving() throws Exception
  {
    // The player made a tournament with a friend; its three days have passed.
    String tmpId = theServer.command(thePlayer, "game/createFriendTournament", new JSONObject().put("d", "en").put("n", "Cup"))
                            .getJSONObject("overview").getJSONArray("list").getJSONObject(0).getString("id");
    theServer.command(thePlayer, "game/inviteTournament", new JSONObject().put("o", tmpId).put("w", theOther.theId));
    theServer.command(theOther, "game/acceptTournamentInvite", new JSONObject().put("o", tmpId));
    theServer.theClockOffset = Duration.ofDays(3).toMillis();
    FragmentActivity tmpActivity = start();
    tournamentsTab(tmpActivity);
    tapRow(tmpActivity, "Cup");
    pumpTo(tmpActivity, R.id.tournament_result_fragment);
    tmpActivity.getOnBackPressedDispatcher().onBackPressed();
    pumpTo(tmpActivity, R.id.tournament_fragment);
    // The chat, whose icon has its word beside it: the player writes, the friend answers.
    assertEquals(R.id.action_chat, findView(tmpActivity.findViewById(R.id.appbar), tmpActivity.getString(R.string.appbar_chat)).getId());
    tap(tmpActivity.findViewById(R.id.action_chat));
    pumpTo(tmpActivity, R.id.tournament_chat_fragment);
    ((EditText) tmpActivity.findViewById(R.id.input_text)).setText("Hello");
    tap(tmpActivity.findViewById(R.id.button_send));
    pump(() -> chat(theOther, tmpId).length() == 1, 5000);
    assertEquals("Hello", chat(theOther, tmpId).getJSONObject(0).getString("c"));
    theServer.command(theOther, "game/chat", new JSONObject().put("o", tmpId).put("c", "Hi Anna").put("ct", 0).put("ccid", "1"));
    assertNotNull(waitForView(tmpActivity, "Hi Anna"));
    tmpActivity.getOnBackPressedDispatcher().onBackPressed();
    pumpTo(tmpActivity, R.id.tournament_fragment);
    // The next round starts on its first day.
    tap(waitForView(tmpActivity, tmpActivity.getString(R.string.tournament_overview_next_round)));
    pump(() -> find(tmpActivity.getWindow().getDecorView(), R.id.label_day_value, "1/3") != null, 5000);
    assertNotNull(find(tmpActivity.getWindow().getDecorView(), R.id.label_day_value, "1/3"));
    // A running round has no action.
    assertFalse(tmpActivity.findViewById(R.id.action_button).isShown());
    String tmpRound = theServer.command(thePlayer, "game/overview", new JSONObject()).getJSONObject("overview").getJSONArray("list").getJSONObject(0).getString("id");
    assertNotEquals(tmpId, tmpRound);
    // Back on the overview, a long press on the tournament leaves it.
    tmpActivity.getOnBackPressedDispatcher().onBackPressed();
    pumpTo(tmpActivity, R.id.overview_fragment);
    View tmpRow = waitForView(tmpActivity, "Cup");
    while(!tmpRow.hasOnClickListeners())
    {
      tmpRow = (View) tmpRow.getParent();
    }
    assertTrue(tmpRow.isShown() && tmpRow.isEnabled() && tmpRow.performLongClick());
    tap(waitForView(tmpActivity, tmpActivity.getString(R.string.popup_leave_tournament_button, "Cup")));
    pump(() -> findView(tmpActivity, "Cup") == null, 5000);
    assertNull(findView(tmpActivity, "Cup"));
    assertEquals(0, theServer.command(thePlayer, "game/overview", new JSONObject()).getJSONObject("overview").getJSONArray("list").length());
  }

  /** The account's open invites as the stand-in lists them. */
  static JSONArray invites(Account pAccount)
  {
    try
    {
      return theServer.command(pAccount, "game/overview", new JSONObject()).getJSONObject("invites").getJSONArray("list");
    }
    catch(Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** The tournament chat's messages as the account gets them. */
  static JSONArray chat(Account pAccount, String pChatId)
  {
    try
    {
      return theServer.command(pAccount, "game/getChat", new JSONObject().put("o", pChatId).put("eo", 0)).getJSONObject("chat").getJSONArray("l");
    }
    catch(Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** The player joined the day's skill tournament in an earlier session: its id. */
  static String joined(Account pPlayer) throws Exception
  {
    JSONObject tmpAnswer = theServer.command(pPlayer, "game/joinSkillTournament", new JSONObject().put("d", "en"));
    return tmpAnswer.has("overview") ? tmpAnswer.getJSONObject("overview").getJSONArray("list").getJSONObject(0).getString("id") : null;
  }

  /** The player played the tournament's first day in an earlier session, with this score. */
  static void scored(Account pPlayer, String pId, int pScore) throws Exception
  {
    String tmpGameId = theServer.command(pPlayer, "game/startTournamentGame", new JSONObject().put("o", pId).put("day", 0)).getString("sid");
    theServer.command(pPlayer, "game/finishTournamentGame", new JSONObject().put("o", pId).put("day", 0).put("sid", tmpGameId).put("s", pScore));
  }

  /** The player's (first) tournament as the stand-in tells it (game/getTournamentInfo). */
  static JSONObject info(Account pPlayer) throws Exception
  {
    String tmpId = theServer.command(pPlayer, "game/overview", new JSONObject()).getJSONObject("overview").getJSONArray("list").getJSONObject(0).getString("id");
    return theServer.command(pPlayer, "game/getTournamentInfo", new JSONObject().put("o", tmpId));
  }

  /** The view with this id that shows the text, or the row it stands in where that one is tapped. */
  static View find(View pRoot, int pId, String pText)
  {
    if(pRoot.getId() == pId && pRoot instanceof TextView && pText.contentEquals(((TextView) pRoot).getText()))
    {
      View tmpRow = pRoot;
      while(!tmpRow.hasOnClickListeners() && tmpRow.getParent() instanceof View)
      {
        tmpRow = (View) tmpRow.getParent();
      }
      return tmpRow;
    }
    for(int i = 0; pRoot instanceof ViewGroup && i < ((ViewGroup) pRoot).getChildCount(); i++)
    {
      View tmpView = find(((ViewGroup) pRoot).getChildAt(i), pId, pText);
      if(tmpView != null)
      {
        return tmpView;
      }
    }
    return null;
  }

  /** Lets the app run until the destination's screen shows (a navigation's fragments change after it). */
  static void pumpTo(FragmentActivity pActivity, int pDestination) throws InterruptedException
  {
    NavController tmpNavigation = ((OverviewActivity) pActivity).theNavHostFragment.getNavController();
    pump(() -> tmpNavigation.getCurrentDestination().getId() == pDestination && screen(pActivity) != null && screen(pActivity).isResumed()
               && ((FragmentNavigator.Destination) tmpNavigation.getCurrentDestination()).getClassName().equals(screen(pActivity).getClass().getName()), 10000);
    assertEquals(pActivity.getResources().getResourceEntryName(pDestination), pActivity.getResources().getResourceEntryName(tmpNavigation.getCurrentDestination().getId()));
  }

  /** Lets the main looper run, the connections answer and the clock move on (100 ms a step), until the condition holds. */
  static void pump(BooleanSupplier pCondition, long pMillis) throws InterruptedException
  {
    for(long tmpEnd = System.currentTimeMillis() + pMillis; !pCondition.getAsBoolean() && System.currentTimeMillis() < tmpEnd; )
    {
      Thread.sleep(5);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
  }

  /** The player's move: the best word the solver found, laid tile by tile and played; without one, a discard. */
  static void playBestWord(FragmentActivity pActivity, GameController pController) throws InterruptedException
  {
    if(!Screens.layBestWord(pActivity, pController.theSolver, pController.theYourPlayerBoard))
    {
      Screens.tap(pActivity.findViewById(R.id.button_discard));
      return;
    }
    assertTrue(pController.theWordalyzer.theDoesWordExist);
    assertTrue(Screens.tap(pActivity.findViewById(R.id.button_play)));
  }

  // ------------------------------------------------------------------------------------------------

  /** Starts the app; the suggestion to play with friends is closed. */
  static FragmentActivity start() throws Exception
  {
    // The info markers' blink restarts itself: the view animations run as on a device.
    ShadowView.setUseRealViewAnimations(true);
    FragmentActivity tmpActivity = AppStartTest.start().get();
    closeSuggestions();
    return tmpActivity;
  }

  /** Opens today's game of the player's tournament: its row on the tournaments tab, the day, the day's play button. */
  static TournamentGameFragment todaysGame(FragmentActivity pActivity) throws InterruptedException
  {
    tournamentsTab(pActivity);
    tapRow(pActivity, "1/3");
    pumpTo(pActivity, R.id.tournament_fragment);
    // The days' rows lie below the info and the ranking: the list scrolls to the first day's row.
    HBRecyclerView tmpList = screen(pActivity).requireView().findViewById(R.id.list);
    Predicate<Object> tmpFirstDay = tmpItem -> tmpItem instanceof ListItemTournamentDetail && ((ListItemTournamentDetail) tmpItem).day == 0;
    pump(() -> tmpList.getAdapter().theData.stream().anyMatch(tmpFirstDay), 5000);
    tap(find(Screens.row(tmpList, tmpFirstDay), R.id.list_image_label, "1"));
    pumpTo(pActivity, R.id.tournament_detail_fragment);
    tap(pActivity.findViewById(R.id.action_button));
    pumpTo(pActivity, R.id.tournament_game_fragment);
    return (TournamentGameFragment) screen(pActivity);
  }

  /** Taps the overview's tab "Tournaments". */
  static void tournamentsTab(FragmentActivity pActivity) throws InterruptedException
  {
    tap(((TabLayout) pActivity.findViewById(R.id.tab_layout)).getTabAt(1).view);
    AppStartTest.waitFor(() -> false, 500);
  }
}
