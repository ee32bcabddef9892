/*
 * Rebuilds the tournament result screen's argument from the navigation bundle, reading the "id"
 * that TournamentToTournamentResult puts there.
 */
package nl.zalnovik.wordon.ui.tournament

import android.os.Bundle

import androidx.navigation.NavArgs

import nl.zalnovik.wordon.ui.requiredString

/** The finished tournament to show. */
data class TournamentResultFragmentArgs(val id: String) : NavArgs {
    companion object {
        @JvmStatic fun fromBundle(bundle: Bundle) = TournamentResultFragmentArgs(bundle.requiredString("id"))
    }
}
