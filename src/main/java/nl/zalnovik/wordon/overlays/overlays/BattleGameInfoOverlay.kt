package nl.zalnovik.wordon.overlays.overlays

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import nl.zalnovik.wordon.overlays.OverlayData
import nl.zalnovik.wordon.overlays.popups.`AlertPopup$AlertPopupView`

/**
 * A battle's between-rounds notice (overlay_battle_game_info): a title and a subtitle, shown by
 * AlertPopup$AlertPopupView. A tap on it, or two seconds, close it and run [continueAction].
 */
class BattleGameInfoOverlay(
    fragment: Fragment,
    @JvmField val title: String,
    @JvmField val subTitle: String,
    @JvmField val continueAction: (() -> Unit)? = null
) : OverlayData(fragment) {

    override fun createView(fragment: FragmentActivity): OverlayView = `AlertPopup$AlertPopupView`(this, fragment)
}
