package unnamed

import nl.zalnovik.wordon.game.`BattleGameData$Boost`
import nl.zalnovik.wordon.ui.battle.BattleGameFragment
import nl.zalnovik.wordon.ui.battle.BattleGameFragmentLambda3
import nl.zalnovik.wordon.ui.overview.OverviewChallengeFragment

/**
 * What happens when a popup is answered or closed (the code had these under Lingver's anonymous
 * classes Lingver$initialize$1): 7 the boost picked in a battle round's prepare popup (none when
 * it is closed) is activated; 10 once a challenge reward popup (or the challenges' how-to popup)
 * closes, the challenge list is built again and a finished challenge is told.
 */
class PopupResultCallback(
    @JvmField val target: Any,
    @JvmField val classId: Int
) : () -> Unit, (Any?) -> Unit {

    override fun invoke() {
        invoke(null)
    }

    override fun invoke(result: Any?) {
        when (classId) {
            7 -> {
                val fragment = target as BattleGameFragment
                fragment.gameController.activateBoost(result as `BattleGameData$Boost`?, BattleGameFragmentLambda3(fragment, 1))
            }
            else -> {
                val fragment = target as OverviewChallengeFragment
                fragment.buildList()
                fragment.checkForRewardsOrFinishedChallenge()
            }
        }
    }
}
