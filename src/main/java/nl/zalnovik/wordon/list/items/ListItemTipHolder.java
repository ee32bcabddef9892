package nl.zalnovik.wordon.list.items;

import air.com.flaregames.wordon.R;

import android.view.View;
import android.widget.TextView;

/** A tip row (list_item_tip): its icon and the tip text, the item's label. */
public class ListItemTipHolder extends ListItemBaseHolder
{
    private final TextView theTip;

    public ListItemTipHolder(View view)
    {
        super(view);
        theTip = view.findViewById(R.id.scrollview);
    }

    @Override
    public void process(ListItemBase data)
    {
        super.process(data);
        theTip.setText(data.theLabel);
    }
}
