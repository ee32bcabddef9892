package nl.zalnovik.wordon.ui.overview

import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.net.interfaces.IRequestCallback

/**
 * The answer to a request sent from the versus tab; kind 1 is the resign (VisitUrlAction kind 8):
 * the loader goes, a success shows the game among the finished ones, a failure tells why.
 */
class OverviewVersusResignCallback(private val fragment: OverviewVersusFragment, private val kind: Int) : IRequestCallback {
    override fun onResponse(response: Response) {
        val screen = fragment.fragment ?: return
        screen.removeLoader()
        if (response.isSuccess) fragment.buildList() else screen.presentRequestError(response) {}
    }
}
