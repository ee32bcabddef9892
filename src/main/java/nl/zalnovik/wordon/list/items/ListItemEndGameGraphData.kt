package nl.zalnovik.wordon.list.items

import air.com.flaregames.wordon.R

import android.view.View

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

import nl.zalnovik.wordon.databinding.ListItemEndGameGraphBinding

/** The running totals of both players, move by move, for the result screen's score graph. */
class ListItemEndGameGraphData(
    @JvmField val theYourTotal: ArrayList<Int>,
    @JvmField val theOpponentsTotal: ArrayList<Int>
) : ListItem(R.layout.list_item_end_game_graph) {

    override fun createView(view: View): ListItemBaseHolder = ListItemEndGameGraphHolder(view)
}

/** Hands both running totals to the row's chart, one point a move: the player's line blue, the opponent's red. */
class ListItemEndGameGraphHolder(view: View) : ListItemBaseHolder(view) {

    override fun process(data: ListItemBase) {
        super.process(data)
        val item = data as ListItemEndGameGraphData
        val chart = ListItemEndGameGraphBinding.bind(itemView).chart
        chart.data = LineData(line(item.theYourTotal, R.color.color_primary), line(item.theOpponentsTotal, R.color.badge_notification))
        chart.invalidate()
    }

    private fun line(totals: List<Int>, color: Int): LineDataSet {
        val line = LineDataSet(totals.mapIndexed { move, total -> Entry(move.toFloat(), total.toFloat()) }, null)
        line.color = itemView.context.getColor(color)
        return line
    }
}
