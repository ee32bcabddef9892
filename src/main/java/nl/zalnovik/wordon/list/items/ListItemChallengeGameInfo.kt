package nl.zalnovik.wordon.list.items

import air.com.flaregames.wordon.R

import android.view.View

import nl.zalnovik.wordon.game.ChallengeOpponent
import nl.zalnovik.wordon.list.interfaces.IListItemCallback
import nl.zalnovik.wordon.overview.ChallengeOverviewItemData

/** One opponent of the challenge with its state; a tap (or its button) runs the callback. */
class ListItemChallengeGameInfo(
    @JvmField val opponent: ChallengeOpponent,
    @JvmField val challengeInfo: ChallengeOverviewItemData?,
    callback: IListItemCallback?
) : ListItem(R.layout.list_item_challenge_game_info, null, null, 0, callback) {

    override fun createView(view: View): ListItemBaseHolder = ListItemChallengeGameInfoHolder(view)
}
