package nl.zalnovik.wordon.list.items;

import air.com.flaregames.wordon.R;

import android.view.View;
import android.view.ViewGroup;

/**
 * The word of the day row (list_item_wotd): theContainer takes the word's tiles. The word last
 * shown as today's word is kept for all rows, so a new word can be told from it.
 */
public class ListItemWordOfTheDayHolder extends ListItemBaseHolder
{
    public static String theWordOfTheDayString;
    public final ViewGroup theContainer;

    public ListItemWordOfTheDayHolder(View view)
    {
        super(view);
        theContainer = view.findViewById(R.id.container);
    }
}
