/*
 * Shows the reward chest of one challenge opponent. The row carries the opponent and the
 * challenge's overview data, and its holder picks one of six chest images from the opponent's
 * reward tier and whether that tier is claimed. A tap reaches the callback through the base
 * holder.
 */
package nl.zalnovik.wordon.list.items

import air.com.flaregames.wordon.R

import android.view.View

import nl.zalnovik.wordon.game.ChallengeOpponent
import nl.zalnovik.wordon.list.interfaces.IListItemCallback
import nl.zalnovik.wordon.overview.ChallengeOverviewItemData

/** The chest of the challenge's last opponent: closed until claimed, open after; a tap runs the callback. */
class ListItemChallengeReward(
    @JvmField val opponent: ChallengeOpponent,
    @JvmField val challengeInfo: ChallengeOverviewItemData?,
    callback: IListItemCallback?
) : ListItem(R.layout.list_item_challenge_reward, null, null, 0, callback) {

    override fun createView(view: View): ListItemBaseHolder = ListItemChallengeRewardHolder(view)
}

class ListItemChallengeRewardHolder(view: View) : ListItemBaseHolder(view) {

    override fun process(data: ListItemBase) {
        super.process(data)
        val item = data as ListItemChallengeReward
        // A tier counts as claimed once the claimed index reaches it. With theClaimedRewardIndex
        // 1, tiers 0 and 1 show open and tier 2 closed; null info gives -1, so every chest shows
        // closed.
        val claimed = (item.challengeInfo?.theClaimedRewardIndex ?: -1) >= item.opponent.reward
        theImage?.setImageResource(when (item.opponent.reward) {
            0 -> if (claimed) R.drawable.challenge_reward_open_bronze else R.drawable.challenge_reward_closed_bronze
            1 -> if (claimed) R.drawable.challenge_reward_open_silver else R.drawable.challenge_reward_closed_silver
            else -> if (claimed) R.drawable.challenge_reward_open_gold else R.drawable.challenge_reward_closed_gold
        })
    }
}
