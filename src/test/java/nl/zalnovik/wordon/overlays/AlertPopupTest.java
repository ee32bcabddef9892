/*
 * Tests, under Robolectric, that an alert popup built over a fragment shows its title, its text
 * and one child view per action, and that tapping an action runs that action's callback and
 * dismisses the popup. A second test covers a popup built with the extra arguments false and true:
 * an action tap leaves it open, and its visible close button runs the close callback and dismisses
 * it. Each test hosts a fresh fragment in a themed activity and records callback runs in a shared
 * list. It idles the main looper after showing and after tapping, so that posted work finishes
 * before the assertions.
 */
package nl.zalnovik.wordon.overlays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import air.com.flaregames.wordon.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import nl.zalnovik.wordon.databinding.PopupAlertBinding;
import nl.zalnovik.wordon.overlays.popups.AlertPopup;
import nl.zalnovik.wordon.ui.Screens;

/** An alert shows over its screen's activity with one button per action, and a tap runs that action and closes it. */
@RunWith(RobolectricTestRunner.class)
public class AlertPopupTest
{
  /**
   * Titles of the actions that ran, plus "closed", in run order; JUnit 4 builds a new test
   * instance per method, so each test starts with an empty list.
   */
  private final List<String> ran = new ArrayList<>();

  private Fragment screen()
  {
    ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
    // The theme is set before setup() so that it is in place when the activity is created and the
    // popup's views inflate.
    controller.get().setTheme(R.style.AppTheme);
    AppCompatActivity activity = controller.setup().get();
    Fragment fragment = new Fragment();
    // commitNow attaches the headless fragment synchronously, so the popup gets an attached
    // fragment and activity.
    activity.getSupportFragmentManager().beginTransaction().add(fragment, "screen").commitNow();
    return fragment;
  }

  private OverlayAction action(String title)
  {
    // The callback is a Kotlin function returning Unit, hence the explicit Unit.INSTANCE.
    return new OverlayAction(title, () -> { ran.add(title); return Unit.INSTANCE; });
  }

  @Test
  public void anActionRunsItsCallbackAndClosesThePopup()
  {
    Fragment fragment = screen();
    AlertPopup popup = new AlertPopup(fragment, "Resign?", "You lose the game.", Arrays.asList(action("Yes"), action("No")));
    OverlayData.OverlayView view = popup.show();
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(view.isShowing());
    // The shown overlay is registered under its fragment; the entry must be gone again once the
    // popup closes.
    assertTrue(OverlayData.overlays.containsKey(fragment));
    PopupAlertBinding binding = view.getAlertBinding();
    assertEquals("Resign?", binding.textviewTitle.getText().toString());
    assertEquals("You lose the game.", binding.textviewContent.getText().toString());
    assertEquals(2, binding.popupActions.getChildCount());
    // Action buttons keep the list order: index 1 is the second action, "No".
    assertEquals("No", ((TextView) binding.popupActions.getChildAt(1)).getText().toString());
    // Asked for no close, it shows neither the close nor the close's word.
    assertTrue(binding.buttonClose.getVisibility() == View.GONE && Screens.wordOver(binding.getRoot(), "Close", null) == null);

    // Only "No" is tapped, so the list must hold exactly "No" and not "Yes".
    Screens.tap(binding.popupActions.getChildAt(1));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Arrays.asList("No"), ran);
    assertFalse(view.isShowing());
    assertFalse(OverlayData.overlays.containsKey(fragment));
  }

  @Test
  public void aLockedPopupStaysOpenAndItsCloseButtonRunsTheCloseCallback()
  {
    AlertPopup popup = new AlertPopup(screen(), "Wait", "Connecting", Arrays.asList(action("Retry")), false, true);
    popup.closeCallback = () -> { ran.add("closed"); return Unit.INSTANCE; };
    OverlayData.OverlayView view = popup.show();
    shadowOf(Looper.getMainLooper()).idle();

    PopupAlertBinding binding = view.getAlertBinding();
    // This action still runs ("Retry" is recorded), but the popup must stay showing.
    Screens.tap(binding.popupActions.getChildAt(0));
    assertTrue(view.isShowing());
    assertEquals(View.VISIBLE, binding.buttonClose.getVisibility());
    Screens.tap(binding.buttonClose);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Arrays.asList("Retry", "closed"), ran);
    assertFalse(view.isShowing());
  }
}
