/*
 * Builds the NavDirections for the overview's tournament and challenge-game actions. Each one puts
 * its id in a new Bundle under "id", and the companion factories are the only way to build them.
 */
package nl.zalnovik.wordon.ui.overview

import air.com.flaregames.wordon.R

import android.os.Bundle

import androidx.navigation.NavDirections

/** The overview's own actions that carry an argument: the tournament or challenge game to open. */
class OverviewFragmentDirections private constructor() {

    data class OverviewToTournament(val id: String) : NavDirections {
        override val actionId: Int get() = R.id.overview_to_tournament
        /**
         * A fresh Bundle is built on every read, so edits to a returned bundle are not kept.
         */
        override val arguments: Bundle get() = Bundle().apply { putString("id", id) }
    }

    data class OverviewToGameChallenge(val id: String) : NavDirections {
        override val actionId: Int get() = R.id.overview_to_game_challenge
        override val arguments: Bundle get() = Bundle().apply { putString("id", id) }
    }

    companion object {
        @JvmStatic fun overviewToTournament(id: String) = OverviewToTournament(id)
        @JvmStatic fun overviewToGameChallenge(id: String) = OverviewToGameChallenge(id)
    }
}
