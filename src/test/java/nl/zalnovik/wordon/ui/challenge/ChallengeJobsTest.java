package nl.zalnovik.wordon.ui.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import air.com.flaregames.wordon.R;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.time.Duration;
import java.util.List;

import nl.zalnovik.wordon.AppProcessRunner;
import nl.zalnovik.wordon.AppStartTest;
import nl.zalnovik.wordon.ReturningPlayerApplication;
import nl.zalnovik.wordon.StandInJobs;
import nl.zalnovik.wordon.game.Challenge;
import nl.zalnovik.wordon.game.ChallengeGameController;
import nl.zalnovik.wordon.game.ChallengeGameData;
import nl.zalnovik.wordon.list.ListAdapter;
import nl.zalnovik.wordon.list.items.ListItemChallengeGameInfo;
import nl.zalnovik.wordon.standin.StandInServer.Account;
import nl.zalnovik.wordon.ui.Screens;
import nl.zalnovik.wordon.ui.overview.OverviewChallengeFragment;
import nl.zalnovik.wordon.ui.overview.OverviewFragment;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Challenges against the bot, from a returning player's overview tab "Challenges". */
@RunWith(AppProcessRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = ReturningPlayerApplication.class, qualifiers = "w411dp-h891dp", shadows = Screens.DeviceBroadcasts.class)
public class ChallengeJobsTest extends StandInJobs
{
  static Account thePlayer;

  @BeforeClass
  public static void accounts() throws Exception
  {
    thePlayer = AppStartTest.returning(theServer, "Challenger", 13);
  }

  /** The player's challenge as the stand-in holds it (its game/overview row), or null. */
  static JSONObject challenge() throws Exception
  {
    JSONObject tmpRow = theServer.command(thePlayer, "game/overview", new JSONObject()).getJSONObject("overview").getJSONArray("list").optJSONObject(0);
    return tmpRow != null && tmpRow.optInt("ty") == 2 ? tmpRow : null;
  }

  /** A challenge the player created in an earlier session, with this many bots beaten. */
  static String earlierChallenge(int pBeaten) throws Exception
  {
    String tmpId = theServer.command(thePlayer, "game/createChallenge", new JSONObject().put("d", "en"))
                            .getJSONObject("overview").getJSONArray("list").getJSONObject(0).getString("id");
    for(int i = 0; i < pBeaten; i++)
    {
      theServer.command(thePlayer, "game/finishChallengeGame", new JSONObject().put("o", tmpId).put("pi", i));
    }
    return tmpId;
  }

  @Test
  public void aChallengeIsCreatedAndItsFirstGameStarts() throws Exception
  {
    FragmentActivity tmpActivity = Screens.startSignedIn(theServer, thePlayer);
    OverviewChallengeFragment tmpTab = Screens.challengeTab(tmpActivity);
    // The first visit explains the challenges.
    Screens.tapPopupAction(0);
    // Each bot's level word reads on its own dark label, over any row colour; a row offers no button.
    RecyclerView tmpList = tmpTab.requireView().findViewById(R.id.list);
    List<?> tmpRows = ((ListAdapter) tmpList.getAdapter()).theData;
    for(int i = 0; i < tmpRows.size(); i++)
    {
      if(tmpRows.get(i) instanceof ListItemChallengeGameInfo)
      {
        View tmpRow = Screens.scrollTo(tmpList, i);
        TextView tmpLevel = tmpRow.findViewById(R.id.list_item_description);
        Screens.assertReads(tmpLevel, tmpLevel.getBackground());
        assertFalse(tmpRow.findViewById(R.id.list_item_button).isShown());
      }
    }
    Screens.tap(Screens.challengeRow(tmpTab, 0));
    Screens.pump(() -> AppStartTest.destination(tmpActivity) == R.id.challenge_game_fragment, 10000);

    assertEquals(R.id.challenge_game_fragment, AppStartTest.destination(tmpActivity));
    JSONObject tmpChallenge = challenge();
    assertNotNull(tmpChallenge);
    assertEquals(1, tmpChallenge.getInt("gc"));
    ChallengeGameData tmpGame = ((ChallengeGameFragment) Screens.screen(tmpActivity)).getGameData();
    assertEquals(tmpChallenge.getString("id"), tmpGame.theGameId);
    assertEquals(0, tmpGame.theOpponentIndex);
    assertTrue(tmpGame.isMyTurn());
    // The other board names the bot as the ladder does.
    assertEquals(Challenge.getOpponentName(tmpActivity, 0), ((ChallengeGameFragment) Screens.screen(tmpActivity)).theOtherPlayerBoardView.theDisplayName.getText().toString());

    // Back on the ladder, the bot's row shows the game in progress: its line reads on its dark label, its bar as wide as the progress.
    tmpActivity.getOnBackPressedDispatcher().onBackPressed();
    Screens.screen(tmpActivity, OverviewFragment.class);
    View tmpRow = Screens.challengeRow(Screens.challengeTab(tmpActivity), 0);
    TextView tmpLine = tmpRow.findViewById(R.id.list_item_description);
    assertEquals(tmpActivity.getString(R.string.tournament_overview_info_game_in_progress), tmpLine.getText().toString());
    Screens.assertReads(tmpLine, tmpLine.getBackground());
    View tmpBar = tmpRow.findViewById(R.id.list_item_progress);
    assertTrue(tmpBar.isShown() && tmpBar.getBackground() != null && tmpBar.getWidth() * tmpBar.getScaleX() > 0);
    assertEquals(tmpGame.getProgress() / 100f, tmpBar.getScaleX(), 0.001f);

    // Back on the challenge tab steps to the tab before it, and the app stays open.
    tmpActivity.getOnBackPressedDispatcher().onBackPressed();
    ViewPager2 tmpPager = Screens.screen(tmpActivity).requireView().findViewById(R.id.view_pager);
    Screens.pump(() -> tmpPager.getCurrentItem() == 1, 2000);
    assertEquals(1, tmpPager.getCurrentItem());
    assertFalse(tmpActivity.isFinishing());
  }

  @Test
  public void aChallengeGameIsWonAgainstTheBotAndItsRewardClaimed() throws Exception
  {
    earlierChallenge(0);
    FragmentActivity tmpActivity = Screens.startSignedIn(theServer, thePlayer);
    boolean tmpWon = false;
    // A game the bot wins leaves it to beat: the player plays again (three games a day).
    for(int tmpGames = 0; tmpGames < 3 && !tmpWon; tmpGames++)
    {
      Screens.tap(Screens.challengeRow(Screens.challengeTab(tmpActivity), 0));
      ChallengeGameData tmpGame = play(tmpActivity, Screens.screen(tmpActivity, ChallengeGameFragment.class));
      Screens.pump(() -> Screens.popupTitle(R.string.popup_challenge_game_finished_title_won) || Screens.popupTitle(R.string.popup_challenge_game_finished_title_lost), 20000);
      tmpWon = Screens.popupTitle(R.string.popup_challenge_game_finished_title_won);
      assertEquals(tmpGame.theYourScore > tmpGame.theOtherScore, tmpWon);
      Screens.tapPopupAction(0);
    }
    assertTrue(tmpWon);
    // The stand-in holds the bot as beaten.
    assertEquals(1, challenge().getInt("pi"));

    // Back on the overview, the bronze chest of the beaten tier waits to be opened in the same session.
    Screens.pump(() -> Screens.popupTitle(R.string.popup_received_gift_title), 10000);
    Screens.tap(Screens.popup().findViewById(R.id.button_continue));
    Screens.pump(() -> thePlayer.theCoins == 600 && "600".contentEquals(((TextView) tmpActivity.findViewById(R.id.button_coins)).getText()), 10000);

    assertEquals(0, challenge().getInt("cri"));
    assertEquals(600, thePlayer.theCoins);
    assertEquals("600", ((TextView) tmpActivity.findViewById(R.id.button_coins)).getText().toString());
    assertEquals(tmpActivity.getString(R.string.popup_challenge_reward_items), ((TextView) Screens.popup().findViewById(R.id.textview_content)).getText().toString());
  }

  @Test
  public void withTheDaysGamesPlayedTheBotsRowOffersAGameForStars() throws Exception
  {
    // An earlier session played the day's three games.
    String tmpId = earlierChallenge(0);
    for(int i = 0; i < 3; i++)
    {
      theServer.command(thePlayer, "game/startChallengeGame", new JSONObject().put("o", tmpId).put("pi", 0));
    }
    FragmentActivity tmpActivity = Screens.startSignedIn(theServer, thePlayer);
    View tmpRow = Screens.challengeRow(Screens.challengeTab(tmpActivity), 0);
    // The row's button offers the game for stars, with the time left today beside it.
    TextView tmpOffer = tmpRow.findViewById(R.id.list_item_button);
    assertTrue(tmpOffer.getText().toString().startsWith("Play now for"));
    Screens.assertReachable(tmpRow.findViewById(R.id.list_item_text));
    Screens.tap(tmpOffer);
    Screens.pump(() -> Screens.popupTitle(R.string.popup_challenge_start_game_pay_title), 5000);
    assertTrue(Screens.popupTitle(R.string.popup_challenge_start_game_pay_title));
  }

  @Test
  public void hintsLayTheBestWordsUntilTheGamesHintsAreUsedUpThenHintIsNotOffered() throws Exception
  {
    earlierChallenge(0);
    // The player has five turns a game, whose best words may hold fewer than ten letters in all: the game allows three hints.
    theServer.theAppParams.put("challenge_max_hints", 3);
    FragmentActivity tmpActivity = Screens.startSignedIn(theServer, thePlayer);
    int tmpCoins = thePlayer.theCoins;
    Screens.tap(Screens.challengeRow(Screens.challengeTab(tmpActivity), 0));
    ChallengeGameFragment tmpScreen = Screens.screen(tmpActivity, ChallengeGameFragment.class);
    ChallengeGameData tmpGame = tmpScreen.getGameData();
    int tmpHints = tmpGame.theHintsAllowedAmount;
    assertEquals(3, tmpHints);
    // Each turn the player taps Hint till the best word stands on the table, and plays it; on, till the game's hints
    // are used up while a best word has letters to hint.
    while(true)
    {
      awaitTurn(tmpScreen);
      assertFalse(tmpGame.isFinished());
      int tmpLeft = tmpGame.theHintsAllowedAmount;
      if(tmpGame.theHintManager.hasHintAvailable())
      {
        if(tmpLeft == 0)
        {
          break;
        }
        Screens.tap(tmpActivity, R.id.button_hint);
        Screens.pump(() -> tmpGame.theHintsAllowedAmount < tmpLeft, 10000);
      }
      else
      {
        Screens.tap(tmpActivity, ((List<?>) tmpGame.theHintManager.theTiles).isEmpty() ? R.id.button_discard : R.id.button_play);
      }
    }
    // Hint is not offered, and the used hints cost their coins, no more.
    assertFalse(tmpActivity.findViewById(R.id.button_hint).isEnabled());
    assertEquals(tmpCoins - tmpHints * theServer.theAppParams.getInt("hint_cost"), thePlayer.theCoins);
  }

  /** Waits for the player's turn, once the board has shown the bot's move and the solver has its words, or for the game's end. */
  static void awaitTurn(ChallengeGameFragment pScreen) throws InterruptedException
  {
    ChallengeGameData tmpGame = pScreen.getGameData();
    Screens.pump(() -> tmpGame.isFinished() || tmpGame.isMyTurn() && pScreen.getGameController().theSolver.theHasResultsFlag
                       && !pScreen.theAnimationController.hasAnimation(), 30000);
  }

  /** The player plays the game to its end, laying the best word on each turn; the bot answers each move. */
  static ChallengeGameData play(FragmentActivity pActivity, ChallengeGameFragment pScreen) throws Exception
  {
    ChallengeGameController tmpController = (ChallengeGameController) pScreen.getGameController();
    ChallengeGameData tmpGame = pScreen.getGameData();
    int tmpMoves = 0;
    while(!tmpGame.isFinished() && tmpMoves < 10)
    {
      awaitTurn(pScreen);
      if(!tmpGame.isFinished())
      {
        assertTrue(tmpGame.isMyTurn());
        if(Screens.layBestWord(pActivity, tmpController.theSolver, tmpController.theYourPlayerBoard))
        {
          assertTrue(tmpController.theWordalyzer.theDoesWordExist);
          Screens.tap(pActivity, R.id.button_play);
        }
        else
        {
          Screens.tap(pActivity, R.id.button_discard);
        }
        tmpMoves++;
      }
    }
    assertTrue(tmpGame.isFinished());
    assertEquals(tmpMoves, tmpGame.theCycle - 1 - tmpMoves);
    return tmpGame;
  }

  @Test
  public void aFinishedChallengeIsDeleted() throws Exception
  {
    // The challenge has run its seven days.
    earlierChallenge(0);
    theServer.theClockOffset = Duration.ofDays(7).toMillis();
    FragmentActivity tmpActivity = Screens.startSignedIn(theServer, thePlayer);
    OverviewChallengeFragment tmpTab = Screens.challengeTab(tmpActivity);
    assertTrue(Screens.popupTitle(R.string.popup_challenge_finished_title));
    assertEquals("The days of this challenge are over.", ((TextView) Screens.popup().findViewById(R.id.textview_content)).getText().toString());
    Screens.tapPopupAction(0);
    Screens.pump(() -> tmpTab.getTheChallengeInfo() == null, 10000);

    assertNull(tmpTab.getTheChallengeInfo());
    assertNull(challenge());
  }
}
