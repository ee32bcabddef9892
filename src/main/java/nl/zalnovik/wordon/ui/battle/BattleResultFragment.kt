package nl.zalnovik.wordon.ui.battle

import air.com.flaregames.wordon.R
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Timer
import nl.zalnovik.wordon.databinding.ScreenBattleResultBinding
import nl.zalnovik.wordon.game.BattleGameData
import nl.zalnovik.wordon.game.`BattleGameData$RoundResult`
import nl.zalnovik.wordon.game.GameDataManager
import nl.zalnovik.wordon.game.Player
import nl.zalnovik.wordon.game.SharedTimerTask
import nl.zalnovik.wordon.list.items.ListItem
import nl.zalnovik.wordon.list.items.ListItemBase
import nl.zalnovik.wordon.list.items.ListItemHeader
import nl.zalnovik.wordon.overlays.popups.BattleQueueFriendPopup
import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import nl.zalnovik.wordon.utils.safeNavigate
import unnamed.FriendsFragmentBattleInvite
import unnamed.addFooter

/**
 * The result of the battle just played (screen_battle_result): who won, each round's words and
 * points, a rematch with the same player while that player is still there, and the action button
 * that leaves the battle for its reward (or the overview when there is none).
 */
class BattleResultFragment : ScreenFragment() {
    private var _binding: ScreenBattleResultBinding? = null
    private var theBattle: BattleGameData? = null
    private var theTimer: Timer? = null

    /** Posts the result screen's once-a-second check (SharedTimerTask) onto the main thread. */
    @JvmField
    val theHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ScreenBattleResultBinding.inflate(inflater, container, false)
        _binding = binding
        appbar = binding.appbar
        appbar.title.text = getString(R.string.battle_title)
        appbar.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.buttonAction.text = getString(R.string.button_continue)
        binding.buttonAction.setOnClickListener { FriendsFragmentBattleInvite(this, 5).invoke() }
        binding.buttonRematch.text = getString(R.string.button_invite_battle)
        binding.buttonRematch.setOnClickListener { rematch() }
        binding.rematchBadge.visibility = View.GONE
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        theBattle = GameDataManager.getInstance().theCurrentBattle as BattleGameData?
        buildList()
        updateRematch()
        theTimer = Timer().apply { schedule(SharedTimerTask(this@BattleResultFragment, 7), 1000L, 1000L) }
    }

    override fun onDestroyView() {
        theTimer?.cancel()
        theTimer = null
        theHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
        _binding = null
    }

    override fun onBackPressed() = leave()

    private fun buildList() {
        val binding = _binding ?: return
        val battle = theBattle
        val list = ArrayList<ListItemBase>()
        if (battle == null) {
            list.add(ListItem(getString(R.string.line_nothing_to_display)))
        } else {
            val other = (battle.theOtherPlayer as Player).getDisplayName(context)
            list.add(ListItemHeader(getString(if (battle.isWinnerYou) R.string.battle_result_won else R.string.battle_result_lost, other)))
            list.add(ListItem(getString(R.string.battle_result_score, battle.theYourScore, battle.theOtherScore)))
            for (i in battle.theYourRoundResults.indices) {
                val yours = battle.theYourRoundResults[i] as `BattleGameData$RoundResult`
                val theirs = battle.theOtherRoundResults.getOrNull(i) as `BattleGameData$RoundResult`?
                list.add(ListItem(getString(R.string.line_round, i + 1),
                    getString(R.string.battle_result_round, word(yours), yours.totalScore, word(theirs), theirs?.totalScore ?: 0), null))
            }
        }
        list.addFooter()
        binding.list.adapter.setData(list)
    }

    private fun word(result: `BattleGameData$RoundResult`?): String =
        if (result == null || !result.hasPlayed || result.wordClean.isEmpty()) "-" else result.wordClean

    /** Once a second: a rematch is offered only while the other player is still in the battle. */
    fun updateRematch() {
        val binding = _binding ?: return
        val battle = theBattle
        binding.buttonRematch.isEnabled = battle != null && !battle.isKilled() && !battle.theIsLeavingFlag
    }

    private fun rematch() {
        val battle = theBattle ?: return
        val other = battle.theOtherPlayer as Player
        val name = other.getDisplayName(context)
        // The battle is left first; the new battle with the same player starts from the queue popup.
        battle.leave {}
        BattleQueueFriendPopup(this, other.id, name) {
            findNavController().safeNavigate(R.id.global_to_game_battle)
        }.show()
    }

    /** Leaves the battle: to its reward when it gave one, else back to the overview. */
    fun leave() {
        if (!isAdded) return
        val battle = theBattle
        val rewards = battle?.theRewardData
        battle?.leave {}
        theBattle = null
        val navController = findNavController()
        navController.popBackStack()
        if (rewards != null && rewards.length() > 0) {
            navController.safeNavigate(R.id.battle_reward_fragment, bundleOf("rewards" to rewards.toString()))
        }
    }
}
