package nl.zalnovik.wordon.list.interfaces;

import nl.zalnovik.wordon.list.items.ListItemBase;

/** Told when a list item is tapped (or long-pressed: the item's theLongPressed says which). */
public interface IListItemCallback
{
    void listItemCallback(ListItemBase item);
}
