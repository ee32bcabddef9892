package nl.zalnovik.wordon.ui.welcome;

import static nl.zalnovik.wordon.ui.Screens.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.flaregames.wordon.R;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import nl.zalnovik.wordon.game.Solver;
import nl.zalnovik.wordon.ui.fragments.ScreenFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** What the welcome and account tests do as the player: tap, type, and let the app run. */
public final class PlayerSteps
{
  private PlayerSteps()
  {
  }

  /**
   * Lets the app run, with the solver's thread and the connections, until the condition holds; at
   * most pSteps steps, each a task that is due or a frame's time (16 ms) on the clock, which also
   * gives the connections a moment. Screens that keep scheduling frames never idle, so the steps
   * are bounded.
   */
  public static void run(BooleanSupplier pCondition, int pSteps) throws Exception
  {
    ShadowLooper tmpLooper = shadowOf(Looper.getMainLooper());
    for(int i = 0; i < pSteps; i++)
    {
      // The condition is read once the solver's thread has finished what was queued: a search that
      // ends after the next one started would make its half-filled results look done.
      if(Solver.theExecuter != null)
      {
        Solver.theExecuter.submit(() -> {}).get(60, TimeUnit.SECONDS);
      }
      if(pCondition.getAsBoolean())
      {
        break;
      }
      if(tmpLooper.isIdle())
      {
        Thread.sleep(1);
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
      }
      else
      {
        tmpLooper.runOneTask();
      }
    }
  }

  /** The screen the activity's navigation shows. */
  public static Fragment screen(FragmentActivity pActivity)
  {
    NavHostFragment tmpHost = (NavHostFragment) pActivity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    return tmpHost.getChildFragmentManager().getPrimaryNavigationFragment();
  }

  /** Types the text into the field with this id. */
  public static void type(FragmentActivity pActivity, int pId, String pText)
  {
    ((EditText) pActivity.findViewById(pId)).setText(pText);
  }

  /** The popup showing on top, or null. */
  public static Dialog popup()
  {
    Dialog tmpDialog = ShadowDialog.getLatestDialog();
    return tmpDialog != null && tmpDialog.isShowing() ? tmpDialog : null;
  }

  /** The showing popup, the latest first, that holds a view with this id, or null. */
  public static Dialog popupWith(int pId)
  {
    List<Dialog> tmpDialogs = ShadowDialog.getShownDialogs();
    for(int i = tmpDialogs.size() - 1; i >= 0; i--)
    {
      if(tmpDialogs.get(i).isShowing() && tmpDialogs.get(i).findViewById(pId) != null)
      {
        return tmpDialogs.get(i);
      }
    }
    return null;
  }

  /** Whether the popup on top shows this text (a title, a message or a button). */
  public static boolean popupShows(String pText)
  {
    return popup() != null && find(popup().getWindow().getDecorView(), pText) != null;
  }

  /** Taps what shows this text in the popup on top. */
  public static void tapInPopup(String pText) throws Exception
  {
    // A popup takes a tap once it is laid out in its window.
    run(() -> popup() != null && popup().getWindow().getDecorView().isLaidOut(), 200);
    assertTrue("a popup with " + pText + ", not " + (popup() == null ? "none" : texts(popup().getWindow().getDecorView())), popupShows(pText));
    click(find(popup().getWindow().getDecorView(), pText));
  }

  /** Taps what shows this text on the screen (a list's row, a button). */
  public static void tapText(FragmentActivity pActivity, String pText)
  {
    View tmpView = find(pActivity.getWindow().getDecorView(), pText);
    assertTrue("the screen shows " + pText, tmpView != null);
    click(tmpView);
  }

  /** The list row (or the control) that shows this text: the nearest view around it that takes taps. */
  public static View rowOf(FragmentActivity pActivity, String pText)
  {
    View tmpView = find(pActivity.getWindow().getDecorView(), pText);
    assertTrue("the screen shows " + pText, tmpView != null);
    while(!tmpView.hasOnClickListeners() && tmpView.getParent() instanceof View)
    {
      tmpView = (View) tmpView.getParent();
    }
    return tmpView;
  }

  /** Whether the screen shows this text. */
  public static boolean shows(FragmentActivity pActivity, String pText)
  {
    return find(pActivity.getWindow().getDecorView(), pText) != null;
  }

  /** Taps the app bar's navigation button (back, or the overview's settings). */
  public static void tapNavigation(FragmentActivity pActivity)
  {
    Toolbar tmpToolbar = ((ScreenFragment) screen(pActivity)).appbar.getToolbar();
    for(int i = 0; i < tmpToolbar.getChildCount(); i++)
    {
      if(tmpToolbar.getChildAt(i) instanceof ImageButton && ((ImageButton) tmpToolbar.getChildAt(i)).getDrawable() == tmpToolbar.getNavigationIcon())
      {
        tap(tmpToolbar.getChildAt(i));
        return;
      }
    }
    throw new AssertionError("no navigation button");
  }

  /** The tutorial a new player starts with, skipped by its menu once it lets the player act. */
  public static void skipTutorial(FragmentActivity pActivity) throws Exception
  {
    TutorialGameFragment tmpTutorial = (TutorialGameFragment) screen(pActivity);
    run(() -> tmpTutorial.getTheState() == 4, 20000);
    // The menu is made at that step: its item takes a tap once it is laid out.
    run(() -> pActivity.findViewById(R.id.action_skip) != null && pActivity.findViewById(R.id.action_skip).isLaidOut(), 200);
    tap(pActivity, R.id.action_skip);
    run(() -> screen(pActivity) instanceof WelcomeFragment && screen(pActivity).getView() != null && screen(pActivity).getView().isLaidOut(), 1000);
  }

  /** The age question after a registration, answered "13 or older". */
  public static void answerAge(FragmentActivity pActivity) throws Exception
  {
    run(() -> popupWith(R.id.button_positive) != null, 2000);
    assertTrue("the age question", popupWith(R.id.button_positive) != null);
    // The answers take a tap only after 3 s: the player waits.
    View tmpOver = popupWith(R.id.button_positive).findViewById(R.id.button_positive);
    assertFalse(tmpOver.isEnabled());
    run(tmpOver::isEnabled, 2000);
    tap(tmpOver);
    run(() -> shadowOf(pActivity).peekNextStartedActivity() != null, 200);
  }

  /** The welcome popup a new player gets on the first overview, left by its start button. */
  public static void startFromTheWelcomePopup(FragmentActivity pOverview) throws Exception
  {
    run(() -> popupWith(R.id.button_start) != null, 500);
    assertTrue("the welcome popup", popupWith(R.id.button_start) != null);
    tap(popupWith(R.id.button_start).findViewById(R.id.button_start));
    run(() -> false, 20);
  }

  /** Types the text into the input of the list row with this label. */
  public static void typeInRow(FragmentActivity pActivity, String pLabel, String pText)
  {
    View tmpLabel = find(pActivity.getWindow().getDecorView(), pLabel);
    assertTrue("a row " + pLabel, tmpLabel != null);
    View tmpRow = tmpLabel;
    while(tmpRow.findViewById(R.id.list_item_input) == null)
    {
      tmpRow = (View) tmpRow.getParent();
    }
    // The field lies under its label.
    nl.zalnovik.wordon.ui.Screens.assertField(tmpRow.findViewById(R.id.list_item_input), (TextView) tmpLabel);
    ((EditText) tmpRow.findViewById(R.id.list_item_input)).setText(pText);
  }

  /** Logs out from the overview: settings, "Welcome back" of the player with this name, log out, confirmed; the welcome screen that follows. */
  public static FragmentActivity logOut(FragmentActivity pOverview, String pName) throws Exception
  {
    tapNavigation(pOverview);
    run(() -> false, 50);
    tapText(pOverview, pOverview.getString(R.string.welcome_restore_session_title, pName));
    run(() -> false, 50);
    tap(pOverview, R.id.button_logout);
    assertTrue(popupShows("Log out " + pName + "? Only an e-mail address or Facebook linked to this account lets you log in to it again."));
    tapInPopup(pOverview.getString(R.string.button_confirm_logout));
    return follow(pOverview, null);
  }

  /** The activity the given one started, created as the host does, with the one it leaves closed. */
  public static FragmentActivity follow(FragmentActivity pActivity, ActivityController<? extends FragmentActivity> pFrom) throws Exception
  {
    Intent tmpNext = shadowOf(pActivity).getNextStartedActivity();
    assertTrue("a screen started", tmpNext != null);
    @SuppressWarnings("unchecked")
    Class<? extends FragmentActivity> tmpClass = (Class<? extends FragmentActivity>) Class.forName(tmpNext.getComponent().getClassName());
    FragmentActivity tmpActivity = Robolectric.buildActivity(tmpClass, tmpNext).setup().get();
    if(pFrom != null && pActivity.isFinishing())
    {
      pFrom.pause().stop().destroy();
    }
    run(() -> false, 50);
    return tmpActivity;
  }

  private static String texts(View pView)
  {
    if(pView instanceof TextView)
    {
      return "\"" + ((TextView) pView).getText() + "\" ";
    }
    StringBuilder tmpTexts = new StringBuilder();
    for(int i = 0; pView instanceof ViewGroup && i < ((ViewGroup) pView).getChildCount(); i++)
    {
      tmpTexts.append(texts(((ViewGroup) pView).getChildAt(i)));
    }
    return tmpTexts.toString();
  }

  static View find(View pView, String pText)
  {
    if(pView.isShown() && pView instanceof TextView && pText.equals(((TextView) pView).getText().toString()))
    {
      return pView;
    }
    if(pView instanceof ViewGroup)
    {
      for(int i = 0; i < ((ViewGroup) pView).getChildCount(); i++)
      {
        View tmpFound = find(((ViewGroup) pView).getChildAt(i), pText);
        if(tmpFound != null)
        {
          return tmpFound;
        }
      }
    }
    return null;
  }

  /** Clicks the view, or the nearest one around it that takes clicks (a list's row). */
  private static void click(View pView)
  {
    View tmpView = pView;
    while(!tmpView.hasOnClickListeners() && tmpView.getParent() instanceof View)
    {
      tmpView = (View) tmpView.getParent();
    }
    tap(tmpView);
  }
}
