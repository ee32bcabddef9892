/*
 * Shows the chat for the current battle on top of the inherited volatile chat screen. onCreateView
 * builds the base view first, then reads the current battle from GameDataManager. If the battle or
 * its opponent is missing, it shows an error popup and returns the bare view with no chat set up.
 * Otherwise it puts the opponent in the app bar and records whether the game is killed, which
 * turns off user chat through userChatAllowed. Finally it points the chat container at the
 * battle's cluster and the "battle/event" path, with this fragment as listener.
 */
package nl.zalnovik.wordon.ui.battle

import air.com.flaregames.wordon.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import nl.zalnovik.wordon.game.GameDataManager

import nl.zalnovik.wordon.chat.ChatManager
import nl.zalnovik.wordon.chat.VolatileChatContainer
import nl.zalnovik.wordon.game.BattleGameData
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.ui.chat.VolatileChatFragment

class BattleChatFragment: VolatileChatFragment()
{
    // ========================================================================================= Private properties
    private var theIsGameKilledFlag: Boolean = false

    // ========================================================================= Overrides: VolatileChatFragment
    override val userChatAllowed get() = !theIsGameKilledFlag

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Get the battle data
        val theBattle = (GameDataManager.getInstance().theCurrentBattle as BattleGameData?)
        val theOther = theBattle?.theOtherPlayer
        // A battle without an opponent counts as a failed load, the same as no battle at all.
        if (theBattle == null || theOther == null)
        {
            AlertPopup.withSingleButton(
                this,
                getString(R.string.error_failed_to_load_title),
                getString(R.string.error_failed_to_load_message),
                getString(R.string.button_okay),
                true
            ).show()
            // This early return skips the kill check and initializeChat, so theIsGameKilledFlag
            // keeps its default of false.
            return view
        }
        // Setup the app bar
        appbar.toolbar.setNavigationIcon(R.drawable.ic_back)
        appbar.title.text = theOther.getDisplayName(context)
        appbar.titleBadge.enablePlayerStatus(theOther.id)
        // Store the killed flag
        theIsGameKilledFlag = theBattle.isKilled()
        // Cluster of the battle, used by the chat
        val theCluster: String = theBattle.clusterId
        // Initialize chat
        initializeChat((ChatManager
            .getInstance()
            .getChatContainer(theContainerId, false) as VolatileChatContainer)
            .apply {
                // These three fields are set on the container before initializeChat receives it.
                theClusterId = theCluster
                theServerPath = "battle/event"
                theListener = this@BattleChatFragment
            }
        )
        return view
    }

    /**
     * Name labels are turned off for every message index.
     */
    override fun shouldDisplayNameLabel(theMessageIndex: Int) = false
}
