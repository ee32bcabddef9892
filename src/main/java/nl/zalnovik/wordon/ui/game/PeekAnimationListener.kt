package nl.zalnovik.wordon.ui.game

import android.view.ViewGroup
import android.view.animation.Animation
import nl.zalnovik.wordon.game.board.PeekBoardView

/**
 * Ends the peek board's slide out: the board leaves the game screen's container. kind 0 is the
 * only kind the program uses.
 */
class PeekAnimationListener(val fragment: GameFragment, val peekBoard: PeekBoardView?, val kind: Int) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        val board = peekBoard ?: return
        // Removed on the next frame: a view may not leave its parent inside its own animation callback.
        board.post { (board.parent as? ViewGroup)?.removeView(board) }
    }
}
