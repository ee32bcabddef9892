/*
 * Horizontal picker that centres the selected item. selectItemAtPosition() records which adapter
 * position to centre and scrolls it into view. The next onLayout() then measures that child and
 * scrolls by the gap between its centre and the picker's centre. Taps come in through
 * listItemCallback(), which selects the item with animation and passes it on to the delegate.
 */
package nl.zalnovik.wordon.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import nl.zalnovik.wordon.list.interfaces.IListItemCallback;
import nl.zalnovik.wordon.list.items.ListItemBase;

public class ListPickerView extends RecyclerView implements IListItemCallback
{
  public ListPickerAdapter theAdapter;
  public IListItemCallback theDelegate;
  public LinearLayoutManager theLayoutManager;
  public ListItemBase theSelectedItem;
  public ListPickerScrollListener theScrollListener;
  public Integer theCenterItemPosition;
  public boolean theAnimateFlag;

  public ListPickerView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    theAdapter = new ListPickerAdapter();
    // Horizontal, not reversed; overscroll mode 2 turns off the overscroll glow.
    theLayoutManager = new LinearLayoutManager(getContext(), 0, false);
    theScrollListener = new ListPickerScrollListener();
    setAdapter(theAdapter);
    setLayoutManager(theLayoutManager);
    setOverScrollMode(2);
    // The scroll listener is skipped in the layout editor's preview.
    if(!isInEditMode())
    {
      addOnScrollListener(theScrollListener);
    }
  }

  @Override
  @androidx.annotation.NonNull
  public ListAdapter getAdapter()
  {
    return theAdapter;
  }

  public ListItemBase getSelectedItem()
  {
    return theSelectedItem;
  }

  public void setData(ArrayList<ListItemBase> data)
  {
    if(null != data)
    {
      theAdapter.setData(data);
    }
  }

  public void setDelegate(IListItemCallback delegate)
  {
    theDelegate = delegate;
  }

  public void setFadeToAlpha(boolean fade)
  {
    theScrollListener.mScrolled = fade;
  }

  /**
   * Items not found in the adapter's data are ignored, and the delegate is not called.
   */
  @Override
public final void listItemCallback(ListItemBase item)
  {
    int index = -1;
    ArrayList list = theAdapter.theData;
    if(null != list)
    {
      index = list.indexOf(item);
    }
    if(index >= 0)
    {
      selectItemAtPosition(index, true);
      IListItemCallback delegate = theDelegate;
      if(null != delegate)
      {
        delegate.listItemCallback(item);
      }
    }
  }

  @Override
  public final void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    // Centring runs after the base layout so the target child has its final position; the pending
    // position is cleared so it only runs once.
    super.onLayout(changed, left, top, right, bottom);
    if(null != theCenterItemPosition)
    {
      View view = getLayoutManager().findViewByPosition(theCenterItemPosition);
      theCenterItemPosition = null;
      if(null != view)
      {
        int halfWidth = getWidth() / 2;
        int viewX = (int)view.getX();
        // Example: width 400, so the centre is 200; a child at x 250 with width 100 has its centre
        // at 300, the difference is -100, and scrolling by 100 brings it to the middle.
        int widthDiff = halfWidth - (viewX + view.getWidth() / 2);
        if(theAnimateFlag)
        {
          smoothScrollBy(-widthDiff, 0);
        }
        else
        {
          scrollBy(-widthDiff, 0);
        }
      }
    }
  }

  /** Selects without the scroll animation. */
  public final void selectItemAtPosition(int index)
  {
    selectItemAtPosition(index, false);
  }

  public final void selectItemAtPosition(int index, boolean animated)
  {
    if((index >= 0) && (index < theAdapter.getItemCount()))
    {
      // The data index is shifted by one to skip the leading padding cell of ListPickerAdapter.
      theCenterItemPosition = Integer.valueOf(index + 1);
      theAnimateFlag = animated;
      theLayoutManager.scrollToPosition(theCenterItemPosition);
    }
  }
}
