package nl.zalnovik.wordon.ui.battle.elements

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import nl.zalnovik.wordon.listeners.AnimatorEndListener

/**
 * The round's time bar: [theView] fills the bar and is scaled from full width down to 0 as the
 * round runs out; [hide] fades the bar away.
 */
class BattleTimerBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val theView: View = View(context).apply {
        setBackgroundColor(0xFFFFC107.toInt())
        pivotX = 0f
    }

    init {
        addView(theView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun show() {
        animate().cancel()
        alpha = 1f
        visibility = View.VISIBLE
    }

    /** Fades out; the bar keeps its place in the layout (INVISIBLE). */
    fun hide() {
        animate().setDuration(200).alpha(0f).setListener(object : AnimatorEndListener() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                animate().setListener(null)
                visibility = View.INVISIBLE
            }
        })
    }
}
