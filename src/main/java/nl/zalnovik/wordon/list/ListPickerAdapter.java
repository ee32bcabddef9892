/*
 * Wraps the picker's items with one padding cell before and one after, each half the parent's
 * width, so the first and last real items can scroll to the centre. Adapter position p from 1 to
 * the data size maps to data index p - 1, and positions 0 and size + 1 use the padding layout.
 */
package nl.zalnovik.wordon.list;

import air.com.flaregames.wordon.R;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import nl.zalnovik.wordon.list.items.ListItemBaseHolder;

public final class ListPickerAdapter extends ListAdapter
{
  @Override
  public final int getItemCount()
  {
    return theData.size() + 2;
  }

  @Override
  public final int getItemViewType(int position)
  {
    // Example: with 3 items, positions 1 to 3 show items 0 to 2, and positions 0 and 4 are
    // padding.
    if((position > 0) && (position <= theData.size()))
    {
      return super.getItemViewType(position - 1);
    }
    return R.layout.list_item_horizontal_padding;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    onBindViewHolder((ListItemBaseHolder)holder, position);
  }

  @Override
  public final void onBindViewHolder(ListItemBaseHolder holder, int position)
  {
    // Padding cells are never bound, since they have no item behind them.
    if(getItemViewType(position) != R.layout.list_item_horizontal_padding)
    {
      super.onBindViewHolder(holder, position - 1);
    }
  }

  @Override
  public final ListItemBaseHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // No item uses the padding layout, so the base class returns a plain holder, sized here to
    // half the parent's measured width.
    ListItemBaseHolder holder = super.onCreateViewHolder(parent, viewType);
    if(viewType == R.layout.list_item_horizontal_padding)
    {
      holder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(
        parent.getMeasuredWidth() / 2, -1));
    }
    return holder;
  }
}
