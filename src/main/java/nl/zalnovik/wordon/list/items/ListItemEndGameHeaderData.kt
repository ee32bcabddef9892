/*
 * Builds the result screen's head row from an outcome text, an "against" text and the game's end
 * result data. The holder writes the outcome into the label, joins the against text with the
 * opponent's display name, and fills the player's avatar and the opponent's bordered avatar.
 */
package nl.zalnovik.wordon.list.items

import air.com.flaregames.wordon.R

import android.view.View
import android.widget.TextView

import nl.zalnovik.wordon.avatar.Avatar
import nl.zalnovik.wordon.avatar.AvatarView
import nl.zalnovik.wordon.game.VersusGameEndResultData

/** The result screen's head: the outcome, both avatars and "against" the opponent's name. */
class ListItemEndGameHeaderData(
    @JvmField val theResult: String?,
    @JvmField val theAgainstText: String?,
    theData: VersusGameEndResultData
) : ListItem(R.layout.list_item_end_game_header) {

    @JvmField val theResultData = theData

    override fun createView(view: View): ListItemBaseHolder = ListItemEndGameHeaderHolder(view)
}

class ListItemEndGameHeaderHolder(view: View) : ListItemBaseHolder(view) {

    override fun process(data: ListItemBase) {
        super.process(data)
        val item = data as ListItemEndGameHeaderData
        val result = item.theResultData
        theLabel?.text = item.theResult
        // The two texts are joined by one space, so a null against text shows as the word null.
        itemView.findViewById<TextView>(R.id.displayName).text =
            "${item.theAgainstText} ${result.opponent.getDisplayName(itemView.context)}"
        itemView.findViewById<AvatarView>(R.id.your_avatar).update(Avatar(result.yourUserId))
        itemView.findViewById<AvatarView>(R.id.other_avatar).update(Avatar(result.opponent.id, result.opponent.theBorderId))
    }
}
