/*
 * Holds the challenge screen's one navigation argument, the game id, read back from its argument
 * bundle.
 */
package nl.zalnovik.wordon.ui.challenge

import android.os.Bundle

import androidx.navigation.NavArgs

import nl.zalnovik.wordon.ui.requiredString

/** The challenge game to play. */
data class ChallengeGameFragmentArgs(val id: String) : NavArgs {
    companion object {
        /**
         * A bundle without a string under "id" throws IllegalArgumentException instead of building
         * the arguments.
         */
        @JvmStatic fun fromBundle(bundle: Bundle) = ChallengeGameFragmentArgs(bundle.requiredString("id"))
    }
}
