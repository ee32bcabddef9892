/*
 * Builds one row per tournament day: the item holds a 0-based day index and the tournament data.
 * The holder compares that index with currentDay to decide what the row shows and how faded it is.
 */
package nl.zalnovik.wordon.list.items

import air.com.flaregames.wordon.R

import android.view.View
import android.widget.TextView

import nl.zalnovik.wordon.game.TournamentResultInfo
import nl.zalnovik.wordon.list.interfaces.IListItemCallback
import nl.zalnovik.wordon.overview.TournamentOverviewItemData

/** One day of a tournament: past days show the player's rank and score, the current day is playable. */
class ListItemTournamentDetail(@JvmField val day: Int, tournament: TournamentOverviewItemData?, callback: IListItemCallback?) :
    ListItem(R.layout.list_item_tournament_detail, null, null, 0, callback) {

    /**
     * The tournament must not be null: a null argument throws NullPointerException when the item
     * is built.
     */
    @JvmField val tournamentInfo: TournamentOverviewItemData = tournament!!

    override fun createView(view: View): ListItemBaseHolder = ListItemTournamentDetailHolder(view)
}

class ListItemTournamentDetailHolder(view: View) : ListItemBaseHolder(view) {

    private val theDayLabel: TextView = view.findViewById(R.id.list_image_label)
    private val theScore: TextView = view.findViewById(R.id.list_item_score)

    override fun process(data: ListItemBase) {
        super.process(data)
        val item = data as ListItemTournamentDetail
        val current = item.tournamentInfo.currentDay
        theDayLabel.text = (item.day + 1).toString()
        // A day with no entry in theDailyResults gets null, so rank and score stay blank. Rank
        // shows only for days before currentDay, and score also shows for currentDay itself.
        val result = item.tournamentInfo.theDailyResults.getOrNull(item.day) as TournamentResultInfo?
        theLabel?.text = if (result != null && item.day < current) (result.theYourRank + 1).toString() else null
        theScore.text = if (result != null && item.day <= current) result.theYourScore.toString() else null
        // Days after currentDay are dimmed to 40% opacity, and the others are reset to full
        // opacity for recycled views.
        itemView.alpha = if (item.day > current) 0.4f else 1f
    }
}
