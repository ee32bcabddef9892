/*
 * Runs on a java.util.Timer thread and only posts a runnable chosen by classId to a looper, so the
 * work runs on that looper's thread and not on the timer thread.
 */
package nl.zalnovik.wordon.game

import android.os.Handler
import android.os.Looper
import java.util.TimerTask

class BattleGameTimerTask(
    private val controller: BattleGameController,
    private val classId: Int
) : TimerTask() {


    override fun run() {
        when (classId) {
            0 -> {
                // Id 0 posts the round time-out, step 2, to the main looper through a Handler made
                // for this one post.
                val roundEnd = BattleGameControllerLambda0(controller, 2)
                Handler(Looper.getMainLooper()).post(roundEnd)
            }
            1 -> {
                controller.theHandler.post(GameInfoViewRunnable(this, 4))
            }
            else -> {
                // Any other id posts the round-start step 3 to the controller's own handler.
                controller.theHandler.post(BattleGameControllerLambda0(controller, 3))
            }
        }
    }
}
