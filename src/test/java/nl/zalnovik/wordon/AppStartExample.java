package nl.zalnovik.wordon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import air.com.flaregames.wordon.R;
import nl.zalnovik.wordon.social.FriendService;
import nl.zalnovik.wordon.social.Social;
import nl.zalnovik.wordon.standin.StandInServer;
import nl.zalnovik.wordon.user.RemoteUser;
import nl.zalnovik.wordon.user.User;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app on the command line as its users start it: {@code AppStartExample [new|returning]} starts the
 * stand-in server on free ports, points the app at it, opens the launcher MainActivity in Robolectric (the
 * Android host), follows it to the screen it opens and prints the activity, the fragment and the texts and
 * buttons on screen. "returning" starts with a stored user, "new" (the default) with none.
 */
public class AppStartExample
{
  public static void main(String[] pArgs) throws Exception
  {
    boolean tmpReturning = pArgs.length > 0 && pArgs[0].equals("returning");
    StandInServer tmpServer = AppStartTest.serve();
    // A returning player is an account the server holds, stored in the app before it starts.
    AppStartTest.returning(tmpServer, "Returning", 13);
    Result tmpResult = JUnitCore.runClasses(tmpReturning ? ReturningPlayer.class : NewPlayer.class);
    tmpResult.getFailures().forEach(pFailure -> pFailure.getException().printStackTrace());
    tmpServer.close();
    System.exit(tmpResult.wasSuccessful() ? 0 : 1);
  }

  static void show(boolean pReturning) throws InterruptedException
  {
    FragmentActivity tmpActivity = AppStartTest.start().get();
    // Give the connection to the stand-in server time to answer (the clock stands: the screen's animations wait).
    for(int i = 0; i < 20; i++)
    {
      Thread.sleep(100);
      ShadowLooper.idleMainLooper();
    }
    // A returning player's session resumes over it: wait, as the tests do, until the player is signed in and
    // the friends server connected, at most 30 s.
    RemoteUser tmpRemote = (RemoteUser) User.getInstance().theRemoteUser;
    FriendService tmpFriends = (FriendService) Social.getInstance().theFriends;
    AppStartTest.waitFor(() -> !pReturning || tmpRemote.isAuthenticated() && tmpFriends.theIsConnectedFlag, 30000);
    System.out.println("activity: " + tmpActivity.getClass().getName());
    NavHostFragment tmpHost = (NavHostFragment) tmpActivity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    Fragment tmpFragment = tmpHost.getChildFragmentManager().getPrimaryNavigationFragment();
    System.out.println("fragment: " + (tmpFragment != null ? tmpFragment.getClass().getName() : "none"));
    System.out.println("signed in: " + tmpRemote.isAuthenticated() + ", friends connected: " + tmpFriends.theIsConnectedFlag);
    print(tmpActivity.getWindow().getDecorView());
  }

  /** The shown texts and buttons, in the order of the view tree. */
  static void print(View pView)
  {
    if(pView.getVisibility() != View.VISIBLE)
    {
      return;
    }
    if(pView instanceof Button || pView instanceof ImageButton || (pView.isClickable() && pView instanceof TextView))
    {
      CharSequence tmpText = pView instanceof TextView ? ((TextView) pView).getText() : pView.getContentDescription();
      System.out.println("button: " + (tmpText != null && tmpText.length() > 0 ? tmpText : name(pView)));
    }
    else if(pView instanceof TextView && ((TextView) pView).getText().length() > 0)
    {
      System.out.println("text: " + ((TextView) pView).getText());
    }
    if(pView instanceof ViewGroup)
    {
      for(int i = 0; i < ((ViewGroup) pView).getChildCount(); i++)
      {
        print(((ViewGroup) pView).getChildAt(i));
      }
    }
  }

  static String name(View pView)
  {
    return pView.getId() != View.NO_ID ? "(" + pView.getResources().getResourceEntryName(pView.getId()) + ")" : "(unnamed)";
  }

  @RunWith(RobolectricTestRunner.class)
  @ConscryptMode(ConscryptMode.Mode.OFF)
  public static class NewPlayer
  {
    @Test
    public void run() throws InterruptedException
    {
      show(false);
    }
  }

  @RunWith(RobolectricTestRunner.class)
  @ConscryptMode(ConscryptMode.Mode.OFF)
  @Config(application = ReturningPlayerApplication.class)
  public static class ReturningPlayer
  {
    @Test
    public void run() throws InterruptedException
    {
      show(true);
    }
  }
}
