package nl.zalnovik.wordon.list.items

import air.com.flaregames.wordon.R

import android.view.View

import nl.zalnovik.wordon.overview.ChallengeOverviewItemData

/** The challenge's head row (time left, progress); null info shows a challenge not yet begun. */
class ListItemChallengeHeader(@JvmField val challengeInfo: ChallengeOverviewItemData?) :
    ListItem(R.layout.list_item_challenge_header) {

    override fun createView(view: View): ListItemBaseHolder = ListItemChallengeHeaderHolder(view)
}
