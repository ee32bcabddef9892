package nl.zalnovik.wordon.ui.tournament

import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.net.interfaces.IRequestCallback

/**
 * The answer to the tournament sync that a finished or expired tournament game starts from its
 * results button: the loader goes and the player leaves the game for the tournament's results.
 */
class SuspendableSyncCallback(private val fragment: TournamentGameFragment) : IRequestCallback {
    override fun onResponse(pResponse: Response) {
        // A screen already left hears nothing, as RequestWrapper's answers do.
        if (fragment.isAdded) {
            fragment.removeLoader()
            fragment.onBackPressed()
        }
    }
}
