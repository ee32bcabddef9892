/*
 * Adapter for a list of ListItemBase items, each of which names its own layout. An item's layout
 * id is also its view type. onCreateViewHolder() inflates that layout and asks the first item with
 * the same layout to build the holder, and binding hands the item to the holder. The add and
 * remove methods change theData and send the matching range notification, while setData() replaces
 * the list outright. getInputValues() reads back the values of form input items.
 */
package nl.zalnovik.wordon.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import nl.zalnovik.wordon.list.items.ListItemBase;
import nl.zalnovik.wordon.list.items.ListItemBaseHolder;
import nl.zalnovik.wordon.list.items.ListItemFooterData;
import nl.zalnovik.wordon.list.items.ListItemInput;

public class ListAdapter extends RecyclerView.Adapter
{
  public ArrayList theData;

  public ListAdapter()
  {
    theData = new ArrayList();
  }

  @Override
public int getItemCount()
  {
    ArrayList data = theData;
    return data != null ? data.size() : 0;
  }

  @Override
public int getItemViewType(int position)
  {
    return ((ListItemBase)theData.get(position)).layoutId;
  }

  @Override
public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    onBindViewHolder((ListItemBaseHolder)holder, position);
  }

  @Override
public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder)
  {
    ((ListItemBaseHolder)holder).onViewHolderAttached();
  }

  @Override
public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder)
  {
    ((ListItemBaseHolder)holder).onViewHolderDetached();
  }

  public void onBindViewHolder(ListItemBaseHolder holder, int position)
  {
    holder.process((ListItemBase)theData.get(position));
  }

  @Override
  public ListItemBaseHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // Builds the holder from the first item whose layout matches the view type; if no item
    // matches, a plain ListItemBaseHolder is returned.
    View view = LayoutInflater.from(parent.getContext())
      .inflate(viewType, parent, false);
    Iterator iterator = theData.iterator();
    ListItemBase item;
    do 
    {
      if(!iterator.hasNext())
      {
        return new ListItemBaseHolder(view);
      }
      item = (ListItemBase)iterator.next();
    }
    while(item.layoutId != viewType);
    return item.createView(view);
  }

  public final void removeData(ListItemBase removal)
  {
    int index = theData.indexOf(removal);
    if(index >= 0)
    {
      theData.remove(index);
      notifyItemRemoved(index);
    }
  }

  /**
   * Clears everything from index to the end; a negative index counts back from the end, so -2 on a
   * list of 5 removes the last two items.
   */
  public final void removeDataFromIndex(int index)
  {
    if(index < 0)
      index += theData.size();
    int newSize = theData.size();
    if((index >= 0) && (newSize >= index) && (newSize <= theData.size()))
    {
      theData.subList(index, newSize).clear();
      notifyItemRangeRemoved(index, newSize - index);
    }
  }

  public final void addData(ArrayList data)
  {
    if(data.size() > 0)
    {
      int position = theData.size();
      theData.addAll(data);
      notifyItemRangeInserted(position, data.size());
    }
  }

  /**
   * An out-of-range position is clamped to the start or end of the list rather than throwing.
   */
  public final void addData(int position, ArrayList data)
  {
    if(data.size() > 0)
    {
      if(position < 0)
        position = 0;
      else if(position > theData.size())
      {
        position = theData.size();
      }
      theData.addAll(position, data);
      notifyItemRangeInserted(position, data.size());
    }
  }

  public final void addData(int position, ListItemBase data)
  {
    if(data != null)
    {
      int size = theData.size();
      if(position < 0)
        position = 0;
      else if(position > size)
      {
        position = size;
      }
      // When appending to a list that ends with a footer item, the new item goes just before the
      // footer, which stays last. Example: 4 items with a footer last and position 10 becomes 4,
      // then 3.
      if(position == size)
      {
        if((theData.size() > 0) && ((theData.get(theData.size() - 1) instanceof
          ListItemFooterData)))
        {
          position--;
        }
      }
      theData.add(position, data);
      notifyItemRangeInserted(position, 1);
    }
  }

  /**
   * Old items lose their data and click callback before the list is swapped; the passed list
   * itself becomes theData, so later changes to it show up in the adapter.
   */
  public final void setData(ArrayList data)
  {
    int count = theData.size();
    for(count = theData.size(); count > 0; count = theData.size())
    {
      ListItemBase item = (ListItemBase)theData.remove(theData.size() - 1);
      item.theData = null;
      item.theOnClickCallback = null;
    }
    theData = data;
    notifyDataSetChanged();
  }

  /**
   * Collects the changed values of input items, keyed by their form element id. An item counts as
   * changed when theNewValue is set and is not the same object as theValue; untouched inputs are
   * left out.
   */
  public final HashMap getInputValues()
  {
    HashMap results = new HashMap();
    Iterator iterator = theData.iterator();
    while(true)
    {
      if(iterator.hasNext())
      {
        ListItemBase item = (ListItemBase)iterator.next();
        if((item instanceof ListItemInput))
        {
          boolean dataChanged = false;
          ListItemInput input = (ListItemInput)item;
          String value = input.theValue;
          String comparable = input.theNewValue;
          if(null == comparable)
          {
            comparable = value;
          }
          if(value != comparable)
          {
            dataChanged = true;
          }
          if(dataChanged)
          {
            if(comparable != null)
            {
              value = comparable;
            }
            String formName = input.theFormElementId;
            results.put(formName, value);
          }
        }
      }
      else
      {
        return results;
      }
    }
  }
}
