package nl.zalnovik.wordon.ui.tournament

/**
 * Retry callback for buying a game
 */
class EnterGameRetry(val fragment: TournamentDetailFragment, val day: Int) : () -> Unit {
    override fun invoke() {
        // A retry always passes canPurchase = true, so the request is sent with pay = 1.
        fragment.enterGame(day, true)
    }
}
