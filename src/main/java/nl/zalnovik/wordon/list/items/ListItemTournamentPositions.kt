/*
 * Shows the standings as a nested list: on each bind the holder turns every entry of thePlayers
 * into a ListItemTournamentRank and hands the new rows to the inner HBRecyclerView's adapter.
 */
package nl.zalnovik.wordon.list.items

import air.com.flaregames.wordon.R

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

import nl.zalnovik.wordon.game.TournamentPlayer
import nl.zalnovik.wordon.list.HBRecyclerView

/** The standings: a row per player, in list order. */
class ListItemTournamentPositions(@JvmField val thePlayers: java.util.ArrayList<*>) :
    ListItem(R.layout.list_item_tournament_positions) {

    override fun createView(view: View): ListItemBaseHolder = ListItemTournamentPositionsHolder(view)
}

class ListItemTournamentPositionsHolder(view: View) : ListItemBaseHolder(view) {

    // The standings list inside the row lays its players out one under another.
    private val theList: HBRecyclerView = view.findViewById<HBRecyclerView>(R.id.list_item_list).apply { layoutManager = LinearLayoutManager(view.context) }

    override fun process(data: ListItemBase) {
        super.process(data)
        // Each entry's position in thePlayers becomes its rank, and both flags are set, so every
        // row shows a score. Every entry must be a TournamentPlayer, or the cast throws.
        val rows = ArrayList<ListItemBase>()
        (data as ListItemTournamentPositions).thePlayers.forEachIndexed { index, player ->
            rows.add(ListItemTournamentRank(index, player as TournamentPlayer, true, true))
        }
        theList.theAdapter.setData(rows)
    }
}
