/*
 * Rebuilds the tournament game screen's argument from the navigation bundle, reading the "id" that
 * TournamentToTournamentGame puts there.
 */
package nl.zalnovik.wordon.ui.tournament

import android.os.Bundle

import androidx.navigation.NavArgs

import nl.zalnovik.wordon.ui.requiredString

/** The tournament whose current game to play. */
data class TournamentGameFragmentArgs(val id: String) : NavArgs {
    companion object {
        @JvmStatic fun fromBundle(bundle: Bundle) = TournamentGameFragmentArgs(bundle.requiredString("id"))
    }
}
