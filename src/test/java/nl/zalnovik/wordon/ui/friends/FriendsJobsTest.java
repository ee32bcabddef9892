package nl.zalnovik.wordon.ui.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.flaregames.wordon.R;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import nl.zalnovik.wordon.AppProcessRunner;
import nl.zalnovik.wordon.AppStartTest;
import nl.zalnovik.wordon.ReturningPlayerApplication;
import nl.zalnovik.wordon.StandInJobs;
import nl.zalnovik.wordon.overlays.popups.PlayWithFriendsPopup;
import nl.zalnovik.wordon.social.FriendService;
import nl.zalnovik.wordon.social.Social;
import nl.zalnovik.wordon.standin.StandInServer.Account;
import nl.zalnovik.wordon.ui.Screens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The friends jobs from a returning player's start, against the stand-in's friends server, with the
 * test acting as the other players: the friend list with friends going on and off line, search and
 * a friend request accepted by the other player, unfriend, recent opponents and inviting friends.
 */
@RunWith(AppProcessRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = ReturningPlayerApplication.class, qualifiers = "w411dp-h891dp")
public class FriendsJobsTest extends StandInJobs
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
  public void theFriendListShowsFriendsGoingOnAndOffLine() throws Exception
  {
    befriend(thePlayer, theOther);
    Socket tmpOther = online(theOther);
    FragmentActivity tmpActivity = AppStartTest.start().get();
    closeSuggestions();
    tap(tmpActivity.findViewById(R.id.action_friend_list));
    View tmpRow = (View) waitForView(tmpActivity, "Bert").getParent();
    View tmpBadge = tmpRow.findViewById(R.id.avatar_badge);
    assertEquals(R.drawable.badge_online, shadowOf(tmpBadge.getBackground()).getCreatedFromResId());
    // The friend goes off line, and comes back.
    tmpOther.close();
    AppStartTest.waitFor(() -> shadowOf(tmpBadge.getBackground()).getCreatedFromResId() == R.drawable.badge_offline, 10000);
    assertEquals(R.drawable.badge_offline, shadowOf(tmpBadge.getBackground()).getCreatedFromResId());
    online(theOther);
    AppStartTest.waitFor(() -> shadowOf(tmpBadge.getBackground()).getCreatedFromResId() == R.drawable.badge_online, 10000);
    assertEquals(R.drawable.badge_online, shadowOf(tmpBadge.getBackground()).getCreatedFromResId());
    assertNotNull(findView(tmpActivity, "Bert is online"));
  }

  @Test
  public void aFoundPlayerAcceptsTheRequestAndAPlayerWhoAskedIsAccepted() throws Exception
  {
    Account tmpAsking = theServer.addAccount("Bella", 13);
    theServer.command(tmpAsking, "friend/request", new JSONObject().put("id", thePlayer.theId));
    Socket tmpOther = online(theOther);
    FragmentActivity tmpActivity = AppStartTest.start().get();
    closeSuggestions();
    tap(tmpActivity.findViewById(R.id.action_friend_list));
    search(tmpActivity, "Be");
    // Bert gets the request; Bella, who asked first, is accepted. The header above the results is true of them.
    tap(((View) waitForView(tmpActivity, "Bert").getParent()).findViewById(R.id.list_item_button));
    assertNotNull(findView(tmpActivity, "Players"));
    assertNotNull(waitForView(tmpActivity, "Friend request sent to Bert"));
    JSONObject tmpPush = read(tmpOther).getJSONArray("p").getJSONObject(0);
    assertEquals("friend/request", tmpPush.getString("c"));
    assertEquals(thePlayer.theId, tmpPush.getJSONObject("a").getString("id"));
    assertEquals(thePlayer.theId, received(theOther).getJSONObject(0).getString("id"));
    tap(((View) waitForView(tmpActivity, "Bella").getParent()).findViewById(R.id.list_item_button));
    AppStartTest.waitFor(() -> friends(tmpAsking).length() > 0, 10000);
    assertEquals(thePlayer.theId, friends(tmpAsking).getJSONObject(0).getString("id"));
    // Bert accepts: both lists hold the friendship.
    theServer.command(theOther, "friend/acceptRequest", new JSONObject().put("id", thePlayer.theId));
    assertEquals(thePlayer.theId, friends(theOther).getJSONObject(0).getString("id"));
    assertEquals(2, friends(thePlayer).length());
    // The search gives way to the friend list, which shows both.
    AppStartTest.waitFor(() -> isFriendRow(findView(tmpActivity, "Bert")), 10000);
    assertTrue(isFriendRow(findView(tmpActivity, "Bert")) && isFriendRow(findView(tmpActivity, "Bella")));
    FriendService tmpFriends = (FriendService) Social.getInstance().theFriends;
    assertTrue(tmpFriends.contains(theOther.theId) && tmpFriends.contains(tmpAsking.theId));
  }

  @Test
  public void unfriendRemovesTheFriend() throws Exception
  {
    befriend(thePlayer, theOther);
    FragmentActivity tmpActivity = AppStartTest.start().get();
    closeSuggestions();
    tap(tmpActivity.findViewById(R.id.action_friend_list));
    // The row's button and the friend's actions' close carry their words.
    View tmpMore = ((View) waitForView(tmpActivity, "Bert").getParent()).findViewById(R.id.list_item_button_more);
    Screens.assertWord(tmpMore, R.string.popup_friend_actions_title);
    tap(tmpMore);
    Screens.assertWord(waitForView(tmpActivity, "Unfriend").getRootView().findViewById(R.id.button_close), R.string.button_close);
    tap(waitForView(tmpActivity, "Unfriend"));
    tap(waitForView(tmpActivity, "Yes, remove"));
    AppStartTest.waitFor(() -> findView(tmpActivity, "Bert") == null, 10000);
    assertNull(findView(tmpActivity, "Bert"));
    assertEquals(0, friends(thePlayer).length());
    assertEquals(0, friends(theOther).length());
  }

  @Test
  public void recentOpponentsInvitingFriendsAndANewGameAfterTheFriendList() throws Exception
  {
    thePlayer.theRecent.add(theOther.theId);
    FragmentActivity tmpActivity = AppStartTest.start().get();
    // A player without friends is asked to invite some: the new game screen's invitations.
    tap(waitForView(tmpActivity, "Invite friends"));
    assertEquals(R.id.versus_new_game_fragment, AppStartTest.destination(tmpActivity));
    // The invite link can't be made here: the app shares nothing, and the screen is usable again.
    tapRow(tmpActivity, "Invite link");
    AppStartTest.waitFor(() -> findView(tmpActivity, "Please wait…") == null, 10000);
    assertNull(findView(tmpActivity, "Please wait…"));
    assertNull(shadowOf(tmpActivity).getNextStartedActivity());
    tapRow(tmpActivity, "Recent opponents");
    assertEquals(R.id.search_recent_friends_fragment, AppStartTest.destination(tmpActivity));
    assertNotNull(waitForView(tmpActivity, "Bert"));
    // Back to the overview, to the friend list and back: "New game" opens the new game screen.
    tmpActivity.getOnBackPressedDispatcher().onBackPressed();
    tmpActivity.getOnBackPressedDispatcher().onBackPressed();
    AppStartTest.waitFor(() -> false, 500);
    tap(tmpActivity.findViewById(R.id.action_friend_list));
    assertEquals(R.id.friends_fragment, AppStartTest.destination(tmpActivity));
    tmpActivity.getOnBackPressedDispatcher().onBackPressed();
    AppStartTest.waitFor(() -> false, 500);
    tapRow(tmpActivity, "New game");
    assertEquals(R.id.versus_new_game_fragment, AppStartTest.destination(tmpActivity));
    assertNotNull(waitForView(tmpActivity, "Recent opponents"));
  }

  // ------------------------------------------------------------------------------------------------

  /** Whether the label is a friend list row's. */
  static boolean isFriendRow(View pLabel)
  {
    return pLabel != null && ((View) pLabel.getParent()).findViewById(R.id.list_item_button_more) != null;
  }

  /** Searches the list for players by name, as the search field's search key does. */
  public static void search(FragmentActivity pActivity, String pName) throws InterruptedException
  {
    EditText tmpField = pActivity.findViewById(R.id.input_text);
    Screens.assertField(tmpField, null);
    tmpField.setText(pName);
    tmpField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    AppStartTest.waitFor(() -> false, 200);
  }

  /** The account's friends, as the friends server lists them. */
  static JSONArray friends(Account pAccount)
  {
    try
    {
      return theServer.command(pAccount, "friend/refresh", new JSONObject()).getJSONArray("f");
    }
    catch(Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** The requests the account received, as the friends server lists them. */
  static JSONArray received(Account pAccount) throws Exception
  {
    return theServer.command(pAccount, "friend/refresh", new JSONObject()).getJSONObject("r").getJSONArray("r");
  }

  /** The two accounts become friends as the app makes them: one asks, the other accepts. */
  static void befriend(Account pOne, Account pOther) throws Exception
  {
    theServer.command(pOther, "friend/request", new JSONObject().put("id", pOne.theId));
    theServer.command(pOne, "friend/acceptRequest", new JSONObject().put("id", pOther.theId));
  }

  /** The account comes on line: a connection to the friends server as the app opens it. */
  static Socket online(Account pAccount) throws Exception
  {
    SSLContext tmpContext = SSLContext.getInstance("TLS");
    tmpContext.init(null, new TrustManager[]{new X509TrustManager()
    {
      @Override
      public void checkClientTrusted(X509Certificate[] pChain, String pType)
      {
      }

      @Override
      public void checkServerTrusted(X509Certificate[] pChain, String pType)
      {
      }

      @Override
      public X509Certificate[] getAcceptedIssuers()
      {
        return new X509Certificate[0];
      }
    }}, null);
    Socket tmpSocket = tmpContext.getSocketFactory().createSocket("127.0.0.1", theServer.theFriendsSocket.getLocalPort());
    send(tmpSocket, new JSONObject().put("h", new JSONArray().put("AUTH " + pAccount.theToken)));
    send(tmpSocket, new JSONObject().put("c", "friend/connect").put("a", new JSONObject()).put("rid", 1));
    return tmpSocket;
  }

  /** Sends one message and reads its answer. */
  static JSONObject send(Socket pSocket, JSONObject pMessage) throws Exception
  {
    pSocket.getOutputStream().write(pMessage.toString().getBytes(StandardCharsets.UTF_8));
    pSocket.getOutputStream().write(0);
    pSocket.getOutputStream().flush();
    return read(pSocket);
  }

  /** The next message the connection gets. */
  static JSONObject read(Socket pSocket) throws Exception
  {
    InputStream tmpInput = pSocket.getInputStream();
    ByteArrayOutputStream tmpAnswer = new ByteArrayOutputStream();
    for(int tmpByte; (tmpByte = tmpInput.read()) > 0; )
    {
      tmpAnswer.write(tmpByte);
    }
    return new JSONObject(tmpAnswer.toString("UTF-8"));
  }

  /**
   * Closes the popups a returning player gets once the friends server answers: the suggestion to play
   * with friends and, with games or tournaments listed, the question about notifications ("Not now").
   */
  public static void closeSuggestions() throws InterruptedException
  {
    AppStartTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PlayWithFriendsPopup.PlayWithFriendsPopupView, 10000);
    List<Dialog> tmpDialogs = ShadowDialog.getShownDialogs();
    for(int i = tmpDialogs.size() - 1; i >= 0; i--)
    {
      if(tmpDialogs.get(i).isShowing())
      {
        View tmpClose = tmpDialogs.get(i).findViewById(R.id.button_close);
        ViewGroup tmpActions = tmpDialogs.get(i).findViewById(R.id.popup_actions);
        tap(tmpClose.hasOnClickListeners() ? tmpClose : tmpActions.getChildAt(tmpActions.getChildCount() - 1));
      }
    }
  }

  public static void tap(View pView) throws InterruptedException
  {
    assertTrue(Screens.tap(pView));
    AppStartTest.waitFor(() -> false, 200);
  }

  /** Taps the list row that shows the text. */
  public static void tapRow(FragmentActivity pActivity, String pText) throws InterruptedException
  {
    View tmpView = waitForView(pActivity, pText);
    while(tmpView != null && !tmpView.hasOnClickListeners())
    {
      tmpView = (View) tmpView.getParent();
    }
    tap(tmpView);
  }

  /** The view showing the text, on the screen or the popups on show, waited for until it is laid out as a player sees it. */
  public static View waitForView(FragmentActivity pActivity, String pText) throws InterruptedException
  {
    View[] tmpFound = new View[1];
    AppStartTest.waitFor(() -> (tmpFound[0] = findView(pActivity, pText)) != null && tmpFound[0].isLaidOut(), 10000);
    return tmpFound[0];
  }

  public static View findView(FragmentActivity pActivity, String pText)
  {
    List<Dialog> tmpDialogs = ShadowDialog.getShownDialogs();
    for(int i = tmpDialogs.size() - 1; i >= 0; i--)
    {
      if(tmpDialogs.get(i).isShowing())
      {
        View tmpView = findView(tmpDialogs.get(i).getWindow().getDecorView(), pText);
        if(tmpView != null)
        {
          return tmpView;
        }
      }
    }
    return findView(pActivity.getWindow().getDecorView(), pText);
  }

  public static View findView(View pRoot, String pText)
  {
    if(pRoot.getVisibility() != View.VISIBLE)
    {
      return null;
    }
    if(pRoot instanceof TextView && pText.contentEquals(((TextView) pRoot).getText()))
    {
      return pRoot;
    }
    for(int i = 0; pRoot instanceof ViewGroup && i < ((ViewGroup) pRoot).getChildCount(); i++)
    {
      View tmpView = findView(((ViewGroup) pRoot).getChildAt(i), pText);
      if(tmpView != null)
      {
        return tmpView;
      }
    }
    return null;
  }

}
