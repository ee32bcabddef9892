/*
 * Builds the navigation actions that the tournament screen uses. Each class pairs one action id
 * with an arguments bundle, which is built anew every time arguments is read. The companion's
 * functions give Java callers static factories. The keys written here ("tournamentId",
 * "blackList", "id", "day") match the keys the destinations' argument classes read.
 */
package nl.zalnovik.wordon.ui.tournament

import air.com.flaregames.wordon.R

import android.os.Bundle

import androidx.navigation.NavDirections

/** The tournament screen's actions; each destination reads the tournament id as "id". */
class TournamentFragmentDirections private constructor() {

    class TournamentToInviteTournament(val tournamentId: String?, val blackList: Array<String>?) : NavDirections {
        override val actionId: Int get() = R.id.tournament_to_invite_tournament
        override val arguments: Bundle get() = Bundle().apply {
            putString("tournamentId", tournamentId)
            // Null values are put as they are, and InviteTournamentFragmentArgs reads them back as
            // null, which means there is no tournament id or no list.
            putStringArray("blackList", blackList)
        }
    }

    data class TournamentToTournamentGame(val id: String) : NavDirections {
        override val actionId: Int get() = R.id.tournament_to_tournament_game
        override val arguments: Bundle get() = Bundle().apply { putString("id", id) }
    }

    data class TournamentToTournamentDatails(val id: String, val day: Int) : NavDirections {
        override val actionId: Int get() = R.id.tournament_to_tournament_datails
        override val arguments: Bundle get() = Bundle().apply {
            putString("id", id)
            // The day is put as an Int; the detail arguments read it with getInt, so a missing key
            // would read as day 0.
            putInt("day", day)
        }
    }

    data class TournamentToTournamentResult(val id: String) : NavDirections {
        override val actionId: Int get() = R.id.tournament_to_tournament_result
        override val arguments: Bundle get() = Bundle().apply { putString("id", id) }
    }

    companion object {
        @JvmStatic fun tournamentToInviteTournament(tournamentId: String?, blackList: Array<String>?) =
            TournamentToInviteTournament(tournamentId, blackList)
        @JvmStatic fun tournamentToTournamentGame(id: String) = TournamentToTournamentGame(id)
        @JvmStatic fun tournamentToTournamentDatails(id: String, day: Int) = TournamentToTournamentDatails(id, day)
        @JvmStatic fun tournamentToTournamentResult(id: String) = TournamentToTournamentResult(id)
    }
}
