/*
 * Builds the overview row for a finished game: the item copies the object name from its
 * OverviewItemData into its label when it is built. The holder shows that label and ties the row's
 * action view to theButtonCallback, which is kept apart from the row callback passed to ListItem.
 */
package nl.zalnovik.wordon.list.items

import air.com.flaregames.wordon.R

import android.view.View

import nl.zalnovik.wordon.list.interfaces.IListItemCallback
import nl.zalnovik.wordon.overview.OverviewItemData

/** A finished game in the overview: a tap runs the callback, its action button theButtonCallback. */
class ListItemOverviewGameFinished(
    @JvmField val theOverviewData: OverviewItemData,
    callback: IListItemCallback?,
    @JvmField val theButtonCallback: IListItemCallback?
) : ListItem(R.layout.list_item_game_info_finished, null, null, 0, callback) {

    init {
        theLabel = theOverviewData.theObjectName
    }

    override fun createView(view: View): ListItemBaseHolder = ListItemOverviewGameFinishedHolder(view)
}

class ListItemOverviewGameFinishedHolder(view: View) : ListItemBaseHolder(view) {

    override fun process(data: ListItemBase) {
        super.process(data)
        val item = data as ListItemOverviewGameFinished
        theLabel?.text = item.theLabel
        // The action view is looked up on each bind and may be absent, in which case no button
        // listener is set.
        itemView.findViewById<View>(R.id.list_item_action)?.setOnClickListener {
            item.theButtonCallback?.listItemCallback(item)
        }
    }
}
