package nl.zalnovik.wordon.ui.battle

import nl.zalnovik.wordon.interfaces.ICallbackResult

/**
 * The answer to a round's boost choice (kind 1): true when the server waits for the other player.
 * The cards in hand and the buttons are shown anew either way.
 */
class BattleGameFragmentLambda3(
    private val fragment: BattleGameFragment,
    private val kind: Int
) : ICallbackResult<Any?> {
    override fun invoke(result: Any?) {
        if (!fragment.isAdded || fragment.theGameController == null) return
        fragment.updateCardsLeftUI()
        fragment.updateUI()
    }
}
