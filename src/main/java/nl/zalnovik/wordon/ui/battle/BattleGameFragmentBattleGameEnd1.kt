package nl.zalnovik.wordon.ui.battle

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The end of a battle, run in the screen's lifecycle scope: the finish notice and the last
 * animations get their time, then the result screen opens.
 */
class BattleGameFragmentBattleGameEnd1(
    private val fragment: BattleGameFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(2000L)
        while (fragment.theAnimationController.hasAnimation()) delay(250L)
        fragment.showResult()
    }
}
