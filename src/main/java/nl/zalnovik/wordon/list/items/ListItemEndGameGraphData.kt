package nl.zalnovik.wordon.list.items

import air.com.flaregames.wordon.R

import android.view.View

/** The running totals of both players, move by move, for the result screen's score graph. */
class ListItemEndGameGraphData(
    @JvmField val theYourTotal: ArrayList<Int>,
    @JvmField val theOpponentsTotal: ArrayList<Int>
) : ListItem(R.layout.list_item_end_game_graph) {

    override fun createView(view: View): ListItemBaseHolder = ListItemBaseHolder(view)
}
