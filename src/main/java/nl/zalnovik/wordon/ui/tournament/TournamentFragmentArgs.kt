/*
 * Rebuilds the tournament screen's argument from the navigation bundle, reading "id" through
 * requiredString.
 */
package nl.zalnovik.wordon.ui.tournament

import android.os.Bundle

import androidx.navigation.NavArgs

import nl.zalnovik.wordon.ui.requiredString

/** The tournament to show. */
data class TournamentFragmentArgs(val id: String) : NavArgs {
    companion object {
        @JvmStatic fun fromBundle(bundle: Bundle) = TournamentFragmentArgs(bundle.requiredString("id"))
    }
}
