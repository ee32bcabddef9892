/*
 * Fills the head row of a tournament screen from its TournamentOverviewItemData, giving each value
 * over its maximum where one exists. The holder looks its text views up by id on each bind instead
 * of keeping them in fields.
 */
package nl.zalnovik.wordon.list.items

import air.com.flaregames.wordon.R

import android.view.View
import android.widget.TextView

import nl.zalnovik.wordon.overview.TournamentOverviewItemData

/** The tournament's head row: name, day, players, tickets, and the player's rank and score. */
class ListItemTournamentInfo(@JvmField val tournamentInfo: TournamentOverviewItemData?) :
    ListItem(R.layout.list_item_tournament_info) {

    override fun createView(view: View): ListItemBaseHolder = ListItemTournamentInfoHolder(view)
}

class ListItemTournamentInfoHolder(view: View) : ListItemBaseHolder(view) {

    private fun text(id: Int): TextView = itemView.findViewById(id)

    override fun process(data: ListItemBase) {
        super.process(data)
        // With no tournament data, the bind stops here and the row keeps whatever text it had
        // before.
        val tournament = (data as ListItemTournamentInfo).tournamentInfo ?: return
        theLabel?.text = tournament.theObjectName
        text(R.id.label_day_value).text = "${minOf(tournament.currentDay + 1, tournament.theDurationInDays)}/${tournament.theDurationInDays}"
        text(R.id.label_players_value).text = "${tournament.thePlayerList.size}/${tournament.theMaxPlayerCount}"
        text(R.id.label_tickets_value).text = "${tournament.theTicketsLeftForToday}/${tournament.theMaxTicketsPerDay}"
        val results = tournament.theOverallResults
        // A theYourRank of 0 shows as 1. Without overall results, rank shows "-" and score shows
        // 0.
        text(R.id.label_rank_value).text = if (results != null) (results.theYourRank + 1).toString() else "-"
        text(R.id.label_score_value).text = (results?.theYourScore ?: 0).toString()
    }
}
