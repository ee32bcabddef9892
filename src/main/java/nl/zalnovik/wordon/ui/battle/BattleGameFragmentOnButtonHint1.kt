package nl.zalnovik.wordon.ui.battle

import nl.zalnovik.wordon.overlays.popups.BattlePrepareMatchPopup

/**
 * The battle screen's steps after an overlay, by kind: 4 the match's "get ready" notice is closed
 * and the match prepare popup (the boosts on offer) takes its place; 5 that popup is done and no
 * overlay stays open.
 */
class BattleGameFragmentOnButtonHint1(
    private val fragment: BattleGameFragment,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        if (!fragment.isAdded) return
        if (kind == 4) {
            fragment.theActiveOverlay = BattlePrepareMatchPopup(
                fragment, fragment.gameData.theYourAvailableBoosts, BattleGameFragmentOnButtonHint1(fragment, 5)
            ).show()
        } else {
            fragment.theActiveOverlay = null
        }
        fragment.updateUI()
    }
}
