/*
 * Checks ListAdapter inside a real RecyclerView hosted by a Robolectric activity. Each item passed
 * to setData gets the holder class for its layout, and a button tap hands the item to its
 * callback. An edited input is read back by getInputValues. addData and removeDataFromIndex keep
 * rows in order around the footer. The show helper must measure and lay the list out before
 * holders can be found by adapter position.
 */
package nl.zalnovik.wordon.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import air.com.flaregames.wordon.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import nl.zalnovik.wordon.list.items.ListItem;
import nl.zalnovik.wordon.list.items.ListItemBase;
import nl.zalnovik.wordon.list.items.ListItemFooterData;
import nl.zalnovik.wordon.list.items.ListItemHeader;
import nl.zalnovik.wordon.list.items.ListItemHeaderHolder;
import nl.zalnovik.wordon.list.items.ListItemHolder;
import nl.zalnovik.wordon.list.items.ListItemInput;
import nl.zalnovik.wordon.list.items.ListItemInputHolder;
import nl.zalnovik.wordon.ui.Screens;

/** A list's rows: each item's layout is its view type, and the item of that layout makes its holder. */
@RunWith(RobolectricTestRunner.class)
public class ListAdapterTest
{
  private RecyclerView show(ListAdapter adapter)
  {
    ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
    // The theme is applied before setup() creates the activity, so the views created in onCreate
    // use it.
    controller.get().setTheme(R.style.AppTheme);
    AppCompatActivity activity = controller.setup().get();
    RecyclerView list = new RecyclerView(activity);
    list.setLayoutManager(new LinearLayoutManager(activity));
    list.setAdapter(adapter);
    activity.setContentView(list, new FrameLayout.LayoutParams(1000, 4000));
    // A fixed 1000×4000 px measure and layout makes the RecyclerView bind holders for the few
    // rows; without layout, findViewHolderForAdapterPosition finds nothing.
    list.measure(1000, 4000);
    list.layout(0, 0, 1000, 4000);
    // Runs anything posted to the main looper during layout, so the holders are bound before the
    // test reads them.
    shadowOf(Looper.getMainLooper()).idle();
    return list;
  }

  @Test
  public void eachItemGetsItsHolderAndATapRunsItsCallback()
  {
    List<ListItemBase> tapped = new ArrayList<>();
    // The callback is tapped::add, so each tap records the item it was given.
    ListItem button = new ListItem("Play", 1, tapped::add);
    ListItemInput input = new ListItemInput("Name", "Ann");
    ListAdapter adapter = new ListAdapter();
    adapter.setData(new ArrayList<>(Arrays.asList(new ListItemHeader("Friends", 0, 0, null), button, input, new ListItemFooterData())));
    RecyclerView list = show(adapter);

    assertTrue(list.findViewHolderForAdapterPosition(0) instanceof ListItemHeaderHolder);
    ListItemHolder buttonHolder = (ListItemHolder) list.findViewHolderForAdapterPosition(1);
    assertEquals("Play", buttonHolder.theButton.getText().toString());
    Screens.tap(buttonHolder.theButton);
    // Exactly one call was made, and it was with the button's own item.
    assertEquals(Collections.singletonList(button), tapped);

    // Only a changed input is read back, under its form element id.
    assertTrue(adapter.getInputValues().isEmpty());
    // The unedited value "Ann" gave an empty map above; setText on the holder's EditText is what
    // makes the entry appear.
    ListItemInputHolder inputHolder = (ListItemInputHolder) list.findViewHolderForAdapterPosition(2);
    ((EditText) inputHolder.itemView.findViewById(R.id.list_item_input)).setText("Bob");
    assertEquals(Collections.singletonMap("displayName", "Bob"), adapter.getInputValues());
  }

  @Test
  public void appendedRowsStayAboveTheFooterAndRemovalFromTheEnd()
  {
    ListAdapter adapter = new ListAdapter();
    ListItemFooterData footer = new ListItemFooterData();
    adapter.setData(new ArrayList<>(Arrays.asList(new ListItem("a", 0, null), footer)));
    ListItem added = new ListItem("b", 0, null);
    // Asked for index 2, the row lands at index 1, before the footer: [a, footer] becomes [a, b,
    // footer].
    adapter.addData(2, added);
    assertSame(added, adapter.theData.get(1));
    assertSame(footer, adapter.theData.get(2));

    adapter.removeDataFromIndex(-2);
    // With rows [a, b, footer], passing -2 leaves a single row, as removing from index 3 − 2 = 1
    // to the end would.
    assertEquals(1, adapter.getItemCount());
  }
}
