package nl.zalnovik.wordon.list.interfaces;

import nl.zalnovik.wordon.list.items.ListItemBase;

/** Told which item of a horizontal picker was selected, and at which position. */
public interface ListPickerDelegate
{
    void onPickerItemSelected(ListItemBase item, int index);
}
