package nl.zalnovik.wordon.list.items

import air.com.flaregames.wordon.R

import android.view.View

import nl.zalnovik.wordon.list.interfaces.IListItemCallback

/**
 * A section title. Style 1 is the plain section header; the others show the header with its
 * optional image button (theButtonIcon), which runs theOnClickCallback.
 */
open class ListItemHeader(
    @JvmField var theTitle: String?,
    @JvmField var theStyle: Int = 0,
    @JvmField var theButtonIcon: Int = 0,
    callback: IListItemCallback? = null
) : ListItem(if (theStyle == 1) R.layout.list_item_header_section else R.layout.list_item_header, theTitle, null, 0, callback) {

    override fun createView(view: View): ListItemBaseHolder = ListItemHeaderHolder(view)
}

class ListItemHeaderHolder(view: View) : ListItemBaseHolder(view) {

    private val theImageButton: View? = view.findViewById(R.id.list_item_image_button)

    override fun process(data: ListItemBase) {
        // The header itself isn't tappable; only its button is.
        theData = data
        val header = data as ListItemHeader
        theLabel?.text = header.theTitle
        theImageButton?.let {
            it.visibility = if (header.theButtonIcon != 0) View.VISIBLE else View.GONE
            if (header.theButtonIcon != 0) (it as android.widget.ImageView).setImageResource(header.theButtonIcon)
            it.setOnClickListener(this)
        }
    }
}
