/*
 * Shows the player's boosts before a battle match and waits for Continue. onCreate sets the
 * message, hides the action button and shows boostList as cards. Continue turns the actions off
 * and flashes each card after a staggered delay; each flash gets a callback built from its index,
 * this view and the popup. refresh can run again to redraw from a changed boostList.
 */
package nl.zalnovik.wordon.overlays.popups

import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentActivity

import nl.zalnovik.wordon.R
import nl.zalnovik.wordon.overlays.OverlayData
import nl.zalnovik.wordon.ui.battle.BattleGameFragment
import nl.zalnovik.wordon.ui.battle.elements.BattleCard

import unnamed.`a$$ExternalSyntheticLambda18`

/**
 * Shows the boosts the player takes into the match. Continue flashes each card in turn; when the
 * last flash ends the popup closes and readyCallback runs. refresh shows boostList again when the
 * server changes it while the popup is open.
 */
class BattlePrepareMatchPopup(
    fragment: BattleGameFragment,
    var boostList: java.util.ArrayList<*>,
    val readyCallback: () -> Unit
) : BattlePreparePopup(fragment) {

    override fun createView(fragment: FragmentActivity): OverlayData.OverlayView = BattlePrepareMatchPopupView(fragment)

    inner class BattlePrepareMatchPopupView(activity: FragmentActivity) :
        `BattlePreparePopup$BattlePreparePopupView`(this@BattlePrepareMatchPopup, activity) {

        val popup: BattlePrepareMatchPopup
            get() = this@BattlePrepareMatchPopup

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            theMessageLabel.setText(R.string.battle_game_info_prepare_match)
            theButtonAction.visibility = View.GONE
            showCardDescription(null)
            refresh()
        }

        fun refresh() {
            showCards(boostList)
            // Turns the actions back on each time, even after Continue has turned them off.
            enableActions(true)
        }

        override fun getOnContinueButton(): View.OnClickListener = View.OnClickListener {
            enableActions(false)
            showCardDescription(null)
            // With no cards there is no flash to wait for, so the popup closes and readyCallback
            // runs at once.
            if (theCards.isEmpty()) {
                dismiss(readyCallback)
            }
            for ((index, card) in theCards.withIndex()) {
                // Card i flashes after i × CARD_DELAY ms, so three cards start at 0, 100 and 200
                // ms.
                card.flash(index * CARD_DELAY, `a$$ExternalSyntheticLambda18`(index, this, popup))
            }
        }

        override fun animateCardIn(theCard: BattleCard, theIndex: Int) {
            theCard.alpha = 0f
            // Same stagger as the flashes. Each fade lasts 300 ms, so card 2 starts at 200 ms and
            // is fully shown at 500 ms.
            theCard.animate().alpha(1f).setStartDelay(theIndex * CARD_DELAY).setDuration(CARD_DELAY * 3)
        }

        override fun battleCardReleased(card: BattleCard) {
        }
    }

    companion object {
        /**
         * Milliseconds between cards, for both the flash and the fade-in.
         */
        const val CARD_DELAY = 100L
    }
}
