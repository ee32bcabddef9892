package nl.zalnovik.wordon.ui.tournament

import android.os.Bundle

import androidx.navigation.NavArgs

/** Without a tournament id the invites go back to the tournament being created; blackList holds who may not be invited. */
data class InviteTournamentFragmentArgs(val tournamentId: String? = null, val blackList: Array<String>? = null) : NavArgs {
    companion object {
        @JvmStatic fun fromBundle(bundle: Bundle) = InviteTournamentFragmentArgs(bundle.getString("tournamentId"), bundle.getStringArray("blackList"))
    }
}
