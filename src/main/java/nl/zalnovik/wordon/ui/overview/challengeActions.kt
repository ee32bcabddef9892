package nl.zalnovik.wordon.ui.overview

import air.com.flaregames.wordon.R
import androidx.navigation.fragment.findNavController
import nl.zalnovik.wordon.interfaces.ICallbackCall
import nl.zalnovik.wordon.overview.ChallengeOverviewItemData
import nl.zalnovik.wordon.utils.safeNavigate

/** The pay-to-play confirm of a challenge game: enters it using a ticket. kind 0 is the only kind. */
class enterGameAction(val fragment: OverviewChallengeFragment, val data: ChallengeOverviewItemData, val kind: Int) : () -> Unit {
    override fun invoke() {
        fragment.enterGame(data, true)
    }
}

/** The shop button of a challenge's quick purchase offer. kind 2 is the only kind. */
class challengeRetryAction(val fragment: OverviewChallengeFragment, val kind: Int) : ICallbackCall {
    override fun invoke() {
        if (fragment.isAdded) fragment.findNavController().safeNavigate(R.id.global_to_shop)
    }
}
