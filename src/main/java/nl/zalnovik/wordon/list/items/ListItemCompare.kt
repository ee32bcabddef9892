/*
 * Builds a result row holding five texts, a title and two title/value pairs, and its holder binds
 * them into the label and four fixed text views.
 */
package nl.zalnovik.wordon.list.items

import air.com.flaregames.wordon.R

import android.view.View
import android.widget.TextView

/** A result line comparing the player's value with the opponent's under one title. */
class ListItemCompare(
    @JvmField val theFirstTitle: String?,
    @JvmField val theYourTitle: String?,
    @JvmField val theYourValue: String?,
    @JvmField val theOtherTitle: String?,
    @JvmField val theOtherValue: String?
) : ListItem(R.layout.list_item_compare) {

    override fun createView(view: View): ListItemBaseHolder = ListItemCompareHolder(view)
}

class ListItemCompareHolder(view: View) : ListItemBaseHolder(view) {

    /**
     * Looks the view up on each bind. The result is typed non-null, so the layout must hold all
     * four ids, or binding throws here.
     */
    private fun text(id: Int): TextView = itemView.findViewById(id)

    override fun process(data: ListItemBase) {
        super.process(data)
        val item = data as ListItemCompare
        theLabel?.text = item.theFirstTitle
        text(R.id.first_label).text = item.theYourTitle
        text(R.id.first_value).text = item.theYourValue
        text(R.id.second_label).text = item.theOtherTitle
        text(R.id.second_value).text = item.theOtherValue
    }
}
