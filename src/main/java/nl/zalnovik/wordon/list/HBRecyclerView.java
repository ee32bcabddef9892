/*
 * RecyclerView that creates and owns its own ListAdapter and returns it with that type from
 * getAdapter().
 */
package nl.zalnovik.wordon.list;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public class HBRecyclerView extends RecyclerView
{
  public ListAdapter theAdapter;

  public HBRecyclerView(Context context, AttributeSet attributes)
  {
    super(context, attributes);
    theAdapter = new ListAdapter();
    setAdapter(theAdapter);
    // The constructor turns off sound effects, scrollbars, touch splitting, the background and
    // change animations; the cast holds for the item animator RecyclerView installs by default.
    setHasFixedSize(true);
    setSoundEffectsEnabled(false);
    setVerticalScrollBarEnabled(false);
    setHorizontalScrollBarEnabled(false);
    setMotionEventSplittingEnabled(false);
    setBackgroundColor(0);
    ((DefaultItemAnimator)getItemAnimator()).setSupportsChangeAnimations(false);
  }

  @Override
  @androidx.annotation.NonNull
  public ListAdapter getAdapter()
  {
    return theAdapter;
  }

  /**
   * Does nothing on an empty list, where the last position would be -1.
   */
  public final void smoothScrollToLastItem()
  {
    if(theAdapter.getItemCount() > 0)
    {
      smoothScrollToPosition(theAdapter.getItemCount() - 1);
    }
  }
}
