/*
 * Runs the choice made by a TournamentFragment popup button, picked by kind: 0 opens the join
 * tournament screen, 2 continues a casual tournament, 3 claims skill rewards, 4 sends a leave
 * request, and 1 or any other kind pops the back stack.
 */
package nl.zalnovik.wordon.ui.tournament

import air.com.flaregames.wordon.R

import androidx.navigation.fragment.findNavController

import nl.zalnovik.wordon.net.RequestWrapper
import nl.zalnovik.wordon.utils.safeNavigate

/**
 * Popup actions for [TournamentFragment].
 */
class TournamentFinishAction(private val fragment: TournamentFragment, private val kind: Int) : Function0<Unit>
{
    override fun invoke(): Unit
    {
        when (kind)
        {
            0 ->
            {
                fragment.findNavController().safeNavigate(R.id.tournament_to_join_tournament)
            }
            1 ->
            {
                fragment.findNavController().popBackStack()
            }
            2 ->
            {
                fragment.continueCasualTournament()
            }
            3 ->
            {
                fragment.claimSkillRewards()
            }
            4 ->
            {
                fragment.presentLoader(null)
                // The loader shown here is removed by TournamentCallback kind 2 when the leave
                // reply arrives.
                RequestWrapper.leaveFriendTournament(fragment, fragment.theTournamentId, TournamentCallback(fragment, 2))
            }
            else ->
            {
                fragment.findNavController().popBackStack()
            }
        }
    }
}
