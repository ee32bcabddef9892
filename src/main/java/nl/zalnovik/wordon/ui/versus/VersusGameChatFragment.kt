/*
 * Shows the chat for a versus game against one opponent, built on the managed chat screen. When
 * the view is created, it finds the game's overview data by the chat container id, builds the
 * opponent's player record and reads both chat settings from the navigation arguments. If the data
 * is missing, it shows an error popup instead. The two settings decide whether user chat, the
 * disable menu and the muted notice appear. Disabling from the menu, or a send that fails with
 * error 17, sets the game's opponent setting to 1 and notifies the controller chain.
 */
package nl.zalnovik.wordon.ui.versus

import air.com.flaregames.wordon.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.navArgs
import nl.zalnovik.wordon.game.GameDataManager

import nl.zalnovik.wordon.audio.SoundManager
import nl.zalnovik.wordon.chat.types.AlertChat
import nl.zalnovik.wordon.chat.types.BaseChat
import nl.zalnovik.wordon.chat.types.UserChat
import nl.zalnovik.wordon.game.Player
import nl.zalnovik.wordon.game.VersusGameController
import nl.zalnovik.wordon.game.interfaces.IGameController
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.overlays.OverlayAction
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.overview.OverviewDataManager
import nl.zalnovik.wordon.overview.VersusOverviewItemData
import nl.zalnovik.wordon.ui.chat.ManagedChatFragment
import unnamed.FriendsFragmentBattleInvite

class VersusGameChatFragment : ManagedChatFragment()
{
    /**
     * Set only when overview data is found, on the same path that inflates the menu whose handler
     * reads it.
     */
    private lateinit var theOtherPlayerInfo : Player
    var theOverviewData : VersusOverviewItemData? = null
    private var theYourChatSetting = 0
    private var theOtherChatSetting = 0

    /**
     * User chat needs both settings at 0. For example, yours 0 and the other's 1 gives false, so
     * no input menu is shown.
     */
    override val userChatAllowed get() = theYourChatSetting == 0 && theOtherChatSetting == 0

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View
    {
        val args : VersusGameChatFragmentArgs by navArgs()
        val result = super.onCreateView(inflater, container, savedInstanceState)
        // The safe cast gives null for a missing item or one that is not versus data, which sends
        // control to the error popup branch.
        theOverviewData = OverviewDataManager.getInstance().getObjectByChatId(theContainerId) as? VersusOverviewItemData

        theOverviewData?.let {
            theOtherPlayerInfo = Player(it.theOpponentUserId, it.theObjectName, it.theOpponentBorderId)
            theYourChatSetting = args.yourChatSetting
            theOtherChatSetting = args.otherChatSetting

            initializeChat()
            appbar.title.text = theOtherPlayerInfo.getDisplayName(context)
            appbar.titleBadge.enablePlayerStatus(theOtherPlayerInfo.id)

            // The muted notice appears only for this pair. If your own setting is 1, no notice is
            // shown, but the menu is still left out.
            if ((theYourChatSetting == 0 && theOtherChatSetting == 1))
                displayChatDisabledMessage()

            if (userChatAllowed)
                appbar.toolbar.inflateMenu(R.menu.menu_chat)
        } ?: run {
            val title    = getString(R.string.error_failed_to_load_title)
            val message  = getString(R.string.error_failed_to_load_message)
            val button   = getString(R.string.button_okay)
            AlertPopup.withSingleButton(this, title, message, button, true).show()
        }

        return result
    }

    override fun onMenuItemClickListener(menuItem : MenuItem) : Boolean
    {
        when (menuItem.itemId)
        {
            R.id.action_disable_chat ->
            {
                SoundManager.getInstance().play(R.raw.sound_button_general)
                val title    = getString(R.string.popup_game_chat_close_title)
                val message  = getString(R.string.popup_game_chat_close_message, theOtherPlayerInfo.getDisplayName(context))
                val yes      = getString(R.string.button_yes_please)
                val notNow   = getString(R.string.button_not_now)
                val actions  = listOf(
                    OverlayAction(yes) {
                        // The cached game is marked and its controller is told before the server
                        // request, so local state changes without waiting for the reply.
                        GameDataManager.getInstance().getGameById(theOverviewData!!.theObjectId)?.let {
                            it.theOtherChatSetting = 1
                            ((it.theListener as VersusGameController?)?.theListener as IGameController?)?.gameDidDisableChat()
                        }
                        // The server closes the chat; its answer closes the input bar and the menu (kind 22).
                        FriendsFragmentBattleInvite(this, 15).invoke()
                    },
                    OverlayAction(notNow))

                AlertPopup(
                    this,
                    title,
                    message,
                    actions,
                    true,
                ).show()
            }

            else -> return super.onMenuItemClickListener(menuItem)
        }
        // Returning true marks the disable item as handled. Any other item is passed to the base
        // class instead.
        return true
    }

    override fun shouldDisplayNameLabel(aTimeStamp : Int) = false

    override fun chatContainerDidFailToSendChat(aBaseChat : UserChat?, aResponse : Response)
    {
        // Only error 17 is acted on. Any other error code leaves the screen unchanged in this
        // override.
        when (aResponse.theErrorCode)
        {
            // The other player has disabled the chat
            17 ->
            {
                GameDataManager.getInstance().getGameById(theOverviewData!!.theObjectId)?.let {
                    it.theOtherChatSetting = 1
                    ((it.theListener as VersusGameController?)?.theListener as IGameController?)?.gameDidDisableChat()
                }
                // Removing the input bar and clearing the menu stops further sends and repeated
                // disable requests once the notice is posted.
                removeInputBar()
                displayChatDisabledMessage()
                appbar.toolbar.menu.clear()
            }
        }
    }

    fun displayChatDisabledMessage()
    {
        val alertType    = 1
        val alertMessage = getString(R.string.popup_chat_muted_message, theOtherPlayerInfo.getDisplayName(context))
        // The alert ends 3,600,000 ms (one hour) after now. For example, created at t=1000 it ends
        // at 3601000.
        val alertEndTime = System.currentTimeMillis() + 3600000
        val alertChat    = AlertChat(alertEndTime, theContainerId, alertMessage, alertType)

        // The alert goes through the normal receive path, so it appears in the list like an
        // incoming chat.
        chatContainerDidReceiveChat(arrayListOf<BaseChat>(alertChat))
    }
}
