package nl.zalnovik.wordon.utils

import androidx.fragment.app.Fragment

import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.ui.tournament.TournamentFragment

/**
 * What a reward popup runs when it closes. Kind 14: the reward of a claimed skill tournament,
 * after which the tournament screen finishes the tournament with the claim's answer.
 */
class RewardCallback(private val kind: Int, private val fragment: Fragment, private val response: Response) : () -> Unit {
    override fun invoke() {
        if (kind == 14) (fragment as TournamentFragment).finishTournament(response)
    }
}
