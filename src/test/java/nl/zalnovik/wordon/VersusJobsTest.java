package nl.zalnovik.wordon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.flaregames.wordon.R;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import nl.zalnovik.wordon.game.GameData;
import nl.zalnovik.wordon.game.HintManager;
import nl.zalnovik.wordon.game.WordList;
import nl.zalnovik.wordon.game.board.PeekBoardView;
import nl.zalnovik.wordon.game.board.YourPlayerBoard;
import nl.zalnovik.wordon.game.slot.Slot;
import nl.zalnovik.wordon.game.slot.SlotContainer;
import nl.zalnovik.wordon.game.slot.SlotView;
import nl.zalnovik.wordon.game.tile.Tile;
import nl.zalnovik.wordon.game.tile.TileView;
import nl.zalnovik.wordon.game.wordalyzer.WordalyzerGameView;
import nl.zalnovik.wordon.list.ListAdapter;
import nl.zalnovik.wordon.list.items.ListItemEndGameGraphData;
import nl.zalnovik.wordon.list.items.ListItemGameLog;
import nl.zalnovik.wordon.overview.OverviewDataManager;
import nl.zalnovik.wordon.standin.StandInServer.Account;
import nl.zalnovik.wordon.standin.VersusGamesProbe;
import nl.zalnovik.wordon.ui.OverviewActivity;
import nl.zalnovik.wordon.ui.Screens;
import nl.zalnovik.wordon.ui.components.AppBar;
import nl.zalnovik.wordon.ui.components.HBDrawableBadge;
import nl.zalnovik.wordon.ui.versus.VersusGameFragment;
import nl.zalnovik.wordon.user.RemoteUser;
import nl.zalnovik.wordon.user.User;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The versus games' jobs from a returning player's start, through the app's controls, against the
 * stand-in server; the test acts as the other player where a job waits for one.
 */
@RunWith(AppProcessRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = ReturningPlayerApplication.class, qualifiers = "w411dp-h891dp")
public class VersusJobsTest extends StandInJobs
{
  static Account theMe;
  OverviewActivity theActivity;

  @BeforeClass
  public static void accounts() throws Exception
  {
    theMe = AppStartTest.returning(theServer, "Me", 13);
  }

  @Test
  public void aRandomOpponentIsFoundAndTheGameStarts() throws Exception
  {
    signIn();
    // The overview's button that opens a new game says so.
    waitFor(() -> theActivity.findViewById(R.id.button_send) != null);
    assertEquals(theActivity.getString(R.string.game_overview_button_new_game), ((TextView) theActivity.findViewById(R.id.button_send)).getText().toString());
    click(R.id.button_send);
    clickRow(R.string.new_game_play_random_title);
    click(R.id.button_send);
    clickInDialog(R.string.button_not_now);
    waitFor(() -> VersusGamesProbe.queued(theServer, theMe));

    // Another player asks for a random opponent too: the stand-in pairs them, and the game comes to the app.
    Account tmpOther = theServer.addAccount("Random", 20);
    assertEquals(":)", command(tmpOther, "game/findMatch", "{\"d\":\"en\",\"t\":0,\"cs\":0}").getString("result"));
    waitFor(() -> rowOf(tmpOther) != null);
    theActivity.onBackPressed();
    waitFor(() -> AppStartTest.destination(theActivity) == R.id.overview_fragment && rowView("Random") != null);
    assertNotNull(rowView(theActivity.getString(R.string.overview_versus_header_your_turn)));
    assertEquals(1, rowOf(tmpOther).optInt("yt"));
    // The search for a random opponent is over: the queue answers "no longer queued".
    waitFor(() -> OverviewDataManager.getInstance().theSearchingForRandomGameList.isEmpty());
    assertTrue(OverviewDataManager.getInstance().theSearchingForRandomGameList.isEmpty());
  }

  @Test
  public void aWordIsPlayedItsScoreShowsAndTheOtherPlayersMoveComesBack() throws Exception
  {
    Account tmpOther = theServer.addAccount("Other", 20);
    String tmpGame = startGame(theMe, tmpOther);
    signIn();
    clickRow("Other");
    boardsShowTheOpponentAndTellSlotsAndTilesApart("Other");
    String[] tmpWord = null;
    for(int i = 0; i < 5 && (tmpWord = wordOnRack()) == null; i++)
    {
      // No word on this rack: discard and let the other player move (without word-ons to discard, swap for stars).
      click(R.id.button_discard);
      waitFor(() -> !gameScreen().getGameData().isMyTurn() || dialogButton(R.id.button_action) != null);
      if(gameScreen().getGameData().isMyTurn())
      {
        int tmpStars = theMe.theStars;
        clickInDialog(R.id.button_action);
        waitFor(() -> theMe.theStars != tmpStars && !gameScreen().theAnimationController.hasAnimation());
        continue;
      }
      otherPlays(tmpOther, tmpGame);
      waitFor(() -> gameScreen().getGameData().isMyTurn());
    }
    assertNotNull(tmpWord);
    assertEquals("Swap Hint Peek Play Shuffle", Stream.of(R.id.button_discard, R.id.button_hint, R.id.button_peek, R.id.button_play, R.id.button_shuffle)
      .map(tmpId -> ((TextView) theActivity.findViewById(tmpId)).getText().toString()).collect(Collectors.joining(" ")));
    for(String tmpLetter : tmpWord)
    {
      tap(rackTile(tmpLetter).theView);
    }
    click(R.id.button_play);
    waitFor(() -> !gameScreen().getGameData().isMyTurn() && !gameScreen().theAnimationController.hasAnimation());
    // The stand-in scored the word: the screen shows that score, and the row moves to "Their turn".
    JSONObject tmpRow = rowOf(tmpOther);
    assertEquals(0, tmpRow.optInt("yt"));
    assertEquals(String.join(",", tmpWord), tmpRow.optString("w"));
    assertEquals(String.valueOf(tmpRow.optInt("ys")), ((TextView) theActivity.findViewById(R.id.yourScore)).getText().toString());
    theActivity.onBackPressed();
    waitFor(() -> rowView(theActivity.getString(R.string.overview_versus_header_their_turn)) != null && rowView("Other") != null);

    // The other player's move comes as pushes: a quick message, your turn again on the overview and on the board.
    otherPlays(tmpOther, tmpGame);
    waitFor(() -> rowView(theActivity.getString(R.string.overview_versus_header_your_turn)) != null);
    JSONObject tmpTheirMove = rowOf(tmpOther);
    assertTrue(shows(theActivity.getString(R.string.quickmessage_game_play, "Other", GameData.formattedStringToCleanString(tmpTheirMove.getString("w")), tmpTheirMove.getInt("sc"))));
    clickRow("Other");
    waitFor(() -> gameScreen().getGameData().isMyTurn());

    // Peek shows the other player's rack; discard gives the turn away.
    click(R.id.button_peek);
    waitFor(() -> peekBoard() != null);
    JSONObject tmpTheirs = command(tmpOther, "game/get", "{\"g\":\"" + tmpGame + "\"}").getJSONObject("game");
    assertEquals(tmpTheirs.getString("l"), symbols(peekBoard().theRackSlots));
    int tmpScore = rowOf(tmpOther).optInt("ys");
    click(R.id.button_discard);
    waitFor(() -> rowOf(tmpOther).optInt("yt") == 0);
    assertTrue(rowOf(tmpOther).optInt("ys") < tmpScore);

    // The opponent's picture on their board opens their profile, which offers a game.
    openOpponentsProfile();
    assertTrue(shows("Other") && theActivity.findViewById(R.id.button_versus).isShown());
  }

  /** Taps the opponent's picture on their board: their profile, once it has loaded. */
  void openOpponentsProfile() throws InterruptedException
  {
    tap(gameScreen().theOtherPlayerBoardView.theAvatar.findViewById(R.id.avatar_image));
    waitFor(() -> AppStartTest.destination(theActivity) == R.id.profile_fragment && shows(theActivity.getString(R.string.profile_report)));
  }

  /**
   * The game as it opens: the other board names the opponent; each kind of slot on the tables has a colour of its own,
   * the plain ones too, apart from the white board; word-on letters read on their tiles, which differ from the rack's.
   */
  void boardsShowTheOpponentAndTellSlotsAndTilesApart(String pOpponent) throws InterruptedException
  {
    waitFor(() -> gameScreen() != null && gameScreen().theGameController != null && !gameScreen().theAnimationController.hasAnimation()
                  && gameScreen().getGameController().theYourPlayerBoard.theWordOnSlots.theSlots[0].theTile != null
                  && gameScreen().getGameController().theYourPlayerBoard.theWordOnSlots.theSlots[0].theTile.theView != null);
    TextView tmpName = gameScreen().theOtherPlayerBoardView.theDisplayName;
    assertEquals(pOpponent, tmpName.getText().toString());
    assertTrue(tmpName.isShown() && tmpName.getWidth() > 0);

    Map<Slot.Modifier, Drawable> tmpKinds = new HashMap<>();
    for(SlotView tmpView : Stream.concat(Stream.of(gameScreen().theYourPlayerBoardView.theSlotsTable), Stream.of(gameScreen().theOtherPlayerBoardView.theSlotsTable)).toArray(SlotView[]::new))
    {
      Drawable tmpArt = tmpView.getTargetView().getDrawable();
      assertNotNull("a " + tmpView.theSlot.theModifier + " slot shows", tmpArt);
      tmpKinds.put(tmpView.theSlot.theModifier, ((TransitionDrawable) tmpArt).getDrawable(1));
    }
    List<Drawable> tmpArts = new ArrayList<>(tmpKinds.values());
    assertTrue(tmpKinds.keySet().toString(), tmpArts.size() >= 3);
    for(int i = 0; i < tmpArts.size(); i++)
    {
      Screens.assertApart(new ColorDrawable(Color.WHITE), tmpArts.get(i));
      for(int j = i + 1; j < tmpArts.size(); j++) Screens.assertApart(tmpArts.get(i), tmpArts.get(j));
    }

    YourPlayerBoard tmpBoard = gameScreen().getGameController().theYourPlayerBoard;
    ViewGroup tmpWordOn = tmpBoard.theWordOnSlots.theSlots[0].theTile.theView;
    Drawable tmpWordOnArt = ((ImageView) tmpWordOn.getChildAt(0)).getDrawable();
    Screens.assertReads((TextView) tmpWordOn.getChildAt(1), tmpWordOnArt);
    Screens.assertReads((TextView) tmpWordOn.getChildAt(2), tmpWordOnArt);
    Screens.assertApart(tmpWordOnArt, ((ImageView) tmpBoard.theRackSlots.theSlots[0].theTile.theView.getChildAt(0)).getDrawable());
  }

  @Test
  public void aPlayerFoundByNameIsInvitedAndTheGameStartsWhenAccepted() throws Exception
  {
    Account tmpFriend = theServer.addAccount("Friendly", 20);
    signIn();
    click(R.id.button_send);
    waitFor(() -> theActivity.findViewById(R.id.input_text) != null);
    TextView tmpSearch = theActivity.findViewById(R.id.input_text);
    tmpSearch.setText("friend");
    tmpSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    waitFor(() -> rowView("Friendly") != null);
    Screens.tap(find(rowView("Friendly"), theActivity.getString(R.string.button_play), false));
    shadowOf(Looper.getMainLooper()).idle();
    click(R.id.button_send);
    clickInDialog(R.string.button_not_now);
    // The invite waits at the stand-in, and the app holds it as sent.
    waitFor(() -> invites(tmpFriend).length() == 1);
    assertEquals(1, invites(tmpFriend).getJSONObject(0).getInt("type"));
    waitFor(() -> User.getInstance().theInvites.theInvites.size() == 1);

    // The other player accepts: the game comes to the app, on its first turn.
    assertEquals(":)", command(tmpFriend, "game/acceptInvite", "{\"id\":\"" + theMe.theId + "\",\"t\":0,\"cs\":0}").getString("result"));
    waitFor(() -> User.getInstance().theInvites.theInvites.isEmpty() && games("yourTurn") == 1);
    assertEquals(1, rowOf(tmpFriend).getInt("yt"));
  }

  @Test
  public void aReceivedInviteShowsAndIsAcceptedOrDeclined() throws Exception
  {
    Account tmpInviter = theServer.addAccount("Inviter", 20);
    signIn();
    waitFor(() -> AppStartTest.destination(theActivity) == R.id.overview_fragment);
    command(tmpInviter, "game/invite", "{\"d\":\"en\",\"t\":0,\"w\":\"" + theMe.theId + "\"}");
    // The chat switch and the tile set each have their one label above them; the tile set's name shows once, the picked one's.
    waitFor(() -> dialogButton(R.id.button_accept) != null);
    View tmpPopup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    for(int[] tmpLabel : new int[][]{{R.id.chat_enable_text, R.id.chat_switch, R.string.send_invite_chat_label}, {R.id.tileset_text, R.id.list, R.string.send_invite_tileset_label}})
    {
      TextView tmpText = tmpPopup.findViewById(tmpLabel[0]);
      assertEquals(theActivity.getString(tmpLabel[2]), tmpText.getText().toString());
      Screens.assertWhole(tmpText);
      assertTrue(tmpText.getBottom() <= tmpPopup.findViewById(tmpLabel[1]).getTop());
    }
    assertTrue(tmpPopup.findViewById(R.id.textview_tileset_selected).isShown() && !tmpPopup.findViewById(R.id.textview_tileset).isShown());
    clickInDialog(R.id.button_accept);
    // Accepted: the inviter's game starts, the inviter moves first.
    waitFor(() -> rowOf(tmpInviter) != null && rowView("Inviter") != null);
    assertEquals(0, rowOf(tmpInviter).getInt("yt"));
    assertEquals(0, invites(tmpInviter).length());

    // Declined: the invite goes away, at the stand-in and in the app.
    command(tmpInviter, "game/invite", "{\"d\":\"en\",\"t\":0,\"w\":\"" + theMe.theId + "\"}");
    clickInDialog(R.id.button_decline);
    waitFor(() -> invites(tmpInviter).length() == 0 && User.getInstance().theInvites.theInvites.isEmpty());
    assertEquals(1, games("theirTurn"));
  }

  @Test
  public void onTheirTurnThePlayerPokesThenResignsAndTheOtherPlayerWins() throws Exception
  {
    Account tmpOther = theServer.addAccount("Slow", 20);
    String tmpGame = startGame(tmpOther, theMe);
    signIn();
    clickRow("Slow");
    clickInDialog(R.string.button_poke);
    waitFor(() -> VersusGamesProbe.pokes(theServer, theMe) == 1);

    clickRow("Slow");
    clickInDialog(R.string.button_resign);
    clickInDialog(R.string.button_resign);
    // The answer's row moves the game to the finished ones; the other player's game has ended, won.
    waitFor(() -> games("finished") == 1 && rowView(theActivity.getString(R.string.overview_versus_header_finished)) != null);
    assertEquals(0, games("theirTurn"));
    assertEquals(2 | 4, command(tmpOther, "game/get", "{\"g\":\"" + tmpGame + "\"}").getJSONObject("game").getInt("s"));
    assertEquals(1, tmpOther.theStats.optInt("ngw"));
    assertEquals(1, theMe.theStats.optInt("ngl"));
    assertEquals(tmpOther.theId, theMe.theRecent.get(0));
    assertEquals(theMe.theId, tmpOther.theRecent.get(0));
  }

  @Test
  public void aFinishedGameShowsItsResultAndTheRematchSendsAnInvite() throws Exception
  {
    Account tmpOther = theServer.addAccount("Loser", 20);
    String tmpGame = startGame(theMe, tmpOther);
    // A long game: twenty moves, ten rows of its log.
    for(int i = 0; i < 20; i++)
    {
      otherPlays(i % 2 == 0 ? theMe : tmpOther, tmpGame);
    }
    command(tmpOther, "game/resign", "{\"g\":\"" + tmpGame + "\"}");
    signIn();
    clickRow("Loser");
    // The game is over when it opens: its result shows, from the stand-in's stats.
    waitFor(() -> AppStartTest.destination(theActivity) == R.id.versus_game_result_fragment);
    waitFor(() -> rowView(theActivity.getString(R.string.game_results_you_won)) != null);
    assertEquals("Game result", ((AppBar) screen().requireView().findViewById(R.id.appbar)).getTitle().getText().toString());
    HBDrawableBadge tmpClose = (HBDrawableBadge) ((AppBar) screen().requireView().findViewById(R.id.appbar)).getToolbar().getNavigationIcon();
    assertEquals("Close", tmpClose.getWord());
    // The word reads on the close icon's green.
    TextView tmpWord = new TextView(theActivity);
    tmpWord.setText(tmpClose.getWord());
    tmpWord.setTextColor(tmpClose.getWordPaint().getColor());
    Screens.assertReads(tmpWord, theActivity.getDrawable(R.drawable.ic_close_panel));
    assertNotNull(rowView("Game summary"));
    // Dragged to its end, the log's last row shows whole inside the window.
    RecyclerView tmpList = screen().requireView().findViewById(R.id.list);
    List<?> tmpRows = ((ListAdapter) tmpList.getAdapter()).theData;
    // The score graph shows both players' running totals, a point a move.
    int tmpGraph = 0;
    while(!(tmpRows.get(tmpGraph) instanceof ListItemEndGameGraphData)) tmpGraph++;
    LineChart tmpChart = Screens.scrollTo(tmpList, tmpGraph).findViewById(R.id.chart);
    assertTrue(tmpChart.isShown() && tmpChart.getHeight() > 0);
    ListItemEndGameGraphData tmpTotals = (ListItemEndGameGraphData) tmpRows.get(tmpGraph);
    for(int i = 0; i < 2; i++)
    {
      List<Integer> tmpTotal = i == 0 ? tmpTotals.theYourTotal : tmpTotals.theOpponentsTotal;
      LineDataSet tmpLine = tmpChart.getData().getDataSetByIndex(i);
      assertEquals(tmpTotal.size(), tmpLine.getEntryCount());
      for(int j = 0; j < tmpTotal.size(); j++) assertEquals(tmpTotal.get(j), tmpLine.getEntryForIndex(j).getY(), 0);
    }
    int tmpLast = tmpRows.size() - 1;
    while(!(tmpRows.get(tmpLast) instanceof ListItemGameLog)) tmpLast--;
    Screens.assertWhole(Screens.scrollTo(tmpList, tmpLast));
    int tmpLog = 0;
    while(!(tmpRows.get(tmpLog) instanceof ListItemGameLog)) tmpLog++;
    Screens.scrollTo(tmpList, tmpLog - 1);
    assertNotNull(rowView("Turn by turn"));
    click(R.id.button_rematch);
    // (The overview asked about notifications already, as there were games.)
    click(R.id.button_send);
    waitFor(() -> invites(tmpOther).length() == 1);
    assertEquals(theMe.theId, invites(tmpOther).getJSONObject(0).getString("id"));

    // Loser takes the rematch. On its board, Loser's picture opens a profile that counts the first game: one lost by Loser.
    assertEquals(":)", command(tmpOther, "game/acceptInvite", "{\"id\":\"" + theMe.theId + "\",\"t\":0,\"cs\":0}").getString("result"));
    theActivity.onBackPressed();
    waitFor(() -> AppStartTest.destination(theActivity) == R.id.overview_fragment && rowView(theActivity.getString(R.string.overview_versus_header_your_turn)) != null);
    clickRow("Loser");
    waitFor(() -> gameScreen() != null && gameScreen().theOtherPlayerBoardView.theDisplayName.getText().toString().equals("Loser"));
    openOpponentsProfile();
    assertTrue(shows(theActivity.getString(R.string.profile_versus_score, 0, 0, 1)));
    // Loser's best word, which the stand-in keeps in the game's form ("!I,N"), reads in letters.
    String tmpBest = tmpOther.theStats.getString("swb");
    assertTrue(tmpBest, shows(theActivity.getString(R.string.profile_best_word, tmpBest.toUpperCase().replaceAll("[^A-Z]", ""), tmpOther.theStats.getInt("nws"))));
  }

  @Test
  public void chatMessagesPassBothWaysAndAClosedChatIsClosedForTheOtherPlayer() throws Exception
  {
    Account tmpOther = theServer.addAccount("Chatty", 20);
    String tmpGame = startGame(theMe, tmpOther);
    String tmpChat = rowOf(tmpOther).getString("cid");
    otherPlays(theMe, tmpGame);
    command(tmpOther, "game/resign", "{\"g\":\"" + tmpGame + "\"}");
    say(tmpOther, tmpChat, "Hello");
    signIn();
    // The overview's app bar: its Settings and Friends icons carry their words; its menu words read on the bar's blue.
    AppBar tmpOverviewBar = screen().requireView().findViewById(R.id.appbar);
    assertEquals(theActivity.getString(R.string.appbar_settings), ((HBDrawableBadge) tmpOverviewBar.getToolbar().getNavigationIcon()).getWord());
    TextView tmpFriends = (TextView) find(tmpOverviewBar, theActivity.getString(R.string.appbar_friends), false);
    assertEquals(R.id.action_friend_list, tmpFriends.getId());
    Screens.assertReads(tmpFriends, tmpOverviewBar.getBackground());
    Screens.assertReads((TextView) find(tmpOverviewBar, "Settings", false), tmpOverviewBar.getBackground());
    // The unseen message counts on the game once the app has asked (game/chatOverview).
    waitFor(() -> OverviewDataManager.getInstance().getObjectByChatId(tmpChat) != null && OverviewDataManager.getInstance().getObjectByChatId(tmpChat).theUnseenChatAmount == 1);
    // A message that comes while the player is elsewhere shows as a quick message.
    say(tmpOther, tmpChat, "Are you there");
    waitFor(() -> shows("Chatty: Are you there"));

    clickRow("Chatty");
    waitFor(() -> AppStartTest.destination(theActivity) == R.id.versus_game_result_fragment);
    // The chat icon has its word beside it, an item of the same id, which reads on the bar's blue.
    AppBar tmpResultBar = screen().requireView().findViewById(R.id.appbar);
    waitFor(() -> tmpResultBar.getToolbar().getMenu().findItem(R.id.action_chat).getIcon() != null);
    TextView tmpChatWord = (TextView) find(tmpResultBar, theActivity.getString(R.string.appbar_chat), false);
    assertEquals(R.id.action_chat, tmpChatWord.getId());
    Screens.assertReads(tmpChatWord, tmpResultBar.getBackground());
    click(R.id.action_chat);
    waitFor(() -> shows("Hello") && shows("Are you there"));
    // The player's move shows its word and points as the result reads them, at the row's end; the other player's lines at its start.
    String[] tmpMove = chat(theMe, tmpGame).get(0).split("\\|");
    View tmpOwn = find(theActivity.getWindow().getDecorView(), theActivity.getString(R.string.game_results_value, GameData.formattedStringToCleanString(tmpMove[1]), tmpMove[2]), false);
    assertEquals(((View) tmpOwn.getParent()).getWidth(), tmpOwn.getRight());
    assertEquals(0, find(theActivity.getWindow().getDecorView(), "Hello", false).getLeft());
    // The app bar's title, the opponent's name, reads on the bar's blue.
    AppBar tmpBar = screen().requireView().findViewById(R.id.appbar);
    assertEquals("Chatty", tmpBar.getTitle().getText().toString());
    Drawable tmpBack = tmpBar.getBackground();
    Screens.assertReads(tmpBar.getTitle(), tmpBack);
    // Its back icon carries its word, and the menu's word reads on the blue.
    assertEquals(theActivity.getString(R.string.appbar_back), ((HBDrawableBadge) tmpBar.getToolbar().getNavigationIcon()).getWord());
    Screens.assertReads(theActivity.findViewById(R.id.action_disable_chat), tmpBack);
    Screens.assertField(theActivity.findViewById(R.id.input_text), null);
    ((TextView) theActivity.findViewById(R.id.input_text)).setText("Hi there");
    click(R.id.button_send);
    waitFor(() -> chat(tmpOther, tmpGame).contains(theMe.theId + ":Hi there"));

    // Closing the chat closes it for the other player too.
    click(R.id.action_disable_chat);
    clickInDialog(R.string.button_yes_please);
    waitFor(() -> theActivity.findViewById(R.id.action_disable_chat) == null);
    // The input bar goes with it: its field and Send no longer show. The note says the chat is off, not who closed it.
    waitFor(() -> shows(theActivity.getString(R.string.popup_chat_muted_message)));
    assertFalse(theActivity.findViewById(R.id.input_text).isShown() || theActivity.findViewById(R.id.button_send).isShown());
    assertEquals(17, say(tmpOther, tmpChat, "Bye").optInt("err"));
    assertEquals(1, command(tmpOther, "game/get", "{\"g\":\"" + tmpGame + "\"}").getJSONObject("game").getJSONArray("cs").getInt(1));
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE) // the name laid out with a device's font metrics
  public void aRackWithoutWordOnLettersIsSwappedForStarsBoughtWithCoins() throws Exception
  {
    Account tmpOther = theServer.addAccount("Swapper who plays with a very long name", 20);
    String tmpGame = startGame(tmpOther, theMe);
    // Its first word lies on no word-on slot of its board: the app player gets no word-on letters.
    otherPlays(tmpOther, tmpGame);
    signIn();
    clickRow(tmpOther.theName);
    waitFor(() -> gameScreen() != null && gameScreen().theGameController != null && gameScreen().getGameData().isMyTurn());
    // The long name stays on one line beside the picture, cut short before the word-on slots.
    TextView tmpName = gameScreen().theOtherPlayerBoardView.theDisplayName;
    assertEquals(1, tmpName.getLineCount());
    assertTrue(tmpName.getLayout().getEllipsisCount(0) > 0);
    assertTrue(tmpName.getRight() <= ((View) tmpName.getParent()).getWidth());
    String tmpRack = symbols(gameScreen().getGameController().theYourPlayerBoard.theRackSlots);
    click(R.id.button_discard);
    // No stars for the swap: the quick purchase buys them with coins, then the rack is swapped.
    clickInDialog(R.id.button_action);
    waitFor(() -> theMe.theStars == 10 - 5 && !symbols(gameScreen().getGameController().theYourPlayerBoard.theRackSlots).equals(tmpRack));
    assertEquals(VersusGamesProbe.START_COINS - 100, theMe.theCoins);
    assertTrue(gameScreen().getGameData().isMyTurn());
  }

  @Test
  public void withAnEmptyBagAndNoWordOnLettersTheDiscardPasses() throws Exception
  {
    Account tmpOther = theServer.addAccount("Ender", 20);
    String tmpGame = startGame(tmpOther, theMe);
    // The other player's word sends no word-on letters, and the bag is empty: no swap, only a pass.
    otherPlays(tmpOther, tmpGame);
    VersusGamesProbe.emptyBag(theServer);
    signIn();
    clickRow("Ender");
    waitFor(() -> gameScreen() != null && gameScreen().theGameController != null && gameScreen().getGameData().isMyTurn()
                  && !gameScreen().theAnimationController.hasAnimation());
    click(R.id.button_discard);
    waitFor(() -> rowOf(tmpOther).optInt("yt") == 0);
    assertEquals(1, command(tmpOther, "game/get", "{\"g\":\"" + tmpGame + "\"}").getJSONObject("game").getInt("p"));
    assertFalse(Screens.popupTitle(R.string.game_play_error_title));
  }

  @Test
  public void aHintIsBoughtAndItsLetterShows() throws Exception
  {
    Account tmpOther = theServer.addAccount("Hinted", 20);
    String tmpGame = startGame(theMe, tmpOther);
    signIn();
    clickRow("Hinted");
    click(R.id.button_hint);
    waitFor(() -> !gameScreen().theYourPlayerBoardView.theHintViews.isEmpty());
    assertEquals(VersusGamesProbe.HINTS - 1, command(theMe, "game/get", "{\"g\":\"" + tmpGame + "\"}").getJSONObject("game").getInt("hl"));
    // The hinted letter is one of the solver's best word, on its place on the table.
    HintManager tmpHints = gameScreen().getGameData().theHintManager;
    Tile tmpHinted = (Tile) ((List<?>) tmpHints.theTiles).get(0);
    assertTrue(((String) tmpHints.theBestWordAsString).contains(tmpHinted.theSymbol.theSymbol));
    TileView tmpView = (TileView) gameScreen().theYourPlayerBoardView.theHintViews.get(0);
    assertEquals(tmpHinted, tmpView.getTile());
    assertNotNull(find(tmpView, tmpHinted.theSymbol.theCleanSymbol, false));
  }

  @Test
  public void theWordalyzerIsSwitchedOnFromItsBoxAndPaidAndItsCoinsFillForTheLaidWord() throws Exception
  {
    Account tmpOther = theServer.addAccount("Analyzed", 20);
    String tmpGame = startGame(theMe, tmpOther);
    theMe.theCoins = VersusGamesProbe.WORDALYZER_COST - 1;
    signIn();
    clickRow("Analyzed");
    // Opened again, the game is one the device holds: its boards are set up as the screen opens.
    waitFor(() -> gameScreen() != null && gameScreen().theGameController != null);
    theActivity.onBackPressed();
    clickRow("Analyzed");
    waitFor(() -> gameScreen() != null && gameScreen().theGameController != null && gameScreen().getGameController().theSolver.theHasResultsFlag
                  && !gameScreen().theAnimationController.hasAnimation());
    assertTrue(Screens.layBestWord(theActivity, gameScreen().getGameController().theSolver, gameScreen().getGameController().theYourPlayerBoard));
    WordalyzerGameView tmpBox = (WordalyzerGameView) gameScreen().theYourPlayerBoardView.getWordalyzerView();
    waitFor(() -> tmpBox.getAlpha() == 1f);
    // The box's score ("?" while switched off) reads on the box.
    Screens.assertReads(tmpBox.theLabelScore, tmpBox.theBackground.getBackground());
    // Too few coins: the box's offer is refused, and the app tells so.
    tap(tmpBox);
    clickInDialog(R.id.button_action);
    waitFor(() -> Screens.popupTitle(R.string.game_activate_wordalyzer_error_title));
    assertEquals(VersusGamesProbe.WORDALYZER_COST - 1, theMe.theCoins);
    clickInDialog(R.string.button_okay);
    // With the coins to pay it is switched on for this game, and the box fills its coins for the word on the table.
    theMe.theCoins = VersusGamesProbe.START_COINS;
    tap(tmpBox);
    clickInDialog(R.id.button_action);
    waitFor(() -> gameScreen().getGameData().hasActiveWordalyzer() && tmpBox.getCoinViews()[0].getChildCount() > 1);
    assertEquals(VersusGamesProbe.START_COINS - VersusGamesProbe.WORDALYZER_COST, theMe.theCoins);
    assertEquals(1, command(theMe, "game/get", "{\"g\":\"" + tmpGame + "\"}").getJSONObject("game").getInt("o"));
    Screens.assertReads(tmpBox.theLabelScore, tmpBox.theBackground.getBackground());
  }

  // ------------------------------------------------------------------------------------------------

  /** The player writes in the game's chat. */
  static JSONObject say(Account pAccount, String pChat, String pText) throws Exception
  {
    return theServer.command(pAccount, "game/chat", new JSONObject().put("o", pChat).put("ccid", pText).put("ct", 0).put("c", pText));
  }

  /** The game's chat as the player reads it: "sender id:text" per message. */
  static List<String> chat(Account pAccount, String pGame)
  {
    try
    {
      JSONArray tmpList = command(pAccount, "game/getChat", "{\"g\":\"" + pGame + "\",\"eo\":0}").getJSONObject("chat").getJSONArray("l");
      List<String> tmpMessages = new ArrayList<>();
      for(int i = 0; i < tmpList.length(); i++) tmpMessages.add(tmpList.getJSONObject(i).getString("uid") + ":" + tmpList.getJSONObject(i).getString("c"));
      return tmpMessages;
    }
    catch(Exception e)
    {
      throw new AssertionError(e);
    }
  }

  /** How many games the app lists under this overview section (yourTurn, theirTurn, finished). */
  static int games(String pSection)
  {
    return ((List<?>) OverviewDataManager.getInstance().getGames().get(pSection)).size();
  }

  /** The invites the stand-in holds for this account. */
  static JSONArray invites(Account pAccount)
  {
    try
    {
      return command(pAccount, "game/overview", "{}").getJSONObject("invites").getJSONArray("list");
    }
    catch(Exception e)
    {
      throw new AssertionError(e);
    }
  }

  /** A game between the two accounts, as the stand-in held it before the app started: pHost moves first. */
  static String startGame(Account pHost, Account pGuest) throws Exception
  {
    command(pHost, "game/findMatch", "{\"d\":\"en\",\"t\":0,\"cs\":0}");
    command(pGuest, "game/findMatch", "{\"d\":\"en\",\"t\":0,\"cs\":0}");
    return rowOf(pHost == theMe ? pGuest : pHost).getString("id");
  }

  /** The other player moves: the first two letters of its rack as a word. */
  static void otherPlays(Account pOther, String pGame) throws Exception
  {
    String[] tmpRack = command(pOther, "game/get", "{\"g\":\"" + pGame + "\"}").getJSONObject("game").getString("l").split(",");
    String tmpWord = (tmpRack[0].equals("#") ? "#A" : tmpRack[0]) + "," + (tmpRack[1].equals("#") ? "#A" : tmpRack[1]);
    JSONObject tmpAnswer = command(pOther, "game/play", "{\"g\":\"" + pGame + "\",\"w\":\"" + tmpWord + "\",\"b\":\"\",\"dv\":0}");
    assertEquals(tmpAnswer.toString(), ":)", tmpAnswer.getString("result"));
  }

  VersusGameFragment gameScreen()
  {
    return screen() instanceof VersusGameFragment ? (VersusGameFragment) screen() : null;
  }

  /** A word of the app's dictionary that the rack's letters (blanks aside) spell, or null. */
  String[] wordOnRack() throws InterruptedException
  {
    waitFor(() -> gameScreen() != null && gameScreen().theGameController != null && gameScreen().getGameData().isMyTurn() && !gameScreen().theAnimationController.hasAnimation());
    List<String> tmpRack = new ArrayList<>();
    for(Slot tmpSlot : gameScreen().getGameController().theYourPlayerBoard.theRackSlots.theSlots)
    {
      if(tmpSlot.theTile != null) tmpRack.add(tmpSlot.theTile.theSymbol.theSymbol);
    }
    for(Object tmpEntry : WordList.theInstance.theLookupList)
    {
      List<String> tmpLeft = new ArrayList<>(tmpRack);
      String[] tmpLetters = ((String) tmpEntry).split("");
      boolean tmpSpelled = true;
      for(String tmpLetter : tmpLetters) tmpSpelled &= tmpLeft.remove(tmpLetter);
      if(tmpSpelled) return tmpLetters;
    }
    return null;
  }

  /** The first tile on the app player's rack with this letter. */
  Tile rackTile(String pLetter)
  {
    for(Slot tmpSlot : gameScreen().getGameController().theYourPlayerBoard.theRackSlots.theSlots)
    {
      if(tmpSlot.theTile != null && tmpSlot.theTile.theSymbol.theSymbol.equals(pLetter)) return tmpSlot.theTile;
    }
    throw new AssertionError("no " + pLetter + " on the rack");
  }

  PeekBoardView peekBoard()
  {
    ViewGroup tmpContainer = gameScreen().theContainerView;
    for(int i = 0; tmpContainer != null && i < tmpContainer.getChildCount(); i++)
    {
      if(tmpContainer.getChildAt(i) instanceof PeekBoardView && ((PeekBoardView) tmpContainer.getChildAt(i)).theRackSlots != null) return (PeekBoardView) tmpContainer.getChildAt(i);
    }
    return null;
  }

  static String symbols(SlotContainer pSlots)
  {
    List<String> tmpSymbols = new ArrayList<>();
    for(Slot tmpSlot : pSlots.theSlots) if(tmpSlot.theTile != null) tmpSymbols.add(tmpSlot.theTile.theSymbol.theSymbol);
    return String.join(",", tmpSymbols);
  }

  /** A tap as the player's finger gives it, on a view inside the window: down and up at one place. */
  static void tap(View pView)
  {
    Screens.touch(pView);
    shadowOf(Looper.getMainLooper()).idle();
  }


  /** Starts the app as the returning player and waits until its session is signed in. */
  void signIn() throws Exception
  {
    theActivity = (OverviewActivity) AppStartTest.start().get();
    waitFor(() -> ((RemoteUser) User.getInstance().theRemoteUser).isAuthenticated());
  }

  /** A command as the given player sends it (the stand-in's own handling). */
  static JSONObject command(Account pAccount, String pCommand, String pArgs) throws Exception
  {
    return theServer.command(pAccount, pCommand, new JSONObject(pArgs));
  }

  /** The app player's overview row of the game against this opponent, as the stand-in keeps it, or null. */
  static JSONObject rowOf(Account pOpponent)
  {
    try
    {
      JSONArray tmpList = command(theMe, "game/overview", "{}").getJSONObject("overview").getJSONArray("list");
      for(int i = 0; i < tmpList.length(); i++)
      {
        if(tmpList.getJSONObject(i).optString("o").equals(pOpponent.theId)) return tmpList.getJSONObject(i);
      }
      return null;
    }
    catch(Exception e)
    {
      throw new AssertionError(e);
    }
  }

  void waitFor(BooleanSupplier pCondition) throws InterruptedException
  {
    // The clock moves on as on a device, so that delayed steps (a board animation's) run.
    for(long tmpEnd = System.currentTimeMillis() + 30000; !pCondition.getAsBoolean() && System.currentTimeMillis() < tmpEnd; )
    {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
    // What was on show, for the failure's message: the screen, the popup's texts, the game.
    assertTrue("waited in vain on " + (theActivity == null ? null : screen()) + " " + texts(ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().getWindow().getDecorView())
               + (gameScreen() == null || gameScreen().theGameController == null ? "" : " " + gameScreen().getGameData().getAsJson()), pCondition.getAsBoolean());
  }

  /** The screen on show. */
  Fragment screen()
  {
    return theActivity.theNavHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
  }

  /** Taps the view with this id on the activity's screen. */
  void click(int pId) throws InterruptedException
  {
    waitFor(() -> theActivity.findViewById(pId) != null && theActivity.findViewById(pId).isShown() && theActivity.findViewById(pId).isEnabled());
    Screens.tap(theActivity.findViewById(pId));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The list row (or header) on the screen that shows this text, or null. */
  View rowView(String pText)
  {
    return find(theActivity.getWindow().getDecorView(), pText, true);
  }

  /** The texts under the view, for a failure's message. */
  static String texts(View pRoot)
  {
    String tmpTexts = pRoot instanceof TextView ? ((TextView) pRoot).getText() + "|" : "";
    for(int i = 0; pRoot instanceof ViewGroup && i < ((ViewGroup) pRoot).getChildCount(); i++) tmpTexts += texts(((ViewGroup) pRoot).getChildAt(i));
    return tmpTexts;
  }

  /** Whether a view on the screen shows the text. */
  boolean shows(String pText)
  {
    return find(theActivity.getWindow().getDecorView(), pText, false) != null;
  }

  /** Taps the list row that shows the text. */
  void clickRow(int pText) throws InterruptedException
  {
    clickRow(theActivity.getString(pText));
  }

  void clickRow(String pText) throws InterruptedException
  {
    waitFor(() -> rowView(pText) != null);
    Screens.tap(rowView(pText));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Taps the button with this text (a string resource), or this id, on the popup on show. */
  void clickInDialog(int pTextOrId) throws InterruptedException
  {
    waitFor(() -> dialogButton(pTextOrId) != null);
    Screens.tap(dialogButton(pTextOrId));
    shadowOf(Looper.getMainLooper()).idle();
  }

  View dialogButton(int pTextOrId)
  {
    Dialog tmpDialog = ShadowDialog.getLatestDialog();
    if(tmpDialog == null || !tmpDialog.isShowing()) return null;
    View tmpRoot = tmpDialog.getWindow().getDecorView();
    View tmpById = tmpRoot.findViewById(pTextOrId);
    return tmpById != null ? tmpById : theActivity.getResources().getResourceTypeName(pTextOrId).equals("string") ? find(tmpRoot, theActivity.getString(pTextOrId), false) : null;
  }

  /** The view showing the text under pRoot: the text view itself, or with pRow the list row (a recycler's child) that holds it. */
  static View find(View pRoot, String pText, boolean pRow)
  {
    View tmpFound = find(pRoot, pText);
    while(pRow && tmpFound != null && tmpFound.getParent() instanceof View && !(tmpFound.getParent() instanceof RecyclerView))
    {
      tmpFound = (View) tmpFound.getParent();
    }
    return tmpFound == null || !pRow || tmpFound.getParent() instanceof RecyclerView ? tmpFound : null;
  }

  private static View find(View pRoot, String pText)
  {
    if(pRoot instanceof TextView && pText.equals(((TextView) pRoot).getText().toString()) && pRoot.isShown())
    {
      return pRoot;
    }
    for(int i = 0; pRoot instanceof ViewGroup && i < ((ViewGroup) pRoot).getChildCount(); i++)
    {
      View tmpFound = find(((ViewGroup) pRoot).getChildAt(i), pText);
      if(tmpFound != null) return tmpFound;
    }
    return null;
  }

}
