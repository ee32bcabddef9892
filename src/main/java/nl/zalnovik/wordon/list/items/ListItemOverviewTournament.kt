/*
 * Shows a tournament in the overview list: the item only carries its TournamentOverviewItemData,
 * and the holder reads the name, day progress and unseen chat count from it on each bind.
 */
package nl.zalnovik.wordon.list.items

import air.com.flaregames.wordon.R

import android.view.View
import android.widget.TextView

import nl.zalnovik.wordon.list.interfaces.IListItemCallback
import nl.zalnovik.wordon.overview.TournamentOverviewItemData

/** A tournament in the overview: name and day; a tap or long press runs the callback. */
class ListItemOverviewTournament(@JvmField val theOverviewData: TournamentOverviewItemData, callback: IListItemCallback?) :
    ListItem(R.layout.list_item_tournament_overview, null, null, 0, callback) {

    override fun createView(view: View): ListItemBaseHolder = ListItemOverviewTournamentHolder(view)
}

class ListItemOverviewTournamentHolder(view: View) : ListItemBaseHolder(view) {

    private val theExtra: TextView? = view.findViewById(R.id.list_item_extra)

    override fun process(data: ListItemBase) {
        super.process(data)
        val tournament = (data as ListItemOverviewTournament).theOverviewData
        theLabel?.text = tournament.theObjectName
        // Shows currentDay + 1, capped at the duration: currentDay 2 of 5 gives 3/5, and
        // currentDay 7 of 5 still gives 5/5.
        theDescription?.text = "${minOf(tournament.currentDay + 1, tournament.theDurationInDays)}/${tournament.theDurationInDays}"
        // A count of zero clears the text instead of showing 0.
        theExtra?.text = if (tournament.theUnseenChatAmount > 0) tournament.theUnseenChatAmount.toString() else null
    }
}
