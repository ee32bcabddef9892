package nl.zalnovik.wordon.list.items;

import android.view.View;

import java.util.HashMap;

import nl.zalnovik.wordon.avatar.Avatar;
import nl.zalnovik.wordon.list.interfaces.IListItemCallback;

/**
 * One row of a list: the layout it shows (which is also its view type), the callback a tap runs,
 * and free data the screen attaches. createView makes the holder that binds the row's views.
 */
public class ListItemBase
{
    public int layoutId;
    public HashMap<String, Object> theData = new HashMap<>();
    public IListItemCallback theOnClickCallback;
    public String theLabel;
    public Avatar avatar;
    /** Set while the callback runs for a long press, clear for a tap. */
    public boolean theLongPressed;

    public ListItemBase(int layoutId)
    {
        this.layoutId = layoutId;
    }

    public ListItemBase(int layoutId, IListItemCallback callback)
    {
        this.layoutId = layoutId;
        this.theOnClickCallback = callback;
    }

    public ListItemBaseHolder createView(View view)
    {
        return new ListItemBaseHolder(view);
    }
}
