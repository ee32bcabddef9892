package nl.zalnovik.wordon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.flaregames.wordon.R;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

import nl.zalnovik.wordon.overview.OverviewDataManager;
import nl.zalnovik.wordon.standin.StandInServer;
import nl.zalnovik.wordon.standin.StandInServer.Account;
import nl.zalnovik.wordon.standin.VersusGamesProbe;
import nl.zalnovik.wordon.ui.OverviewActivity;
import nl.zalnovik.wordon.user.RemoteUser;
import nl.zalnovik.wordon.user.User;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The versus games' jobs from a returning player's start, through the app's controls, against the
 * stand-in server; the test acts as the other player where a job waits for one.
 */
@RunWith(AppProcessRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = ReturningPlayerApplication.class, qualifiers = "w411dp-h2400dp")
public class VersusJobsTest
{
  static StandInServer theServer;
  static Account theMe;
  OverviewActivity theActivity;

  @BeforeClass
  public static void startServer() throws Exception
  {
    theServer = AppStartTest.serve();
    theMe = AppStartTest.returning(theServer, "Me", 13);
  }

  @AfterClass
  public static void stopServer() throws Exception
  {
    theServer.close();
  }

  @Test
  public void aRandomOpponentIsFoundAndTheGameStarts() throws Exception
  {
    signIn();
    click(R.id.button_send);
    clickRow(R.string.new_game_play_random_title);
    click(R.id.button_send);
    clickInDialog(R.string.button_not_now);
    waitFor(() -> VersusGamesProbe.queued(theServer, theMe));

    // Another player asks for a random opponent too: the stand-in pairs them, and the game comes to the app.
    Account tmpOther = theServer.addAccount("Random", 20);
    assertTrue(command(tmpOther, "game/findMatch", "{\"d\":\"en\",\"t\":0,\"cs\":0}").has("rid"));
    waitFor(() -> rowOf(tmpOther) != null);
    theActivity.onBackPressed();
    waitFor(() -> AppStartTest.destination(theActivity) == R.id.overview_fragment && rowView("Random") != null);
    assertNotNull(rowView(theActivity.getString(R.string.overview_versus_header_your_turn)));
    assertEquals(1, rowOf(tmpOther).optInt("yt"));
    // The search for a random opponent is over: the queue answers "no longer queued".
    waitFor(() -> OverviewDataManager.getInstance().theSearchingForRandomGameList.isEmpty());
    assertTrue(OverviewDataManager.getInstance().theSearchingForRandomGameList.isEmpty());
  }

  // ------------------------------------------------------------------------------------------------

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

  static void waitFor(BooleanSupplier pCondition) throws InterruptedException
  {
    AppStartTest.waitFor(pCondition, 15000);
    assertTrue("waited in vain", pCondition.getAsBoolean());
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
    theActivity.findViewById(pId).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The list row (or header) on the screen that shows this text, or null. */
  View rowView(String pText)
  {
    return find(theActivity.getWindow().getDecorView(), pText, true);
  }

  /** Taps the list row that shows the text. */
  void clickRow(int pText) throws InterruptedException
  {
    String tmpText = theActivity.getString(pText);
    waitFor(() -> rowView(tmpText) != null);
    rowView(tmpText).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Taps the button with this text on the popup on show. */
  void clickInDialog(int pText) throws InterruptedException
  {
    String tmpText = theActivity.getString(pText);
    waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                  && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), tmpText, false) != null);
    Dialog tmpDialog = ShadowDialog.getLatestDialog();
    find(tmpDialog.getWindow().getDecorView(), tmpText, false).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The view showing the text under pRoot: the text view itself, or with pRow the list row (a recycler's child) that holds it. */
  static View find(View pRoot, String pText, boolean pRow)
  {
    if(pRoot instanceof TextView && pText.equals(((TextView) pRoot).getText().toString()) && pRoot.isShown())
    {
      return pRoot;
    }
    if(pRoot instanceof ViewGroup)
    {
      ViewGroup tmpGroup = (ViewGroup) pRoot;
      for(int i = 0; i < tmpGroup.getChildCount(); i++)
      {
        View tmpFound = find(tmpGroup.getChildAt(i), pText, pRow);
        if(tmpFound != null)
        {
          return pRow && pRoot instanceof RecyclerView ? tmpGroup.getChildAt(i) : tmpFound;
        }
      }
    }
    return null;
  }
}
