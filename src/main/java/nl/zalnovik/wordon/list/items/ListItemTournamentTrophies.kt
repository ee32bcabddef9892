/*
 * Shows the medal counts in four labels, found once per holder in first, second, third, other
 * order. They are filled from the item's untyped theMedals on each bind.
 */
package nl.zalnovik.wordon.list.items

import air.com.flaregames.wordon.R

import android.view.View
import android.widget.TextView

import nl.zalnovik.wordon.list.interfaces.IListItemCallback

/** The player's tournament medals: gold, silver, bronze and other (a list of four counts). */
class ListItemTournamentTrophies(@JvmField val theMedals: Any?, callback: IListItemCallback?) :
    ListItem(R.layout.list_item_tournament_trophies, null, null, 0, callback) {

    override fun createView(view: View): ListItemBaseHolder = ListItemTournamentTrophiesHolder(view)
}

class ListItemTournamentTrophiesHolder(view: View) : ListItemBaseHolder(view) {

    private val theLabels: List<TextView> = listOf(R.id.trophy_first_label, R.id.trophy_second_label,
        R.id.trophy_third_label, R.id.trophy_other_label).map { view.findViewById(it) }

    override fun process(data: ListItemBase) {
        super.process(data)
        // Anything other than a List leaves medals null, so every label shows 0. A shorter list
        // shows 0 for the missing places: [2, 1] shows 2, 1, 0, 0.
        val medals = (data as ListItemTournamentTrophies).theMedals as? List<*>
        theLabels.forEachIndexed { index, label -> label.text = (medals?.getOrNull(index) ?: 0).toString() }
    }
}
