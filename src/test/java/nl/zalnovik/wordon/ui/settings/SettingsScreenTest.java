/*
 * Builds the overview activity under Robolectric, navigates it to the settings destination, and
 * checks that the settings list fills and that two of its rows navigate to their screens. The row
 * helper searches the list adapter's data by text. After each navigation step, the main looper is
 * idled so the destination change has run before the test asserts on it.
 */
package nl.zalnovik.wordon.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import air.com.flaregames.wordon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import nl.zalnovik.wordon.list.ListAdapter;
import nl.zalnovik.wordon.list.items.ListItem;
import nl.zalnovik.wordon.list.items.ListItemBase;
import nl.zalnovik.wordon.ui.OverviewActivity;

/** The settings open from the overview over their list binding, and each entry row leads to its screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest
{
  /**
   * Returns the first ListItem whose text equals the given one and skips entries of any other
   * type; a missing row throws AssertionError, so the test fails there instead of later on a null.
   */
  private static ListItem row(ListAdapter adapter, String text)
  {
    for (Object item : adapter.theData)
      if (item instanceof ListItem && text.equals(((ListItem) item).theText))
        return (ListItem) item;
    throw new AssertionError("no row " + text);
  }

  @Test
  public void settingsShowTheirRowsAndTheRowsLeadToTheirScreens()
  {
    OverviewActivity activity = Robolectric.buildActivity(OverviewActivity.class).setup().get();
    NavController nav = activity.theNavHostFragment.getNavController();
    nav.navigate(R.id.overview_to_settings);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(R.id.settings_fragment, nav.getCurrentDestination().getId());

    // The cast fails if the nav host's primary fragment is not the settings screen.
    SettingsFragment settings = (SettingsFragment) activity.theNavHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
    ListAdapter adapter = (ListAdapter) ((RecyclerView) settings.requireView().findViewById(R.id.list)).getAdapter();
    assertTrue(adapter.getItemCount() > 10);

    ListItemBase inbox = row(adapter, activity.getString(R.string.settings_inbox));
    // Calls the row's click callback directly, so the row needs no view laid out on screen.
    inbox.theOnClickCallback.listItemCallback(inbox);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(R.id.message_list_fragment, nav.getCurrentDestination().getId());
    // Goes back to settings so the block list row navigates from the same starting point.
    nav.popBackStack();
    ListItemBase blockList = row(adapter, activity.getString(R.string.settings_block_list));
    blockList.theOnClickCallback.listItemCallback(blockList);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(R.id.block_list_fragment, nav.getCurrentDestination().getId());
  }
}
