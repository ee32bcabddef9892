package nl.zalnovik.wordon.ui.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import air.com.flaregames.wordon.R;


import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nl.zalnovik.wordon.AppProcessRunner;
import nl.zalnovik.wordon.AppStartTest;
import nl.zalnovik.wordon.ReturningPlayerApplication;
import nl.zalnovik.wordon.StandInJobs;
import nl.zalnovik.wordon.game.BattleGameController;
import nl.zalnovik.wordon.game.BattleGameData;
import nl.zalnovik.wordon.game.BattleGameData$RoundResult;
import nl.zalnovik.wordon.game.GameDataManager;
import nl.zalnovik.wordon.game.Solver;
import nl.zalnovik.wordon.list.ListAdapter;
import nl.zalnovik.wordon.list.items.ListItem;
import nl.zalnovik.wordon.list.items.ListItemAvatar;
import nl.zalnovik.wordon.overlays.popups.BattleInvitePopup$BattleInvitePopupView;
import nl.zalnovik.wordon.overlays.popups.BattlePrepareRoundPopup$BattlePrepareRoundPopupView;
import nl.zalnovik.wordon.overlays.popups.BattleQueueRandomPopup$BattleQueueRandomPopupView;
import nl.zalnovik.wordon.social.FriendService;
import nl.zalnovik.wordon.social.Social;
import nl.zalnovik.wordon.standin.StandInServer.Account;
import nl.zalnovik.wordon.ui.Screens;
import nl.zalnovik.wordon.ui.battle.elements.BattleCard;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** Battles, from a returning player's overview button "Battle"; the test is the other player. */
@RunWith(AppProcessRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = ReturningPlayerApplication.class, qualifiers = "w411dp-h891dp", shadows = Screens.DeviceBroadcasts.class)
public class BattleJobsTest extends StandInJobs
{
  static Account thePlayer;
  static Account theOther;

  @BeforeClass
  public static void accounts() throws Exception
  {
    theOther = theServer.addAccount("Opponent", 13);
    thePlayer = AppStartTest.returning(theServer, "Battler", 13);
  }

  /** A battle command of the other player's, in the battle the app plays. */
  static JSONObject other(String pCommand, JSONObject pArgs) throws Exception
  {
    BattleGameData tmpBattle = (BattleGameData) GameDataManager.getInstance().theCurrentBattle;
    return theServer.command(theOther, pCommand, pArgs.put("cid", tmpBattle.theClusterId).put("id", tmpBattle.theGameId));
  }

  @Test
  public void aRandomBattleIsPlayedToItsResultAndReward() throws Exception
  {
    FragmentActivity tmpActivity = Screens.startSignedIn(theServer, thePlayer);
    Screens.tap(tmpActivity, R.id.button_battle);
    String tmpRandom = tmpActivity.getString(R.string.overview_battle_play_random_title);
    Screens.tap(Screens.row(Screens.screen(tmpActivity, BattleNewGameFragment.class).requireView().findViewById(R.id.list), tmpItem -> tmpItem instanceof ListItem && tmpRandom.equals(((ListItem) tmpItem).theText)));
    // The player waits in the queue until the other player queues too.
    Screens.pump(() -> ShadowDialog.getLatestDialog() instanceof BattleQueueRandomPopup$BattleQueueRandomPopupView
                       && ((BattleQueueRandomPopup$BattleQueueRandomPopupView) ShadowDialog.getLatestDialog()).theIsWaitingFlag, 10000);
    assertTrue(((BattleQueueRandomPopup$BattleQueueRandomPopupView) Screens.popup()).theIsWaitingFlag);
    // Its estimate counts down a second at a time.
    TextView tmpEstimate = ((BattleQueueRandomPopup$BattleQueueRandomPopupView) Screens.popup()).getTheInfoLabel();
    String tmpLater = tmpActivity.getString(R.string.line_estimated_time_left, tmpActivity.getString(R.string.short_seconds, "9"));
    Screens.pump(() -> tmpLater.contentEquals(tmpEstimate.getText()), 5000);
    assertEquals(tmpLater, tmpEstimate.getText().toString());
    theServer.command(theOther, "battle/queue", new JSONObject().put("d", "en").put("ts", 0));
    BattleGameFragment tmpScreen = Screens.screen(tmpActivity, BattleGameFragment.class);
    BattleGameData tmpBattle = tmpScreen.getGameData();
    assertEquals(theOther.theId, tmpBattle.theOtherPlayer.id);
    // The emote button carries its word, and opens and closes the emote drawer.
    android.view.View tmpEmote = tmpActivity.findViewById(R.id.button_emote);
    Screens.pump(tmpEmote::isLaidOut, 2000);
    Screens.assertWord(tmpEmote, R.string.button_emote);
    Screens.tap(tmpEmote);
    assertEquals(android.view.View.VISIBLE, tmpActivity.findViewById(R.id.emote_drawer).getVisibility());
    Screens.tap(tmpEmote);
    other("battle/join", new JSONObject());

    int tmpRoundsWon = 0;
    for(int tmpRound = 1; tmpRound <= tmpBattle.theTotalRounds; tmpRound++)
    {
      int tmpThis = tmpRound;
      if(tmpRound == 1)
      {
        // The player picks the boost in hand for the first round.
        Screens.pump(() -> ShadowDialog.getLatestDialog() instanceof BattlePrepareRoundPopup$BattlePrepareRoundPopupView
                           && Screens.popup().findViewById(R.id.button_continue).isEnabled(), 10000);
        BattlePrepareRoundPopup$BattlePrepareRoundPopupView tmpPrepare = (BattlePrepareRoundPopup$BattlePrepareRoundPopupView) Screens.popup();
        // The button that skips the card says so, whole in the window.
        TextView tmpWithout = tmpPrepare.findViewById(R.id.button_action);
        assertEquals(tmpActivity.getString(R.string.battle_prepare_play_without_card), tmpWithout.getText().toString());
        Screens.assertWhole(tmpWithout);
        // The card in hand shows whole in its row, with its value and level, without its glow.
        View tmpHand = tmpActivity.findViewById(R.id.card_container);
        BattleCard tmpCard = (BattleCard) ((ViewGroup) tmpHand).getChildAt(0);
        assertFalse(tmpCard.theGlowImage.isShown());
        assertWithin(tmpCard.theContainer, tmpHand);
        assertWithin(tmpCard.theValueLabel, tmpHand);
        assertWithin(tmpCard.theLevelLabel, tmpHand);
        Screens.touch(tmpPrepare.theCards.get(0));
        // The chosen card's description shows inside the window.
        Screens.pump(() -> tmpPrepare.theInfoLabel.getGlobalVisibleRect(new Rect()), 2000);
        Screens.assertReachable(tmpPrepare.theInfoLabel);
        Screens.tap(tmpPrepare.findViewById(R.id.button_continue));
      }
      other("battle/boost", new JSONObject().put("k", 0));
      // The round starts: the player lays the best word of the rack and locks it; the other player locks none.
      BattleGameController tmpController = tmpScreen.getGameController();
      Screens.pump(() -> tmpBattle.isRoundStarted() && tmpBattle.theCurrentRound == tmpThis && !tmpScreen.theAnimationController.hasAnimation()
                         && tmpController.theYourPlayerBoard.theRackSlots.theSlots[0].theTile != null
                         && tmpController.theYourPlayerBoard.theRackSlots.theSlots[0].theTile.theView != null, 10000);
      Solver tmpSolver = new Solver();
      tmpSolver.solveTiles(tmpBattle.theDictionaryId, tmpBattle.theWordOnTiles, tmpBattle.theRackTiles, tmpBattle.theYourBoardLayout, true);
      Screens.pump(tmpSolver::hasResult, 10000);
      // Without a word to lay, the round's time runs out and locks the empty table.
      if(Screens.layBestWord(tmpActivity, tmpSolver, tmpController.theYourPlayerBoard))
      {
        Screens.tap(tmpActivity, R.id.button_play);
        Screens.pump(() -> tmpBattle.theYourLockedWord != null, 5000);
        assertTrue(tmpBattle.theYourLockedWord.length > 0);
      }
      other("battle/lockWord", new JSONObject().put("w", ""));
      Screens.pump(() -> tmpBattle.theYourRoundResults.size() == tmpThis, 40000);
      BattleGameData$RoundResult tmpResult = (BattleGameData$RoundResult) tmpBattle.theYourRoundResults.get(tmpRound - 1);
      assertEquals(tmpResult.totalScore > 0, tmpResult.wonRound);
      tmpRoundsWon += tmpResult.wonRound ? 1 : 0;
    }
    // The first round counted the bonus-points boost.
    assertEquals(5, ((BattleGameData$RoundResult) tmpBattle.theYourRoundResults.get(0)).boostBonus);

    // The end: the result screen, then the reward the stand-in scored, claimed.
    RecyclerView tmpResult = Screens.screen(tmpActivity, BattleResultFragment.class).requireView().findViewById(R.id.list);
    assertTrue(tmpBattle.isFinished() && tmpBattle.isWinnerYou());
    // The result names the other player.
    String tmpWon = tmpActivity.getString(R.string.battle_result_won, theOther.theName);
    Screens.row(tmpResult, tmpItem -> tmpItem instanceof ListItem && tmpWon.equals(((ListItem) tmpItem).theText));
    String tmpScore = tmpActivity.getString(R.string.battle_result_score, tmpBattle.theYourScore, 0);
    Screens.row(tmpResult, tmpItem -> tmpItem instanceof ListItem && tmpScore.equals(((ListItem) tmpItem).theText));
    // A rematch is offered while the other player stays at the battle, and no longer once they leave it.
    Screens.pump(() -> tmpActivity.findViewById(R.id.button_rematch).isEnabled(), 3000);
    assertTrue(tmpActivity.findViewById(R.id.button_rematch).isEnabled());
    other("battle/leave", new JSONObject());
    Screens.pump(() -> !tmpActivity.findViewById(R.id.button_rematch).isEnabled(), 3000);
    assertFalse(tmpActivity.findViewById(R.id.button_rematch).isEnabled());
    Screens.tap(tmpActivity, R.id.button_action);
    Screens.screen(tmpActivity, BattleRewardFragment.class);
    assertEquals("1", ((TextView) tmpActivity.findViewById(R.id.label_matches_value)).getText().toString());
    assertEquals("" + tmpRoundsWon, ((TextView) tmpActivity.findViewById(R.id.label_rounds_value)).getText().toString());
    // Each value's title says what it counts.
    assertTitle(tmpActivity, R.id.label_matches_title, R.string.battle_reward_matches_won);
    assertTitle(tmpActivity, R.id.label_rounds_title, R.string.battle_reward_rounds_won);
    int tmpCoins = thePlayer.theCoins;
    // The claim waits until the coins have dropped.
    assertFalse(tmpActivity.findViewById(R.id.button_claim).isEnabled());
    Screens.pump(() -> tmpActivity.findViewById(R.id.button_claim).isEnabled(), 10000);
    Screens.tap(tmpActivity, R.id.button_claim);
    Screens.pump(() -> thePlayer.theCoins > tmpCoins, 5000);
    // The match won (10 coins) and each round won (2 coins).
    assertEquals(tmpCoins + 10 + 2 * tmpRoundsWon, thePlayer.theCoins);
  }

  @Test
  public void aFriendIsInvitedToABattleAndItStartsForBoth() throws Exception
  {
    // The other player is the last of more friends than the list's first screen shows.
    for(int i = 0; i < 12; i++)
    {
      befriend(theServer.addAccount("Friend " + (char) ('A' + i), 13));
    }
    befriend(theOther);
    FragmentActivity tmpActivity = Screens.startSignedIn(theServer, thePlayer);
    Screens.tap(tmpActivity, R.id.button_battle);
    // The friend's row: its button invites the friend.
    RecyclerView tmpList = Screens.screen(tmpActivity, BattleNewGameFragment.class).requireView().findViewById(R.id.list);
    Screens.pump(() -> ((ListAdapter) tmpList.getAdapter()).theData.stream().anyMatch(BattleJobsTest::isTheOther) && !tmpList.isLayoutRequested(), 10000);
    List<?> tmpRows = ((ListAdapter) tmpList.getAdapter()).theData;
    assertTrue(((LinearLayoutManager) tmpList.getLayoutManager()).findLastVisibleItemPosition() < tmpRows.indexOf(tmpRows.stream().filter(BattleJobsTest::isTheOther).findFirst().get()));
    View tmpRow = Screens.row(tmpList, BattleJobsTest::isTheOther);
    // Its name stands beside its button.
    View tmpName = tmpRow.findViewById(R.id.list_item_label);
    View tmpButton = tmpRow.findViewById(R.id.list_item_button);
    assertTrue(tmpName.getTop() < tmpButton.getBottom() && tmpButton.getTop() < tmpName.getBottom());
    Screens.tap(tmpButton);
    Screens.pump(() -> ((FriendService) Social.getInstance().theFriends).getPendingBattleInvite(theOther.theId) != null, 10000);
    // The friend accepts: the battle starts for both.
    JSONObject tmpInvite = new JSONObject().put("f", thePlayer.theId).put("fts", 0).put("d", "en").put("ts", 0);
    assertEquals(":)", theServer.command(theOther, "invite/acceptBattleInvite", tmpInvite).getString("result"));
    BattleGameFragment tmpScreen = Screens.screen(tmpActivity, BattleGameFragment.class);
    assertEquals(theOther.theId, tmpScreen.getGameData().theOtherPlayer.id);
    assertEquals(":)", other("battle/join", new JSONObject()).getString("result"));
    Screens.pump(() -> tmpScreen.getGameData().theGameState == 3, 10000);
    assertEquals(3, tmpScreen.getGameData().theGameState);
  }

  @Test
  public void aFriendsBattleInviteComesUpAndTheAcceptedBattleStarts() throws Exception
  {
    befriend(theOther);
    FragmentActivity tmpActivity = Screens.startSignedIn(theServer, thePlayer);
    Screens.pump(() -> ((FriendService) Social.getInstance().theFriends).getPlayer(theOther.theId) != null, 10000);
    // The friend invites the player, who accepts on the overview.
    theServer.command(theOther, "invite/battle", new JSONObject().put("id", thePlayer.theId).put("d", "en").put("ts", 0));
    Screens.pump(() -> ShadowDialog.getLatestDialog() instanceof BattleInvitePopup$BattleInvitePopupView, 10000);
    Screens.tap(Screens.popup().findViewById(R.id.button_accept));
    BattleGameFragment tmpScreen = Screens.screen(tmpActivity, BattleGameFragment.class);
    assertEquals(theOther.theId, tmpScreen.getGameData().theOtherPlayer.id);
    assertEquals(":)", other("battle/join", new JSONObject()).getString("result"));
  }

  static void befriend(Account pFriend) throws Exception
  {
    theServer.command(pFriend, "friend/request", new JSONObject().put("id", thePlayer.theId));
    theServer.command(thePlayer, "friend/acceptRequest", new JSONObject().put("id", pFriend.theId));
  }

  /** The reward's title shows its word whole in the window, readable on the screen's background. */
  static void assertTitle(FragmentActivity pActivity, int pTitle, int pWord)
  {
    TextView tmpTitle = pActivity.findViewById(pTitle);
    assertEquals(pActivity.getString(pWord), tmpTitle.getText().toString());
    Screens.assertWhole(tmpTitle);
    Screens.assertReads(tmpTitle, pActivity.getWindow().getDecorView().getBackground());
  }

  /** The view shows whole within the row. */
  static void assertWithin(View pView, View pRow)
  {
    int[] tmpView = new int[2];
    int[] tmpRow = new int[2];
    pView.getLocationInWindow(tmpView);
    pRow.getLocationInWindow(tmpRow);
    assertTrue(pView + " within its row", pView.isShown() && pView.getHeight() > 0 && tmpView[1] >= tmpRow[1] && tmpView[1] + pView.getHeight() <= tmpRow[1] + pRow.getHeight());
  }

  private static boolean isTheOther(Object pItem)
  {
    return pItem instanceof ListItemAvatar && theOther.theId.equals(((ListItemAvatar) pItem).theAvatar.id);
  }
}
