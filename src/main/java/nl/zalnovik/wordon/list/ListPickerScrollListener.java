package nl.zalnovik.wordon.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import nl.zalnovik.wordon.list.items.ListItemBase;

/**
 * The scroll listener of a ListPickerView (the code had it under recyclerview's SnapHelper$1). The
 * item nearest the centre is the picker's selected item; when a drag by the user comes to rest, that
 * item is picked as a tap on it would be (centred, and the delegate told). With mScrolled set
 * (ListPickerView.setFadeToAlpha), items fade the further they are from the centre.
 */
public final class ListPickerScrollListener extends RecyclerView.OnScrollListener
{
  /** Whether items fade with their distance from the centre. */
  public boolean mScrolled;
  private boolean theDraggedFlag;

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy)
  {
    ListPickerView picker = (ListPickerView) recyclerView;
    float halfWidth = recyclerView.getWidth() / 2f;
    if(mScrolled)
    {
      for(int i = 0; i < recyclerView.getChildCount(); i++)
      {
        View child = recyclerView.getChildAt(i);
        float distance = Math.abs(child.getX() + child.getWidth() / 2f - halfWidth);
        // Fully opaque at the centre, down to a third at the edges.
        child.setAlpha(halfWidth > 0 ? 1f - Math.min(1f, distance / halfWidth) * 2f / 3f : 1f);
      }
    }
    ListItemBase nearest = getNearestItem(picker);
    if(nearest != null)
    {
      picker.theSelectedItem = nearest;
    }
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState)
  {
    if(newState == RecyclerView.SCROLL_STATE_DRAGGING)
    {
      theDraggedFlag = true;
    }
    else if(newState == RecyclerView.SCROLL_STATE_IDLE && theDraggedFlag)
    {
      theDraggedFlag = false;
      ListItemBase nearest = getNearestItem((ListPickerView) recyclerView);
      if(nearest != null)
      {
        ((ListPickerView) recyclerView).listItemCallback(nearest);
      }
    }
  }

  /** The data item whose view is nearest the centre, or null when only padding shows. */
  private static ListItemBase getNearestItem(ListPickerView picker)
  {
    float halfWidth = picker.getWidth() / 2f;
    View nearest = null;
    float nearestDistance = Float.MAX_VALUE;
    for(int i = 0; i < picker.getChildCount(); i++)
    {
      View child = picker.getChildAt(i);
      float distance = Math.abs(child.getX() + child.getWidth() / 2f - halfWidth);
      if(distance < nearestDistance)
      {
        nearest = child;
        nearestDistance = distance;
      }
    }
    // Adapter positions count the leading padding item.
    int index = nearest == null ? -1 : picker.getChildAdapterPosition(nearest) - 1;
    ArrayList data = picker.theAdapter.theData;
    return data != null && index >= 0 && index < data.size() ? (ListItemBase) data.get(index) : null;
  }
}
