package nl.zalnovik.wordon.ui.tournament

import android.os.Bundle

import androidx.navigation.NavArgs

import nl.zalnovik.wordon.ui.requiredString

/** The tournament and the day (from 0) whose detail to show. */
data class TournamentDetailFragmentArgs(val id: String, val day: Int) : NavArgs {
    companion object {
        @JvmStatic fun fromBundle(bundle: Bundle) = TournamentDetailFragmentArgs(bundle.requiredString("id"), bundle.getInt("day"))
    }
}
