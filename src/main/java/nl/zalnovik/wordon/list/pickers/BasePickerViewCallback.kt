package nl.zalnovik.wordon.list.pickers

import nl.zalnovik.wordon.list.interfaces.IListItemCallback
import nl.zalnovik.wordon.list.items.ListItemBase
import nl.zalnovik.wordon.user.RemoteUserLambda2

/** A picker's selection listener: hands the picked item back to the picker once the tap is done. */
class BasePickerViewCallback(@JvmField val outer: TilePickerView) : IListItemCallback {

    override fun listItemCallback(item: ListItemBase?) {
        if (item != null) outer.post(RemoteUserLambda2(4, this, item))
    }
}
