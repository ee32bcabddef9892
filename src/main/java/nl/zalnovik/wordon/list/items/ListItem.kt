package nl.zalnovik.wordon.list.items

import air.com.flaregames.wordon.R

import android.view.View

import nl.zalnovik.wordon.list.interfaces.IListItemCallback

/**
 * The plain rows: with no text a loading row; a text in a style (0 label, 1 button, 2 second
 * button, 3 small note, 4 loading with text); or a title with a message, optionally with an icon.
 */
open class ListItem(
    layoutId: Int,
    @JvmField var theText: String? = null,
    @JvmField var theMessage: String? = null,
    @JvmField var theIconId: Int = 0,
    callback: IListItemCallback? = null
) : ListItemBase(layoutId, callback) {

    constructor() : this(R.layout.list_item_loader)

    constructor(theText: String?, style: Int = 0, callback: IListItemCallback? = null) :
        this(layoutForStyle(style), theText, null, 0, callback)

    constructor(title: String?, message: String?, callback: IListItemCallback?) :
        this(R.layout.list_item_small_description, title, message, 0, callback)

    constructor(title: String?, message: String?, iconId: Int, callback: IListItemCallback?) :
        this(R.layout.list_item_description, title, message, iconId, callback)

    override fun createView(view: View): ListItemBaseHolder = ListItemHolder(view)

    companion object {
        fun layoutForStyle(style: Int) = when (style) {
            1, 2 -> R.layout.list_item_button
            3 -> R.layout.list_item_label_small
            4 -> R.layout.list_item_loader_description
            else -> R.layout.list_item_label
        }
    }
}

/** Binds a plain row: its text, message and icon, and for a button row the button's text and tap. */
class ListItemHolder(view: View) : ListItemBaseHolder(view) {

    override fun process(data: ListItemBase) {
        super.process(data)
        val item = data as ListItem
        theLabel?.text = item.theText
        theDescription?.text = item.theMessage
        if (item.theIconId != 0) theIcon?.setImageResource(item.theIconId)
        theButton?.let {
            it.text = item.theText
            it.alpha = if (item.layoutId == R.layout.list_item_button && data.theOnClickCallback == null) 0.4f else 1f
            it.setOnClickListener(this)
        }
    }
}
