package unnamed

import air.com.flaregames.wordon.R
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import nl.zalnovik.wordon.AppParams
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.net.interfaces.IRequestCallback
import nl.zalnovik.wordon.ui.tournament.EnterGamePurchaseCallback
import nl.zalnovik.wordon.ui.tournament.TournamentDetailFragment
import nl.zalnovik.wordon.utils.QuickPurchase
import nl.zalnovik.wordon.utils.safeNavigate

/**
 * The answer to a tournament day's game start that the code names SideSheetBehavior$$ExternalSyntheticLambda0
 * (fragment, day): the started (or already active) game opens; a refusal goes to the quick purchase,
 * which offers stars for a game when the server asks for them (13) and otherwise says the start failed.
 */
class `SideSheetBehavior$$ExternalSyntheticLambda0`(
    @JvmField val fragment: TournamentDetailFragment,
    @JvmField val day: Int
) : IRequestCallback {

    override fun onResponse(response: Response) {
        fragment.removeLoader()
        if (response.isSuccess) {
            fragment.findNavController().safeNavigate(R.id.tournament_game_fragment, bundleOf("id" to fragment.theTournamentId))
        } else {
            QuickPurchase.handleServerResponse(
                fragment,
                response.theErrorCode,
                fragment.getString(R.string.tournament_detail_title, (day + 1).toString()),
                AppParams.getInstance().get(0, "tournament_cost"),
                EnterGamePurchaseCallback(fragment, day)
            ) { fragment.findNavController().safeNavigate(R.id.global_to_shop) }
        }
    }
}
