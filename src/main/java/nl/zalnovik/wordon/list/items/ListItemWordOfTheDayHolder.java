package nl.zalnovik.wordon.list.items;

import air.com.flaregames.wordon.R;

import android.view.View;
import android.view.ViewGroup;

import nl.zalnovik.wordon.user.RemoteUserLambda2;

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

    /** Shows the row's text, and the word (the item's "word") as tiles once the container has its height. */
    @Override
    public void process(ListItemBase data)
    {
        super.process(data);
        theLabel.setText(((ListItem) data).theText);
        theContainer.post(new RemoteUserLambda2(3, this, data.theData.get("word")));
    }
}
