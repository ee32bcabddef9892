/*
 * Shows one standings row: the item carries a 0-based place, the TournamentPlayer and two flags,
 * and the holder turns them into rank, name, avatar and score.
 */
package nl.zalnovik.wordon.list.items

import air.com.flaregames.wordon.R

import android.view.View
import android.widget.TextView

import nl.zalnovik.wordon.avatar.Avatar
import nl.zalnovik.wordon.game.TournamentPlayer

/** A place in the standings: rank, avatar, name and, once the day is played, the score. */
class ListItemTournamentRank(
    @JvmField val theIndex: Int,
    @JvmField val thePlayer: TournamentPlayer,
    @JvmField val theDayPlayedFlag: Boolean,
    @JvmField val theOverallFlag: Boolean
) : ListItem(R.layout.list_item_tournament_rank) {

    override fun createView(view: View): ListItemBaseHolder = ListItemTournamentRankHolder(view)
}

class ListItemTournamentRankHolder(view: View) : ListItemBaseHolder(view) {

    private val theRank: TextView = view.findViewById(R.id.list_item_rank)
    private val theScore: TextView = view.findViewById(R.id.list_item_score)

    override fun process(data: ListItemBase) {
        super.process(data)
        val item = data as ListItemTournamentRank
        // Place 0 shows as 1.
        theRank.text = (item.theIndex + 1).toString()
        val player = item.thePlayer.thePlayer
        // With no player behind the entry, the name is cleared, but the avatar keeps whatever it
        // last showed.
        theLabel?.text = player?.getDisplayName(itemView.context)
        if (player != null) theAvatarView?.update(Avatar(player.id, player.theBorderId))
        // When theDayPlayedFlag is set, a score of 0 still shows as 0.
        theScore.text = if (item.theDayPlayedFlag) item.thePlayer.theScore.toString() else "-"
    }
}
