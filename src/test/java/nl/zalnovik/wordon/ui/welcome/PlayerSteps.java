package nl.zalnovik.wordon.ui.welcome;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.flaregames.wordon.R;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import nl.zalnovik.wordon.game.Solver;

import org.robolectric.shadows.ShadowLooper;

/** What the welcome and account tests do as the player: tap, type, and let the app run. */
public final class PlayerSteps
{
  private PlayerSteps()
  {
  }

  /**
   * Runs the main looper's tasks one at a time (the clock follows them), with the solver's thread and
   * the connections, until the condition holds; at most pSteps tasks. Screens that keep scheduling
   * frames never idle, so the steps are bounded.
   */
  public static void run(BooleanSupplier pCondition, int pSteps) throws Exception
  {
    ShadowLooper tmpLooper = shadowOf(Looper.getMainLooper());
    for(int i = 0; i < pSteps && !pCondition.getAsBoolean(); i++)
    {
      Solver.theExecuter.submit(() -> {}).get(60, TimeUnit.SECONDS);
      if(tmpLooper.isIdle())
      {
        // Nothing due: a connection may still answer.
        Thread.sleep(5);
      }
      tmpLooper.runOneTask();
    }
  }

  /** The screen the activity's navigation shows. */
  public static Fragment screen(FragmentActivity pActivity)
  {
    NavHostFragment tmpHost = (NavHostFragment) pActivity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    return tmpHost.getChildFragmentManager().getPrimaryNavigationFragment();
  }

  /** Taps the enabled view with this id on the screen. */
  public static void tap(FragmentActivity pActivity, int pId)
  {
    View tmpView = pActivity.findViewById(pId);
    assertTrue(pActivity.getResources().getResourceEntryName(pId) + " shown and enabled", tmpView != null && tmpView.isShown() && tmpView.isEnabled());
    tmpView.performClick();
  }

  /** Types the text into the field with this id. */
  public static void type(FragmentActivity pActivity, int pId, String pText)
  {
    ((EditText) pActivity.findViewById(pId)).setText(pText);
  }
}
